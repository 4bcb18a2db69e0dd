// Stand-in for the client library's object queries on the stand-in game: the nearest one to the local player that matches.
package net.unethicalite.api.entities;

import java.util.function.Predicate;
import net.runelite.api.TileObject;
import standin.Game;

public class TileObjects
{
    public static TileObject getNearest(Predicate<TileObject> filter)
    {
        return Game.nearest(Game.get().objects, filter);
    }

    public static TileObject getNearest(String... names)
    {
        return getNearest(Game.named(names));
    }

    public static TileObject getNearest(int... ids)
    {
        return getNearest(Game.withId(ids));
    }
}
