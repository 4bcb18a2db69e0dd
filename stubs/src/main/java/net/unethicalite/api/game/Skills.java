// Stand-in for the client library's skill levels in the stand-in game.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import standin.Game;

public class Skills
{
    public static int getLevel(Skill skill)
    {
        return Game.get().level(skill)[0];
    }

    public static int getBoostedLevel(Skill skill)
    {
        return Game.get().level(skill)[1];
    }
}
