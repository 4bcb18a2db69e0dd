// Stand-in for the client library's spell casting: the stand-in game records the cast.
package net.unethicalite.api.magic;

import standin.Game;

public class Magic
{
    public static void cast(SpellBook.Standard spell)
    {
        Game.get().record("cast " + spell);
    }
}
