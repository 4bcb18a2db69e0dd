/*
 * Tests the NpcTracker the combat tasks share. It covers which boss is tracked through spawns,
 * despawns and ticks, the kill counter and respawn countdown, the kill-count varbits, and the
 * checks on area, widget, login and minions.
 */
package gg.normetro.saradomin.tasks;

import static gg.normetro.saradomin.TestWorld.AT_ALTAR;
import static gg.normetro.saradomin.TestWorld.BOSS;
import static gg.normetro.saradomin.TestWorld.game;
import static gg.normetro.saradomin.TestWorld.get;
import static gg.normetro.saradomin.TestWorld.start;
import static gg.normetro.saradomin.TestWorld.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class NpcTrackerTest
{
    @Test
    void tracksTheBossThroughSpawnsDespawnsAndTicks()
    {
        // Two bosses spawn. Both despawn, at ticks 2 and 3, while the player is in the room, and a
        // new idle boss spawns at tick 5.
        start(AT_ALTAR, BOSS, "npc 2205 \"\" 2890 5265 0", "at 2 despawn 0", "at 3 despawn 1",
                "at 5 spawn 2205 \"\" 2899 5265 0 anim 6968");
        NpcTracker tracker = get(NpcTracker.class);
        // the last one spawned is tracked
        assertSame(game.npcs.get(1), tracker.getTrackedNpc().getNpc());
        assertTrue(tracker.hasActiveTarget());
        ticks(3);
        // a kill in the room counts; each tick takes up the nearest boss when none is tracked
        assertEquals(2, tracker.getDespawnCount());
        assertNull(tracker.getTrackedNpc());
        // The countdown restarts at 150 on the last kill and falls by one per tick, reaching 148
        // two ticks later.
        assertEquals(150, tracker.getTicksUntilRespawn());
        ticks(2);
        // the boss stands idle until it fights
        assertFalse(tracker.hasActiveTarget());
        assertEquals(148, tracker.getTicksUntilRespawn());

        // A despawn seen from the safe spot, outside the room, is not counted as a kill.
        start("player 2905 5301 2", BOSS, "at 1 despawn 0");
        ticks(1);
        assertEquals(0, get(NpcTracker.class).getDespawnCount());
    }

    @Test
    void takesTheNearestBossOnATickAfterAKill()
    {
        // The tracked boss is the last one spawned, at index 1. When it despawns, index 0 is taken
        // up.
        start(AT_ALTAR, BOSS, "npc 2205 \"\" 2880 5265 0", "at 1 despawn 1");
        ticks(1);
        assertSame(game.npcs.get(0), get(NpcTracker.class).getTrackedNpc().getNpc());
    }

    @Test
    void readsTheKillCountAndTheRequiredKillCount()
    {
        start(AT_ALTAR, "varbit 3972 23");
        NpcTracker tracker = get(NpcTracker.class);
        assertEquals(23, tracker.getKillCount());
        assertEquals(40, tracker.getRequiredKillCount());
        // With varbit 12865+i set to 2 for i from 0 to 3, each with the earlier ones still set,
        // the requirement drops to 35, 30, 25 and then 15.
        int[] required = {35, 30, 25, 15};
        for (int i = 0; i < 4; i++)
        {
            game.varbits.put(12865 + i, 2);
            assertEquals(required[i], tracker.getRequiredKillCount());
        }
    }

    @Test
    void knowsTheRoomTheDungeonAndTheMinions()
    {
        start(AT_ALTAR, BOSS, "widget 406 16", "npc 2207 Growler 2901 5270 0");
        NpcTracker tracker = get(NpcTracker.class);
        // On the altar tile with the widget shown and a living Growler near, every state check
        // holds.
        assertTrue(tracker.isLocalPlayerInArea() && tracker.isReady() && tracker.isBusy() && tracker.isBlocked());
        assertTrue(tracker.isStarted() && tracker.canTeleport() && tracker.isLoggedIn());
        assertTrue(tracker.hasNearbyMinion() && tracker.hasNearbyLivingMinion());
        // the room's corners, in map region 11602
        assertTrue(tracker.isWithinArea(new WorldPoint(2885, 5257, 0)) && tracker.isWithinArea(new WorldPoint(2908, 5280, 0)));
        assertFalse(tracker.isWithinArea(new WorldPoint(2884, 5257, 0)) || tracker.isWithinArea(new WorldPoint(2908, 5281, 0)));

        // A dead minion still counts as near, but not as living.
        game.npcs.get(1).setDead(true);
        assertTrue(tracker.hasNearbyMinion());
        assertFalse(tracker.hasNearbyLivingMinion());
        game.gameState = GameState.LOGIN_SCREEN;
        assertFalse(tracker.isLoggedIn());
        // At the safe spot the room's region is still loaded, but the player is outside the room,
        // so neither busy nor blocked.
        game.local = new Player("", new WorldPoint(2905, 5301, 2));
        assertTrue(tracker.isInTrackedRegion());
        assertFalse(tracker.isLocalPlayerInArea() || tracker.isBusy() || tracker.isBlocked());
        // Hiding the widget blocks, and it also turns off started and teleport.
        game.visibleWidgets.clear();
        assertTrue(tracker.isBlocked());
        assertFalse(tracker.isStarted() || tracker.canTeleport());
        // far from the dungeon the room's region is not loaded
        game.local = new Player("", new WorldPoint(3200, 3200, 0));
        assertFalse(tracker.isInTrackedRegion() || tracker.isWithinArea(new WorldPoint(2907, 5272, 0)));
    }
}
