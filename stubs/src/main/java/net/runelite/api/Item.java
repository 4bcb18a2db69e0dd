// Stand-in for the client API's item in the inventory or the bank.
package net.runelite.api;

import java.util.List;
import lombok.Getter;
import standin.Game;

@Getter
public class Item extends Interactable
{
    private final int quantity;

    public Item(int id, String name, int quantity, List<String> actions)
    {
        super(id, name, actions);
        this.quantity = quantity;
    }

    public int getSlot()
    {
        return Game.get().inventory.indexOf(this);
    }

    public void interact(int option, int menuAction, int param0, int param1)
    {
        Game.get().record("interact Item \"" + getName() + "\" option " + option + " menu " + menuAction + " on " + param0 + "/" + param1);
    }
}
