// Stand-in for the host's bank loadout: a named inventory setup.
package net.runelite.client.plugins.squire.bankloadouts;

import lombok.Value;
import net.runelite.client.plugins.squire.inventory.InventorySetup;

@Value
public class BankLoadout
{
    String name;
    InventorySetup inventorySetup;
}
