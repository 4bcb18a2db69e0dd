/*
 * Tracks one NPC through its spawn, despawn and game-tick events, and answers game-state questions
 * built on that NPC, the local player's position, varbits and a widget. onNpcSpawned and
 * onGameTick fill trackedNpc: the spawn event matches npcNames[0], and while nothing is held the
 * tick handler scans for the nearest NPC named npcNames[2]. onNpcDespawned matches npcNames[1],
 * clears the held NPC and records the tick, and it counts the despawn only when the player is in
 * the area. Area checks first need region constants[5] among the client's loaded map regions, then
 * test the player's region-local coordinates against a fixed rectangle. The static block must fill
 * constants before initStrings and the area read it.
 */
package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class NpcTracker
{

    /**
     * Number of counted despawns. It only grows, and only while the local player stands inside the
     * area.
     */
    private int despawnCount;
    /**
     * Tick of the last matching despawn, or -1 (constants[3]) before any, which
     * getTicksUntilRespawn passes through as "unknown".
     */
    private int lastDespawnTick;
    /**
     * Lombok generates getTrackedNpc(). The value is null when no NPC is held, for example right
     * after a despawn.
     */
    @Getter
    private TrackedNpc trackedNpc;
    private final Client client;

    /**
     * Rectangle in region-local coordinates, built from constants 18 to 21 and compared
     * inclusively in isWithinArea.
     */
    private static final RectangularArea regionArea;
    /**
     * Ticks from a despawn to the expected respawn: 150.
     */
    private static final int respawnTicks;

    /**
     * Indexed by role: 0 is matched on spawn, 1 on despawn and 2 by the per-tick scan.
     */
    private static String[] npcNames;
    private static int[] constants;

    static
    {
        // Order matters, because initStrings sizes and indexes its array from constants.
        initConstants();
        initStrings();
        respawnTicks = constants[4];
        regionArea = new RectangularArea(constants[18], constants[19], constants[20], constants[21]);
    }

    @Inject
    public NpcTracker(final Client client)
    {
        this.client = client;
        this.lastDespawnTick = constants[3];
    }

    public int getKillCount()
    {
        // Read through the Vars helper, unlike getRequiredKillCount, which reads varbits from the
        // client.
        return Vars.getBit(3972);
    }

    @Subscribe
    public void onNpcDespawned(final NpcDespawned event)
    {
        final NPC npc = event.getNpc();
        final var name = npc.getName();
        // Despawns of any other name leave the count, the tick and the held NPC untouched.
        if (isZero(name.equals(npcNames[1]) ? 1 : 0))
        {
            return;
        }

        if (isNonZero(this.isLocalPlayerInArea() ? 1 : 0))
        {
            // constants[1] is 1, so each qualifying despawn adds one.
            this.despawnCount += constants[1];
        }

        // The tick is recorded even outside the area, so the respawn countdown runs wherever the
        // player is.
        this.lastDespawnTick = this.client.getTickCount();
        // Clearing the field lets the next onGameTick scan pick up a replacement.
        this.trackedNpc = null;
    }

    @Subscribe
    public void onNpcSpawned(final NpcSpawned event)
    {
        final NPC npc = event.getNpc();
        final var name = npc.getName();
        if (isZero(name.equals(npcNames[0]) ? 1 : 0))
        {
            return;
        }

        // Replaces any NPC already held.
        this.trackedNpc = new TrackedNpc(npc);
    }

    @Subscribe
    public void onGameTick(final GameTick event)
    {
        // The scan runs only while nothing is held, so a held NPC is never swapped for a nearer
        // one.
        if (isNotNull(this.trackedNpc))
        {
            return;
        }
        final NPC npc = NPCs.getNearest(new String[]
        { npcNames[2] });
        if (isNull(npc))
        {
            return;
        }

        this.trackedNpc = new TrackedNpc(npc);
    }

    public boolean isInTrackedRegion()
    {
        // Returns true on the first match. An empty region array falls through to false.
        final int[] mapRegions = this.client.getMapRegions();
        final int j = mapRegions.length;
        int i = 0;
        while(isLessThan(i, j))
        {
            final int region = mapRegions[i];
            if (intEquals(region, constants[5]))
            {
                return constants[1] != 0;
            }
            ++i;
        }
        return constants[0] != 0;
    }

    public boolean isLocalPlayerInArea()
    {
        final Player local = Players.getLocal();
        return this.isWithinArea(local.getWorldLocation());
    }

    public boolean isWithinArea(final WorldPoint worldPoint)
    {
        final RegionPoint regionPoint = RegionPoint.fromWorld(worldPoint);
        // Without the tracked region loaded, coordinates are never compared and the result is
        // false.
        if (isZero(this.isInTrackedRegion() ? 1 : 0))
        {
            return constants[0] != 0;
        }

        int matchesX;
        // Both bounds are inclusive on each axis.
        if (isAtLeast(regionPoint.getX(), regionArea.getMinX()) && isAtMost(regionPoint.getX(), regionArea.getMaxX()))
        {
            matchesX = constants[1];
        }
        else
        {
            matchesX = constants[0];
        }
        int matchesY;
        if (isAtLeast(regionPoint.getY(), regionArea.getMinY()) && isAtMost(regionPoint.getY(), regionArea.getMaxY()))
        {
            matchesY = constants[1];
        }
        else
        {
            matchesY = constants[0];
        }
        // Both flags are 0 or 1, so the AND is 1 only when x and y both fall inside.
        if ((matchesX & matchesY & 0x1) != 0)
        {
            return true;
        }
        return false;
    }

    public boolean hasNearbyMinion()
    {
        int hasNearby;
        // isMinion serves as the filter, so dead matching NPCs count here, unlike
        // hasNearbyLivingMinion.
        if (isNotNull(NPCs.getNearest(this::isMinion)))
        {
            hasNearby = constants[1];
        } else
        {
            hasNearby = constants[0];
        }
        if ((hasNearby & 0x1) != 0)
        {
            return true;
        }
        return false;
    }

    public boolean hasNearbyLivingMinion()
    {
        int hasNearbyLiving;
        if (isNotNull(NPCs.getNearest(this::isLivingMinion)))
        {
            hasNearbyLiving = constants[1];
        } else
        {
            hasNearbyLiving = constants[0];
        }
        if ((hasNearbyLiving & 0x1) != 0)
        {
            return true;
        }
        return false;
    }

    public boolean hasActiveTarget()
    {
        int hasActive;
        // Needs a held NPC that TrackedNpc reports as animating, meaning alive and not in its idle
        // animation.
        if (isNotNull(this.trackedNpc) && isNonZero(this.trackedNpc.isAnimating() ? 1 : 0))
        {
            hasActive = constants[1];
        }
        else
        {
            hasActive = constants[0];
        }
        if ((hasActive & 0x1) != 0)
        {
            return true;
        }
        return false;
    }

    public int getTicksUntilRespawn()
    {
        // -1 means no despawn has been seen, and it is returned unchanged.
        if (intEquals(this.lastDespawnTick, constants[3]))
        {
            return constants[3];
        }
        // Example: a despawn at tick 1000 checked at tick 1100 gives 1000 + 150 - 1100 = 50. The
        // result goes negative once the respawn is overdue.
        return this.lastDespawnTick + respawnTicks - this.client.getTickCount();
    }

    public boolean isWidgetVisible()
    {
        return Widgets.isVisible(Widgets.get(constants[16], constants[17]));
    }

    public int getRequiredKillCount()
    {
        int requiredKillCount;
        // Varbits are checked in order 12868, 12867, 12866, 12865, and the first one equal to 2
        // picks 15, 25, 30 or 35. If none equals 2 the result is 40. Example: 12868 is 0 and 12867
        // is 2, so the result is 25.
        if (intEquals(this.client.getVarbitValue(12868), constants[2]))
        {
            requiredKillCount = constants[8];
        }
        else if (intEquals(this.client.getVarbitValue(12867), constants[2]))
        {
            requiredKillCount = constants[10];
        }
        else if (intEquals(this.client.getVarbitValue(12866), constants[2]))
        {
            requiredKillCount = constants[12];
        }
        else if (intEquals(this.client.getVarbitValue(12865), constants[2]))
        {
            requiredKillCount = constants[14];
        }
        else
        {
            requiredKillCount = constants[15];
        }
        return requiredKillCount;
    }

    public boolean isTrackedName(final String obj)
    {
        return constants[0] != 0;
    }

    public int getDespawnCount()
    {
        return despawnCount;
    }

    public boolean isLoggedIn()
    {
        return this.client.getGameState() == GameState.LOGGED_IN;
    }

    public boolean isReady()
    {
        // Requires both the area check and an animating held NPC.
        return this.isLocalPlayerInArea() && this.hasActiveTarget();
    }

    public boolean isStarted()
    {
        return this.isWidgetVisible();
    }

    public boolean isBusy()
    {
        return this.isLocalPlayerInArea();
    }

    public boolean isBlocked()
    {
        // True when the widget is hidden or the player is inside the area.
        return !this.isStarted() || this.isBusy();
    }

    // outside the dungeon the bank comes next
    public boolean canTeleport()
    {
        return this.isWidgetVisible();
    }

    private static void initConstants()
    {

        // A shared lookup table read throughout the class. Index 22 sizes the name array, and
        // indices 16 to 21 supply the widget ids and the rectangle.
        constants = new int[23];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = -1;
        constants[4] = 150;
        constants[5] = 11602;
        constants[6] = ~0x6050 & 0x6fd4;
        constants[7] = 12868;
        constants[8] = 15;
        constants[9] = ~0x824 & 0x3a67;
        constants[10] = 25;
        constants[11] = 12866;
        constants[12] = 30;
        constants[13] = 12865;
        constants[14] = 35;
        constants[15] = 40;
        constants[16] = ~0x1609 & 0x179f;
        constants[17] = 16;
        constants[18] = 5;
        constants[19] = 9;
        constants[20] = 28;
        constants[21] = 32;

        constants[22] = 3;
    }

    private static void initStrings()
    {
        // Three slots, one for each name role.
        npcNames = new String[constants[22]];
        npcNames[constants[0]] = decodeString("", "");
        npcNames[constants[1]] = decodeString("", "");
        npcNames[constants[2]] = decodeString("", "");
    }

    // Base64-decodes the text and XORs it with the repeating key.
    private static String decodeString(String s, String secondArg)
    {
        final byte[] decoded = Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8));
        s = new String(decoded, StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        int x = constants[0];
        final char[] charArray = secondArg.toCharArray();
        final char[] charArray2 = s.toCharArray();
        final int length2 = charArray2.length;
        int i = constants[0];
        // x and i advance together, so each character uses the key character at its own index
        // modulo the key length. Example: with a 3-character key, character 4 uses key character
        // 1.
        while (isLessThan(i, length2))
        {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[x % charArray.length]));
            ++x;
            ++i;
        }
        return String.valueOf(sb);
    }

    private static boolean intEquals(final int arg1, final int arg2)
    {
        return arg1 == arg2;
    }

    private static boolean isLessThan(final int a, final int b)
    {
        return a < b;
    }

    private static boolean isAtLeast(final int a, final int b)
    {
        return a >= b;
    }

    private static boolean isAtMost(final int a, final int b)
    {
        return a <= b;
    }

    private static boolean isZero(final int n)
    {
        return n == 0;
    }

    private static boolean isNonZero(final int arg)
    {
        return arg != 0;
    }

    private static boolean isNotNull(final Object o)
    {
        return o != null;
    }

    private static boolean isNull(final Object o)
    {
        return o == null;
    }

    private boolean isLivingMinion(final NPC npc)
    {
        int livingMinion;
        // Living means not dead and NpcId.forNpc returns non-null.
        if (isZero(npc.isDead() ? 1 : 0) && isNotNull(NpcId.forNpc(npc)))
        {
            livingMinion = constants[1];
        }
        else
        {
            livingMinion = constants[0];
        }
        return (livingMinion & 0x1) != 0;
    }

    private boolean isMinion(final NPC npc)
    {
        boolean matches;
        // Only the NpcId lookup decides here, and dead NPCs are not excluded.
        if (isNotNull(NpcId.forNpc(npc)))
        {
            matches = constants[1] != 0;
        }
        else
        {
            matches = constants[0] != 0;
        }
        return matches;
    }
}
