// Stand-in for the client library's world hopping in the stand-in game.
package net.unethicalite.api.game;

import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.World;
import standin.Game;

public class Worlds
{
    private static final Random RANDOM = new Random();

    public static World getRandom(Predicate<World> filter)
    {
        List<World> worlds = Game.get().worlds.stream().filter(filter).collect(Collectors.toList());
        return worlds.isEmpty() ? null : worlds.get(RANDOM.nextInt(worlds.size()));
    }

    public static void hopTo(World world)
    {
        Game game = Game.get();
        game.record("hop to world " + (world == null ? null : world.getId()));
        if (world != null)
        {
            game.world = world;
        }
    }
}
