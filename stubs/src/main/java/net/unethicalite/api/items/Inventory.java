// Stand-in for the client library's inventory queries on the stand-in game's inventory (28 slots).
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import standin.Game;

public class Inventory
{
    public static List<Item> getAll(Predicate<Item> filter)
    {
        return Game.get().inventory.stream().filter(filter).collect(Collectors.toList());
    }

    public static Item getFirst(Predicate<Item> filter)
    {
        return Game.get().inventory.stream().filter(filter).findFirst().orElse(null);
    }

    public static Item getFirst(String... names)
    {
        return getFirst(Game.named(names));
    }

    public static Item getFirst(int... ids)
    {
        return getFirst(Game.withId(ids));
    }

    public static boolean contains(Predicate<Item> filter)
    {
        return getFirst(filter) != null;
    }

    public static boolean contains(String... names)
    {
        return getFirst(names) != null;
    }

    public static boolean contains(int... ids)
    {
        return getFirst(ids) != null;
    }

    public static int getCount(int... ids)
    {
        return getCount(false, ids);
    }

    // the items' quantities with stacks, else the number of items
    public static int getCount(boolean stacks, int... ids)
    {
        return getAll(Game.withId(ids)).stream().mapToInt(i -> stacks ? i.getQuantity() : 1).sum();
    }

    public static boolean isFull()
    {
        return Game.get().inventory.size() >= 28;
    }
}
