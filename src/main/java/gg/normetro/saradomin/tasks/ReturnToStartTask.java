/*
 * Walks the player back to the altar tile from AltarRegions when nothing else needs doing. run
 * returns false while the player is out of the area, while the tracked NPC is idle, or while a
 * target is active. It also returns false while more than 10 respawn ticks remain and a living
 * minion or ground item is around. Otherwise it returns true whether or not it walked, and the
 * TaskDesc marks it blocking.
 */
package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Returning back to starting tile", blocking = true)
public class ReturnToStartTask extends Task {
    private final NpcTracker state;
    private final AltarRegions altarRegions;
    private final AlchemyItemSelector lootLocator;

    private static int[] CONSTANTS;
    static {
        initConstants();
    }

    @Inject
    public ReturnToStartTask(NpcTracker state, AltarRegions altarRegions, AlchemyItemSelector lootLocator) {
        this.state = state;
        this.altarRegions = altarRegions;
        this.lootLocator = lootLocator;
    }

    @Override
    public boolean run() {
        if (isZero(((state.isLocalPlayerInArea()) ? 1 : 0))) {
            return CONSTANTS[0] != 0;
        }

        final TrackedNpc currentTarget = state.getTrackedNpc();
        if (isNotNull(currentTarget) && isNonZero((currentTarget.isIdle()) ? 1 : 0)) {
            return CONSTANTS[0] != 0;
        }

        if (isNonZero((state.hasActiveTarget()) ? 1 : 0)) {
            return CONSTANTS[0] != 0;
        }
        // At 10 ticks or fewer, the minion and loot checks are skipped, so it heads back even with
        // either present.
        if (isGreater(state.getTicksUntilRespawn(), CONSTANTS[1])) {
            if (isNonZero((state.hasNearbyLivingMinion()) ? 1 : 0)
                    || isNonZero(lootLocator.findHighestValueTileItem().isPresent() ? 1 : 0)) {
                return CONSTANTS[0] != 0;
            }
        }

        final WorldPoint startPoint = altarRegions.getAltarWorldPoint();

        // Walks only when Movement allows it and the player is not already on the tile.
        if (isNonZero((Movement.shouldWalk() ? 1 : 0))
                && isZero((startPoint.equals(Players.getLocal().getWorldLocation())) ? 1 : 0)) {
            Movement.walk(startPoint);
        }
        // Returns true even without walking, for example when already standing on the tile.
        return CONSTANTS[2] != 0;
    }

    private static void initConstants() {
        (CONSTANTS = new int[3])[0] = 0;
        ReturnToStartTask.CONSTANTS[1] = 10;
        ReturnToStartTask.CONSTANTS[2] = 1;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
}
