// Stand-in for the client library's bank: opening it needs an object with the action "Bank" in reach.
package net.unethicalite.api.items;

import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;
import standin.Game;

public class Bank
{
    public static boolean open()
    {
        Game game = Game.get();
        game.record("open bank");
        game.bankOpen |= TileObjects.getNearest(o -> o.hasAction("Bank") && Reachable.isInteractable(o)) != null;
        return game.bankOpen;
    }

    public static boolean isOpen()
    {
        return Game.get().bankOpen;
    }
}
