// Stand-in for the client library's combat state in the stand-in game: hit points and the special attack.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import standin.Game;

public class Combat
{
    public static int getCurrentHealth()
    {
        return Skills.getBoostedLevel(Skill.HITPOINTS);
    }

    public static int getMissingHealth()
    {
        return Math.max(0, Skills.getLevel(Skill.HITPOINTS) - getCurrentHealth());
    }

    public static int getSpecEnergy()
    {
        return Game.get().specEnergy;
    }

    public static boolean isSpecEnabled()
    {
        return Game.get().specEnabled;
    }

    public static void toggleSpec()
    {
        Game game = Game.get();
        game.specEnabled = !game.specEnabled;
        game.record("special attack " + (game.specEnabled ? "on" : "off"));
    }
}
