/*
 * Decides whether to leave the area by teleport and then performs it. run checks the inventory and
 * current health against thresholds, and teleport uses either the nearest matching object or an
 * inventory item. When neither is found, it falls back to the standard house teleport spell. The
 * names and actions it matches come from the strings array, which the static block fills once
 * after setting the index slots. After a teleport, or when the tracker forbids one, the plugin's
 * paint is disabled.
 */
package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;
import gg.normetro.saradomin.SquireSaradomin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(
        name = "Teleporting out",
        priority = 100,
        blocking = true
)
public class TeleportOutTask extends Task
{

    /**
     * Slots 0 to 7 hold 1, 0, 23, 2, 3, 4, 5 and 6. Most are indexes into strings; 23 is the
     * health floor used outside the area.
     */
    private static int[] intConstants = new int[8];
    private final SquireSaraConfig config;
    private final NpcTracker state;
    private final SquireSaradomin plugin;
    /**
     * Six entries filled by initStrings and matched against object names, item names or actions.
     */
    private static String[] strings;

    static
    {
        intConstants[0] = " ".length();
        intConstants[1] = 0;
        intConstants[2] = 23;
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        // Must run after the slots are set, because initStrings reads them for the array size and
        // the indexes.
        initStrings();
    }

    @Inject
    public TeleportOutTask(NpcTracker state, SquireSaraConfig config, SquireSaradomin plugin)
    {
        this.state = state;
        this.config = config;
        this.plugin = plugin;
    }

    private static boolean isZero(int i)
    {
        return i == 0;
    }

    /**
     * Hashes the key's UTF-8 bytes with a MessageDigest and uses the digest as the key bytes. It
     * then Base64-decodes the data and runs the cipher in mode 2, Cipher.DECRYPT_MODE. Any
     * exception is printed and null is returned.
     */
    private static String decryptAes(String data, String key)
    {
        try
        {
            String algorithm = "";
            String keyAlgorithm = "";
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance(algorithm).digest(key.getBytes(StandardCharsets.UTF_8)), keyAlgorithm);

            algorithm = "";
            Cipher cipher = Cipher.getInstance(algorithm);

            cipher.init(intConstants[3], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private static boolean isNonZero(int i)
	{
		return i != 0;
	}

    /**
     * Base64-decodes the data, then XORs each char with the key char at the same position modulo
     * the key length. With a 3-char key, for example, the fifth char (index 4) uses key char 1.
     */
    private static String decryptXor(String data, String key)
    {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();

        int keyIndex = intConstants[1];
        for (char c : data.toCharArray())
        {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(result);
    }

    /**
     * Slots 0 and 4 come from decryptXor and the rest from decryptAes; a slot whose decryptAes
     * call fails holds null.
     */
    private static void initStrings()
    {
        strings = new String[intConstants[7]];
        strings[intConstants[1]] = decryptXor("", "");
        strings[intConstants[0]] = decryptAes("", "");
        strings[intConstants[3]] = decryptAes("", "");
        strings[intConstants[4]] = decryptAes("", "");
        strings[intConstants[5]] = decryptXor("", "");
        strings[intConstants[6]] = decryptAes("", "");
    }

    /**
     * With altarTeleport on, interacts with the nearest object named strings[0] using action
     * strings[1]. Otherwise it clicks action strings[2] on the first inventory item offering
     * action strings[3]. In either case, a missing object or item falls back to casting the
     * standard house teleport.
     */
    private void teleport()
    {
        if (isNonZero(config.altarTeleport() ? 1 : 0))
        {
            TileObject teleportObject = TileObjects.getNearest(strings[intConstants[1]]);

            if (isNull(teleportObject))
            {
                Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
                return;
            }
            teleportObject.interact(strings[intConstants[0]]);
        }
        else
        {
            Item teleportItem = Inventory.getFirst(item -> item.hasAction(strings[intConstants[4]]));

            if (isNull(teleportItem))
            {
                Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
                return;
            }
            teleportItem.interact(strings[intConstants[3]]);
        }
    }

    private static boolean isNull(Object o)
	{
        return null == o;
	}

    /**
     * needsToTeleport starts at 1 when no inventory item name starts with strings[5]. The health
     * checks apply only when no item offers action strings[4], and they can only set the flag,
     * never clear it. Example: outside the area at 20 health with no such item, 20 < 23 sets it;
     * inside the area the limit is eatFoodAt instead.
     */
    public boolean run()
    {
        int needsToTeleport = (isZero(Inventory.contains(item -> item.getName().startsWith(strings[intConstants[6]])) ? 1 : 0)) ? intConstants[0] : intConstants[1];

        if (isZero(Inventory.contains(item -> item.hasAction(strings[intConstants[5]]::equals)) ? 1 : 0))
        {
			if (isNonZero(state.isLocalPlayerInArea() ? 1 : 0) && isLess(Combat.getCurrentHealth(), config.eatFoodAt()))
            {
                needsToTeleport = intConstants[0];
            }
            else if (isZero(state.isLocalPlayerInArea() ? 1 : 0) && isLess(Combat.getCurrentHealth(), intConstants[2]))
            {
                needsToTeleport = intConstants[0];
            }
        }

        if (isNonZero(needsToTeleport))
        {
            // When the tracker says a teleport is not possible, the paint is still disabled, but
            // false is returned because no teleport was made.
            if (isZero(state.canTeleport() ? 1 : 0))
            {
                plugin.setPaintDisabled(intConstants[0] != 0);
                return intConstants[1] != 0;
            }
            teleport();
            plugin.setPaintDisabled(intConstants[0] != 0);
            return intConstants[0] != 0;
        }

        // Nothing requires leaving, so the paint setting is left as it is.
        return intConstants[1] != 0;
    }

    private static boolean isLess(int i, int i1)
	{
		return i < i1;
	}
}
