/*
 * Tests the trip between the bank and the dungeon: walking to the entrance, withdrawing a loadout,
 * and teleporting out. Here the paint-disabled flag marks banking. TeleportOutTask sets it,
 * WithdrawItemsTask clears it once the loadout is in, and WalkToGodwarsTask waits while it is set.
 */
package gg.normetro.saradomin.tasks;

import static gg.normetro.saradomin.TestWorld.AT_ALTAR;
import static gg.normetro.saradomin.TestWorld.actions;
import static gg.normetro.saradomin.TestWorld.game;
import static gg.normetro.saradomin.TestWorld.get;
import static gg.normetro.saradomin.TestWorld.plugin;
import static gg.normetro.saradomin.TestWorld.run;
import static gg.normetro.saradomin.TestWorld.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class BankingTest
{
    /**
     * Chooses the loadout named Zilyana; a "loadout Zilyana ..." line in a world defines its
     * items.
     */
    private static final String LOADOUT = "config bankLoadout Zilyana";

    @Test
    void walkToGodwarsWalksToTheEntranceAndOpensItsGate()
    {
        // With no gate object present, the first run walks toward the entrance. Once the gate
        // object 26419 is added, the second run interacts with it, which gives exactly two
        // actions.
        start("player 2900 3700 0", LOADOUT);
        WalkToGodwarsTask task = get(WalkToGodwarsTask.class);
        assertTrue(task.run());
        game.objects.add(new TileObject(26419, "", List.of(), new WorldPoint(2910, 3705, 0)));
        assertTrue(task.run());
        assertEquals(List.of("walk to WorldPoint(x=2915, y=3746, plane=0)", "interact TileObject \"\" null"), actions());
    }

    @Test
    void walkToGodwarsWaitsWithoutALoadoutWhileBankingAndOnceThere()
    {
        // Five worlds where walking must not act: no loadout, widget 406 16 shown, an instance,
        // already in the dungeon, and banking.
        String[][] worlds = {{"player 2900 3700 0"}, {"player 2900 3700 0", LOADOUT, "widget 406 16"},
                {"player 2900 3700 0", LOADOUT, "instanced"}, {"player 2905 5301 2", LOADOUT}, {"player 2900 3700 0", LOADOUT}};
        for (int i = 0; i < worlds.length; i++)
        {
            start(worlds[i]);
            // the last one is banking
            plugin.setPaintDisabled(i == worlds.length - 1);
            assertFalse(get(WalkToGodwarsTask.class).run());
        }
        assertTrue(actions().isEmpty());
    }

    @Test
    void withdrawItemsWithdrawsTheLoadoutAtTheBankAndThenStopsBanking()
    {
        // The loadout asks for two of item 385 plus a -1 slot, and the bank holds five. One
        // withdraw leaves two items in the inventory and three in the bank, so the -1 slot adds
        // nothing.
        start("player 3000 3000 0", LOADOUT, "loadout Zilyana 385 385 -1", "bank 385 Shark 5",
                "object 10355 \"Bank booth\" 3001 3000 0 Bank");
        plugin.setPaintDisabled(true);
        WithdrawItemsTask task = get(WithdrawItemsTask.class);
        assertTrue(task.run());
        assertEquals(2, game.inventory.size());
        assertEquals(3, game.bank.get(0).getQuantity());
        // By the second run the loadout is already in the inventory. The task returns false, and
        // the banking flag is clear.
        assertFalse(task.run());
        assertFalse(plugin.isPaintDisabled());
        assertEquals(List.of("open bank", "withdraw loadout \"Zilyana\""), actions());
    }

    @Test
    void withdrawItemsWalksToABankAndFailsOnMissingItems()
    {
        start("player 3000 3000 0", LOADOUT, "loadout Zilyana 385 4151");
        WithdrawItemsTask task = get(WithdrawItemsTask.class);
        // not banking: the coffer that would start it is looked for by its hidden name
        assertFalse(task.run());
        assertFalse(plugin.isPaintDisabled());
        plugin.setPaintDisabled(true);
        // Banking with no booth in reach, the task walks to the Falador west bank and reports that
        // it acted.
        assertTrue(task.run());
        game.objects.add(new TileObject(10355, "Bank booth", List.of("Bank"), new WorldPoint(3001, 3000, 0)));
        // With a booth in reach, the bank opens and the loadout is requested. Item 4151 is not in
        // the bank, so the run reports failure.
        assertFalse(task.run());
        assertEquals(List.of("open bank", "walk to FALADOR_WEST_BANK", "open bank", "withdraw loadout \"Zilyana\""), actions());
    }

    @Test
    void teleportOutTeleportsHomeWhenOutOfSuppliesAndStartsBanking() throws Exception
    {
        // An empty inventory on the altar tile with the widget shown: the task casts the house
        // teleport and sets the banking flag.
        start(AT_ALTAR, "widget 406 16");
        assertTrue(run(get(TeleportOutTask.class)));
        assertEquals(List.of("cast TELEPORT_TO_HOUSE"), actions());
        assertTrue(plugin.isPaintDisabled());
    }

    @Test
    void teleportOutUsesTheAltarWhenSetAndCannotLeaveOutsideTheDungeon() throws Exception
    {
        // With altarTeleport on and object 26375 next to the altar tile, leaving uses that object
        // instead of the spell.
        start(AT_ALTAR, "widget 406 16", "config altarTeleport true", "object 26375 \"\" 2908 5273 0");
        assertTrue(run(get(TeleportOutTask.class)));
        assertEquals(List.of("interact TileObject \"\" null"), actions());

        // Without the widget the task returns false and takes no action, yet the banking flag
        // still ends up set.
        start(AT_ALTAR);
        assertFalse(get(TeleportOutTask.class).run());
        assertTrue(actions().isEmpty());
        assertTrue(plugin.isPaintDisabled());
    }
}
