package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Returning back to starting tile", blocking = true)
public class ReturnToStartTask extends Task {
    private final NpcTracker taskContext;
    private final AltarRegions startTiles;
    private final AlchemyItemSelector itemSource;

    private static int[] CONSTANTS;
    static {
        initConstants();
    }

    @Inject
    public ReturnToStartTask(NpcTracker taskContext, AltarRegions startTiles, AlchemyItemSelector itemSource) {
        this.taskContext = taskContext;
        this.startTiles = startTiles;
        this.itemSource = itemSource;
    }

    @Override
    public boolean run() {
        if (isZero(((taskContext.isLocalPlayerInArea()) ? 1 : 0))) {
            return CONSTANTS[0] != 0;
        }

        final TrackedNpc currentTarget = taskContext.getTrackedNpc();
        if (isNotNull(currentTarget) && isNonZero((currentTarget.isIdle()) ? 1 : 0)) {
            return CONSTANTS[0] != 0;
        }

        if (isNonZero((taskContext.hasActiveTarget()) ? 1 : 0)) {
            return CONSTANTS[0] != 0;
        }
        if (isGreater(taskContext.getTicksUntilRespawn(), CONSTANTS[1])) {
            if (isNonZero((taskContext.hasNearbyLivingMinion()) ? 1 : 0)
                    || isNonZero(itemSource.findHighestValueTileItem().isPresent() ? 1 : 0)) {
                return CONSTANTS[0] != 0;
            }
        }

        final WorldPoint startPoint = startTiles.getAltarWorldPoint();

        if (isNonZero((Movement.shouldWalk() ? 1 : 0))
                && isZero((startPoint.equals(Players.getLocal().getWorldLocation())) ? 1 : 0)) {
            Movement.walk(startPoint);
        }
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
