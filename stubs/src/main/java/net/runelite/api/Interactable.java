// Stand-in for the client API's things with a name, an id and menu actions; interacting is only recorded by the stand-in game.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import standin.Game;

public abstract class Interactable
{
    private final int id;
    private final String name;
    private final List<String> actions;

    protected Interactable(int id, String name, List<String> actions)
    {
        this.id = id;
        this.name = name;
        this.actions = actions;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    // a null action matches nothing
    public boolean hasAction(String... names)
    {
        return Arrays.stream(names).anyMatch(n -> n != null && actions.contains(n));
    }

    public boolean hasAction(Predicate<String> filter)
    {
        return actions.stream().anyMatch(filter);
    }

    public void interact(String... actions)
    {
        Game.get().record("interact " + getClass().getSimpleName() + " \"" + name + "\" " + String.join("/", actions));
    }
}
