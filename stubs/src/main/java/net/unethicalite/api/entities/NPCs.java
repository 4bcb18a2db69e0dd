// Stand-in for the client library's NPC queries on the stand-in game: the nearest one to the local player that matches.
package net.unethicalite.api.entities;

import java.util.function.Predicate;
import net.runelite.api.NPC;
import standin.Game;

public class NPCs
{
    public static NPC getNearest(Predicate<NPC> filter)
    {
        return Game.nearest(Game.get().npcs, filter);
    }

    public static NPC getNearest(String... names)
    {
        return getNearest(Game.named(names));
    }

    public static NPC getNearest(int... ids)
    {
        return getNearest(Game.withId(ids));
    }
}
