/*
 * Tests each combat task in a scripted boss room: enabling run, wielding the bow again, drinking
 * the ranged potion, walking the path round the altar, recovering when off it, attacking the boss,
 * flicking protection prayers, and killing minions. Each case builds a fresh world, takes the task
 * from the injector, and checks the return value and the logged actions. TestWorld.run is used
 * where a task sleeps, since it ticks the game only while the task's thread waits. A plain
 * task.run() is used where the task returns at once.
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
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.ProvisionException;
import java.util.List;
import java.util.Set;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import org.junit.jupiter.api.Test;

class BossFightTest
{
    private static final String BLOWPIPE = "config useBlowpipe true";

    /**
     * Puts a new local player on the given tile, interacting with the first NPC, so checks that
     * depend on position see the player fighting there.
     */
    private static void moveTo(int x, int y)
    {
        Player player = new Player("", new WorldPoint(x, y, 0));
        player.setInteracting(game.npcs.get(0));
        game.local = player;
    }

    @Test
    void returnToStartAndLootingCannotBeCreatedWithoutTheLootTable()
    {
        start(AT_ALTAR);
        assertThrows(ProvisionException.class, () -> get(ReturnToStartTask.class));
        assertThrows(ProvisionException.class, () -> get(LootingTask.class));
    }

    @Test
    void runEnableSwitchesRunOnUnlessSavingItForKillcount()
    {
        // In the dungeon with turnOffRun on, varbit 3972 (the kill count) at 11 keeps run off. At
        // 10, run is switched on once, and the next run finds it already on.
        start("player 2905 5301 2", "config turnOffRun true", "varbit 3972 11");
        RunEnableTask task = get(RunEnableTask.class);
        assertFalse(task.run());
        game.varbits.put(3972, 10);
        assertTrue(task.run());
        assertFalse(task.run());
        assertEquals(List.of("run on"), actions());
    }

    @Test
    void equipBowfaEquipsItAgainUnlessMinionsAreLeft()
    {
        // With the blowpipe setting and no minion near, the item offered with Wield is wielded.
        start(AT_ALTAR, BOSS, BLOWPIPE, "inv 25865 \"\" 1 Wield");
        assertTrue(get(EquipBowfaTask.class).run());
        assertEquals(List.of("interact Item \"\" null"), actions());

        // The boss, at index 1, despawns at tick 1 while Starlight remains, so the task holds off.
        start(AT_ALTAR, BLOWPIPE, "inv 25865 \"\" 1 Wield", "npc 2206 Starlight 2903 5263 0", BOSS, "at 1 despawn 1");
        ticks(1);
        assertFalse(get(EquipBowfaTask.class).run());
        // Without the blowpipe setting the task does nothing.
        start(AT_ALTAR, BOSS, "inv 25865 \"\" 1 Wield");
        assertFalse(get(EquipBowfaTask.class).run());
        assertTrue(actions().isEmpty());
    }

    @Test
    void drinkRangePotionDrinksShortlyBeforeTheBossRespawnsUnlessBoosted()
    {
        // The boss despawns at tick 1, which starts the respawn countdown. Ranged is boosted from
        // 99 to 105.
        start(AT_ALTAR, BOSS, "at 1 despawn 0", "skill RANGED 99 105", "inv 2444 \"\" 1 Drink");
        DrinkRangePotionTask task = get(DrinkRangePotionTask.class);
        ticks(1);
        // Straight after the kill the countdown is at 150, too early to drink.
        assertFalse(task.run());
        // 130 ticks later the countdown is at 20, inside the drinking window, so the potion is
        // drunk.
        ticks(130);
        assertTrue(task.run());
        assertEquals(List.of("interact Item \"\" null"), actions());
        // A level of 106 counts as boosted, where 105 did not, so the task returns false.
        game.skills.put(Skill.RANGED, new int[] {99, 106});
        assertFalse(task.run());
    }

    @Test
    void nextTileWalksThePathAroundTheAltarAndBackToTheAltarAfterLeaving() throws Exception
    {
        // From the altar tile, interacting with the boss, the first step goes to 2906,5266.
        start(AT_ALTAR + " interacting 0", BOSS);
        NextTileTask task = get(NextTileTask.class);
        assertTrue(run(task));
        // 2904,5272 is the path's last tile, so the next target wraps round to 2906,5266 again.
        moveTo(2904, 5272);
        // from the last tile of the path to the first
        assertTrue(run(task));
        // Far outside the room the task does not act.
        game.local = new Player("", new WorldPoint(3000, 3000, 0));
        assertFalse(task.run());
        // Back on the path after being away, the task heads for the altar tile 2907,5272 rather
        // than the next path tile.
        moveTo(2906, 5266);
        assertTrue(run(task));
        assertEquals(List.of("walk to WorldPoint(x=2906, y=5266, plane=0)", "walk to WorldPoint(x=2906, y=5266, plane=0)",
                "walk to WorldPoint(x=2907, y=5272, plane=0)"), actions());
    }

    @Test
    void nextTileHoldsAfterAnAttackWhileTheBossIsFar() throws Exception
    {
        // The boss stands once at its usual tile and once at 2905,5270, near the altar.
        for (String boss : new String[] {BOSS, "npc 2205 \"\" 2905 5270 0"})
        {
            start(AT_ALTAR + " interacting 0", boss);
            NextTileTask task = get(NextTileTask.class);
            // Animation 426 by the player counts as an attack. Two ticks later the task holds,
            // returning false, while the boss is at its usual tile, and moves when the boss is
            // near.
            game.local.setAnimation(426);
            task.onAnimationChanged(new AnimationChanged(game.local));
            ticks(2);
            assertEquals(boss != BOSS, run(task));
        }
    }

    @Test
    void stuckRecoveryWalksBackOntoThePath()
    {
        // 2900,5270 is inside the room but off the path, and recovery walks to 2901,5274.
        start("player 2900 5270 0", BOSS);
        StuckRecoveryTask task = get(StuckRecoveryTask.class);
        assertTrue(task.run());
        assertEquals(List.of("walk to WorldPoint(x=2901, y=5274, plane=0)"), actions());
        // On a path tile there is nothing to recover.
        moveTo(2906, 5266);
        assertFalse(task.run());
    }

    @Test
    void attackZilyanaAttacksFromAnEnabledTileWithRunOn() throws Exception
    {
        // From the altar tile with run off, the task switches run on first and then attacks the
        // boss.
        start(AT_ALTAR, BOSS);
        AttackZilyanaTask task = get(AttackZilyanaTask.class);
        assertTrue(run(task));
        assertEquals(List.of("run on", "interact NPC \"\" null"), actions());
        // Already interacting with the boss, the player is not sent to attack again.
        moveTo(2907, 5272);
        assertFalse(task.run());
        game.local.setInteracting(null);
        // A logged-out client also gets no attack.
        game.gameState = GameState.LOGIN_SCREEN;
        assertFalse(task.run());
        // 2906,5265 is not a tile to attack from, so nothing happens.
        start("player 2906 5265 0", BOSS);
        assertFalse(get(AttackZilyanaTask.class).run());
        assertTrue(actions().isEmpty());
    }

    @Test
    void prayerFlickerPraysAgainstTheBossesLastAttackWhileItFights() throws Exception
    {
        // PROTECT_FROM_MAGIC is on at the start. The boss plays 6964 at tick 1 and 6968 at tick 2.
        start(AT_ALTAR, BOSS, "prayer PROTECT_FROM_MAGIC", "at 1 animation 0 6964", "at 2 animation 0 6968");
        PrayerFlicker task = get(PrayerFlicker.class);
        ticks(1);
        assertTrue(run(task));
        // After 6964, magic protection gives way to melee protection, and the default RIGOUR is
        // added.
        assertEquals(Set.of(Prayer.PROTECT_FROM_MELEE, Prayer.RIGOUR), game.prayers);
        // the boss stands idle: protect from magic again
        ticks(1);
        assertTrue(run(task));
        assertEquals(Set.of(Prayer.PROTECT_FROM_MAGIC, Prayer.RIGOUR), game.prayers);
        // In the dungeon outside the room, the flicker does nothing.
        game.local = new Player("", new WorldPoint(2905, 5301, 2));
        assertFalse(task.run());
    }

    @Test
    void killMinionsAttacksStarlightThenGrowlerThenBree() throws Exception
    {
        // Starlight is dead, so Growler is attacked first. Removing Growler leaves Bree as the
        // next target.
        start(AT_ALTAR, "npc 2208 Bree 2900 5270 0", "npc 2207 Growler 2901 5270 0", "npc 2206 Starlight 2902 5270 0 dead");
        KillMinionsTask task = get(KillMinionsTask.class);
        assertTrue(run(task));
        game.npcs.remove(1);
        assertTrue(run(task));
        // Already fighting Bree, no new attack is made.
        game.local.setInteracting(game.npcs.get(0));
        assertFalse(task.run());
        assertEquals(List.of("interact NPC \"Growler\" null", "interact NPC \"Bree\" null"), actions());
    }

    @Test
    void killMinionsSwitchesToTheBlowpipeAndSpecialAttacks() throws Exception
    {
        // With the blowpipe setting, the first run wields item 12926. Once the inventory is empty,
        // the next run turns the special attack on and attacks Starlight.
        start(AT_ALTAR, "npc 2206 Starlight 2902 5270 0", BLOWPIPE, "inv 12926 \"\" 1 Wield", "skill HITPOINTS 99 80");
        KillMinionsTask task = get(KillMinionsTask.class);
        assertTrue(task.run());
        game.inventory.clear();
        assertTrue(run(task));
        assertEquals(List.of("interact Item \"\" ", "special attack on", "interact NPC \"Starlight\" null"), actions());

        // While the boss is present, minions are not attacked.
        start(AT_ALTAR, BOSS, "npc 2206 Starlight 2902 5270 0");
        assertFalse(get(KillMinionsTask.class).run());
    }
}
