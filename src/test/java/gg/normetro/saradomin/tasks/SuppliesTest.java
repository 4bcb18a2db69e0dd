/*
 * Tests the supply tasks: eating food, stamina doses, peaches, high alching, and the finder that
 * picks an item to drop for loot. Timers are run down with ticks before a task is expected to act.
 * Standing on the path with the boss present keeps food uneaten and stamina undrunk.
 */
package gg.normetro.saradomin.tasks;

import static gg.normetro.saradomin.TestWorld.AT_ALTAR;
import static gg.normetro.saradomin.TestWorld.BOSS;
import static gg.normetro.saradomin.TestWorld.actions;
import static gg.normetro.saradomin.TestWorld.game;
import static gg.normetro.saradomin.TestWorld.get;
import static gg.normetro.saradomin.TestWorld.run;
import static gg.normetro.saradomin.TestWorld.start;
import static gg.normetro.saradomin.TestWorld.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import org.junit.jupiter.api.Test;

class SuppliesTest
{
    // in the room, off the path around the altar
    private static final String OFF_PATH = "player 2900 5270 0";

    @Test
    void eatFoodEatsAtTheSetHealthOnceTheTimerAllows()
    {
        // 60 of 99 hit points with eatFoodAt 60: after four ticks, the first run eats.
        start(OFF_PATH, "skill HITPOINTS 99 60", "config eatFoodAt 60", "inv 385 \"\" 1");
        EatFoodTask task = get(EatFoodTask.class);
        ticks(4);
        assertTrue(task.run());
        // Straight after eating, the timer blocks a second bite.
        assertFalse(task.run());
        ticks(4);
        // Four ticks later the timer allows eating again, but 61 is above the setting, so there is
        // no bite.
        game.skills.put(Skill.HITPOINTS, new int[] {99, 61});
        assertFalse(task.run());
        assertEquals(List.of("interact Item \"\" null"), actions());

        // not while fighting from the path
        start(AT_ALTAR, BOSS, "skill HITPOINTS 99 10", "inv 385 \"\" 1");
        ticks(4);
        assertFalse(get(EatFoodTask.class).run());
    }

    @Test
    void staminaDoseDrinksWhenRunIsLowWhileFightingOffThePath() throws Exception
    {
        // Run energy 29 off the path with the boss present: after three ticks the timer still
        // blocks, and after a fourth the dose is drunk.
        start(OFF_PATH, BOSS, "run 29", "inv 12625 \"\" 1 Drink");
        StaminaDoseTask task = get(StaminaDoseTask.class);
        ticks(3);
        assertFalse(task.run());
        ticks(1);
        assertTrue(run(task));
        assertEquals(List.of("interact Item \"\" null"), actions());

        // boosted, enough energy, no boss fighting, on the path
        for (String[] world : new String[][] {{OFF_PATH, BOSS, "run 29 stamina"}, {OFF_PATH, BOSS, "run 30"},
                {OFF_PATH, "run 29"}, {AT_ALTAR, BOSS, "run 29"}})
        {
            // Each world gets the potion and four ticks, so only its one changed condition stops
            // the drink. 30 energy is already enough.
            start(world);
            game.inventory.add(new Item(12625, "", 1, List.of("Drink")));
            ticks(4);
            assertFalse(run(get(StaminaDoseTask.class)));
        }
    }

    @Test
    void bonesToPeachesNeverFindsItsHiddenItems()
    {
        start(AT_ALTAR, "inv 6926 \"\" 5", "inv 526 \"\" 1", "skill MAGIC 99");
        assertFalse(get(CastBonesToPeaches.class).run());
        assertTrue(actions().isEmpty());
    }

    @Test
    void consumePeachesWaitsForMissingHealthTheTimerAndTheMinionsThenLooksForPeaches()
    {
        // 92 of 99 hit points with Starlight near: 7 missing is not enough.
        start(AT_ALTAR, "skill HITPOINTS 99 92", "inv 6883 \"\" 1 Eat", "npc 2206 Starlight 2902 5270 0");
        ConsumePeaches task = get(ConsumePeaches.class);
        ticks(4);
        assertFalse(task.run());
        // At 91, with 8 missing, the living minion still holds it back.
        game.skills.put(Skill.HITPOINTS, new int[] {99, 91});
        assertFalse(task.run());
        game.npcs.clear();
        // the peach's name is hidden and comes out null
        assertThrows(NullPointerException.class, task::run);
        game.inventory.clear();
        // With no peach in the inventory, the task returns false.
        assertFalse(task.run());
    }

    @Test
    void highAlchingNeedsAlchOnAndAQuietRoomThenFailsOnTheLootTable()
    {
        // alch is off by default, so nothing happens.
        start(AT_ALTAR, "inv 1 \"\" 1");
        assertFalse(get(HighAlching.class).run());
        // With the boss present and the player off the path, the room is not quiet enough to alch.
        start(OFF_PATH, BOSS, "config alch true");
        assertFalse(get(HighAlching.class).run());
        start(AT_ALTAR, "config alch true", "inv 1 \"\" 1");
        assertThrows(LinkageError.class, get(HighAlching.class)::run);
    }

    @Test
    void lootingDropsTheLeastNeededItemWhenHurt()
    {
        // Hurt at 90 of 99, the finder chooses item 3024 over the item named Shark as the one to
        // drop.
        start(AT_ALTAR, "skill HITPOINTS 99 90", "inv 385 Shark 1", "inv 3024 \"\" 1");
        PriorityItemFinder finder = get(PriorityItemFinder.class);
        assertEquals("", finder.findLowestPriorityItem().getName());
        // At full health no item is chosen, and the finder returns null.
        game.skills.put(Skill.HITPOINTS, new int[] {99, 99});
        assertNull(finder.findLowestPriorityItem());
    }
}
