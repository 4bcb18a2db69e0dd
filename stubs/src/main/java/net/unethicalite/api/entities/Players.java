// Stand-in for the client library's players in the stand-in game: the local player (always the same object) and all.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.runelite.api.Player;
import standin.Game;

public class Players
{
    public static Player getLocal()
    {
        return Game.get().local;
    }

    public static List<Player> getAll(Predicate<Player> filter)
    {
        return Stream.concat(Stream.of(getLocal()), Game.get().players.stream()).filter(filter).collect(Collectors.toList());
    }
}
