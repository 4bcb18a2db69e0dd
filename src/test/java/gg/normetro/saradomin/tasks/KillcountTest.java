/*
 * Tests the tasks that gather kill count in the dungeon: reaching the safe spot and hopping
 * worlds, attacking spiritual minions up to the required count, flicking prayers while they fight,
 * and the room door. The kill count is read from varbit 3972, and 40 are required when no reducing
 * varbit is set, as NpcTrackerTest checks.
 */
package gg.normetro.saradomin.tasks;

import static gg.normetro.saradomin.TestWorld.AT_ALTAR;
import static gg.normetro.saradomin.TestWorld.actions;
import static gg.normetro.saradomin.TestWorld.game;
import static gg.normetro.saradomin.TestWorld.get;
import static gg.normetro.saradomin.TestWorld.run;
import static gg.normetro.saradomin.TestWorld.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class KillcountTest
{
    // in the dungeon, outside the boss room
    private static final String SAFE_SPOT = "player 2905 5301 2";

    @Test
    void killcountWalksToTheSafeSpotThenHopsWhenNothingIsThere() throws Exception
    {
        // Away from the safe spot, the first run walks there. At the spot with no spiritual in
        // sight, it hops to 301, the only world listed as members and normal, and skips 302 and
        // 303.
        start("player 2880 5330 2", "widget 406 16", "config kcSpirituals true", "world 302", "world 301 members normal", "world 303 members");
        KillcountTask task = get(KillcountTask.class);
        assertTrue(task.run());
        game.local = new Player("", new WorldPoint(2905, 5301, 2));
        assertTrue(run(task));
        assertEquals(List.of("walk to WorldPoint(x=2905, y=5301, plane=2)", "hop to world 301"), actions());
        assertEquals(301, game.world.getId());
    }

    @Test
    void killcountAttacksSpiritualsUntilTheRequiredCount() throws Exception
    {
        // Spiritual NPC 2212 stands beside the safe spot and the count is 39, one short of 40, so
        // it is attacked.
        start(SAFE_SPOT, "widget 406 16", "config kcSpirituals true", "npc 2212 \"\" 2906 5302 2", "varbit 3972 39");
        KillcountTask task = get(KillcountTask.class);
        assertTrue(run(task));
        assertEquals(List.of("interact NPC \"\" null"), actions());
        // At 40 the count is met, and the task returns false.
        game.varbits.put(3972, 40);
        assertFalse(task.run());
        // After the count is reset, a player already fighting is left alone. With the widget
        // hidden the task stands down too, so only the first attack is logged.
        game.varbits.put(3972, 0);
        game.local.setInteracting(game.npcs.get(0));
        assertFalse(task.run());
        game.visibleWidgets.clear();
        game.local.setInteracting(null);
        assertFalse(task.run());
        assertEquals(1, actions().size());
    }

    @Test
    void kcPrayersFlickWhileFightingAndAreSwitchedOffOtherwise() throws Exception
    {
        // While fighting the spiritual with PROTECT_ITEM on and EAGLE_EYE chosen, magic protection
        // and Eagle Eye are added and PROTECT_ITEM is kept.
        start(SAFE_SPOT + " interacting 0", "npc 2212 \"\" 2906 5302 2", "prayer PROTECT_ITEM", "config rangePrayer EAGLE_EYE");
        KcPrayerTask task = get(KcPrayerTask.class);
        assertTrue(run(task));
        assertEquals(Set.of(Prayer.PROTECT_ITEM, Prayer.PROTECT_FROM_MAGIC, Prayer.EAGLE_EYE), game.prayers);
        game.local.setInteracting(null);
        // Once not fighting, every prayer is switched off, PROTECT_ITEM included.
        assertFalse(task.run());
        assertTrue(game.prayers.isEmpty());

        // In the boss room the task leaves RIGOUR as it is.
        start(AT_ALTAR, "prayer RIGOUR");
        assertFalse(get(KcPrayerTask.class).run());
        assertEquals(Set.of(Prayer.RIGOUR), game.prayers);
    }

    @Test
    void enterRoomFindsNoDoorByItsHiddenNames()
    {
        start(SAFE_SPOT, "widget 406 16", "varbit 3972 40", "object 26503 \"\" 2907 5300 2 \"\" Open",
                "at 1 chat \"Someone is already in the room.\"");
        game.tick();
        assertFalse(get(EnterRoomTask.class).run());
        assertTrue(actions().isEmpty());
    }
}
