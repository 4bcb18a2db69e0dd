// Stand-in for the client library's ground item queries on the stand-in game.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.TileItem;
import standin.Game;

public class TileItems
{
    public static List<TileItem> getAll(Predicate<TileItem> filter)
    {
        return Game.get().groundItems.stream().filter(filter).collect(Collectors.toList());
    }

    public static TileItem getNearest(Predicate<TileItem> filter)
    {
        return Game.nearest(Game.get().groundItems, filter);
    }
}
