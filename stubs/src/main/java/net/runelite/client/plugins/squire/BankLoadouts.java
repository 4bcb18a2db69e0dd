// Stand-in for the host's bank loadouts: withdrawing moves the loadout's items from the stand-in game's bank to its
// inventory, one a slot.
package net.runelite.client.plugins.squire;

import java.util.List;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import standin.Game;

public class BankLoadouts
{
    // true when every item of the loadout was in the bank
    public static Boolean withdrawWithRetries(BankLoadout loadout, int retries)
    {
        Game game = Game.get();
        game.record("withdraw loadout \"" + loadout.getName() + "\"");
        boolean all = true;
        for (int id : loadout.getInventorySetup().getIds())
        {
            Item stack = id == -1 ? null : game.bank.stream().filter(i -> i.getId() == id).findFirst().orElse(null);
            if (stack == null)
            {
                all &= id == -1;
                continue;
            }
            game.bank.remove(stack);
            if (stack.getQuantity() > 1)
            {
                game.bank.add(new Item(id, stack.getName(), stack.getQuantity() - 1, List.of()));
            }
            game.inventory.add(new Item(id, stack.getName(), 1, List.of()));
        }
        return all;
    }
}
