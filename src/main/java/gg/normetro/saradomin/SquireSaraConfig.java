/*
 * Declares the settings the plug-in reads under the config group squiresaradomin. Each default
 * method supplies the value used until the user sets another. The tests set these through "config
 * key value" world lines.
 */
package gg.normetro.saradomin;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

@ConfigGroup("squiresaradomin")
public interface SquireSaraConfig extends Config
{
    @ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout to withdraw at the bank")
    default LoadoutSelection bankLoadout()
    {
        // The default names no loadout; BankingTest expects walking to the dungeon to wait while
        // no loadout is chosen.
        return new LoadoutSelection(null);
    }

    @ConfigItem(keyName = "alch", name = "High alch", description = "High alch the loot")
    default boolean alch()
    {
        return false;
    }

    @ConfigItem(keyName = "useBlowpipe", name = "Use blowpipe", description = "Kill the minions with the blowpipe")
    default boolean useBlowpipe()
    {
        return false;
    }

    @ConfigItem(keyName = "eatFoodAt", name = "Eat food at", description = "Eat food at or below this many hit points")
    default int eatFoodAt()
    {
        // Compared with current hit points inclusively: with the setting at 60, SuppliesTest eats
        // at 60 hit points but not at 61.
        return 50;
    }

    @ConfigItem(keyName = "turnOffRun", name = "Turn off run", description = "Turn run off while looting and getting kill count")
    default boolean turnOffRun()
    {
        // With this on, RunEnableTask leaves run off at a kill count of 11 but switches it on at
        // 10, as RunEnableTask's test shows.
        return false;
    }

    @ConfigItem(keyName = "rangePrayer", name = "Range prayer", description = "The offensive range prayer")
    default RangePrayer rangePrayer()
    {
        // RIGOUR is the default, so the boss-fight prayer test expects it switched on beside the
        // protection prayer.
        return RangePrayer.RIGOUR;
    }

    @ConfigItem(keyName = "kcSpirituals", name = "Kill count on spirituals", description = "Get kill count on the spiritual minions")
    default boolean kcSpirituals()
    {
        return false;
    }

    @ConfigItem(keyName = "altarTeleport", name = "Altar teleport", description = "Teleport out at the altar")
    default boolean altarTeleport()
    {
        // When true, TeleportOutTask uses the object beside the altar instead of casting the house
        // teleport.
        return false;
    }
}
