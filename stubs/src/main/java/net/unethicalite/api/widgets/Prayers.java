// Stand-in for the client library's prayers: which are on in the stand-in game, and switching one.
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import standin.Game;

public class Prayers
{
    public static boolean isEnabled(Prayer prayer)
    {
        return Game.get().prayers.contains(prayer);
    }

    public static void toggle(Prayer prayer)
    {
        Game.get().flip(prayer);
    }
}
