// Stand-in for the host's loadout selection config value: the selected loadout's name, and that loadout in the game.
package net.runelite.client.plugins.squire.bankloadouts;

import standin.Game;

public class LoadoutSelection
{
    private final String selected;

    public LoadoutSelection(String selected)
    {
        this.selected = selected;
    }

    public String getSelected()
    {
        return selected;
    }

    public Object selected(Class<?> type)
    {
        return Game.get().loadouts.get(selected);
    }
}
