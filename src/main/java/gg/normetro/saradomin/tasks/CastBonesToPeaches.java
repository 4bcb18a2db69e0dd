package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Casting B2P", priority = 6)
public class CastBonesToPeaches extends Task
{
    private final NpcTracker state;
    private static String[] strings;
    private static int[] ints;

    static
    {
        initInts();
        initStrings();
    }

    @Inject
    public CastBonesToPeaches(NpcTracker state)
    {
        this.state = state;
    }

    @Override
    public boolean run()
    {
        if (state.isLocalPlayerInArea() && !state.hasActiveTarget() && !state.hasNearbyMinion())
        {
            if (!Inventory.contains(strings[ints[0]], strings[ints[2]]))
                return ints[0] != 0;

            if (TileItems.getNearest(
                item -> item.getName().toLowerCase().contains(strings[ints[7]])) != null
                && !Inventory.isFull() && state.getTicksUntilRespawn() > ints[3])
                return ints[0] != 0;

            Item bones = Inventory.getFirst(ints[4], ints[5]);
            if (bones != null)
            {
                bones.interact(strings[ints[1]]);
            }
            else
            {
                Magic.cast(SpellBook.Standard.BONES_TO_PEACHES);
            }
            sleep(ints[6]);
            return ints[2] != 0;
        }

        return ints[0] != 0;
    }
    private static boolean isNonZero(int n)
    {
        return n != 0;
    }

    private static void initStrings()
    {
        strings = new String[ints[6]];

        strings[ints[0]] = decryptWithKey("", "");
        strings[ints[2]] = decryptDes("", "");
        strings[ints[1]] = xorDecode("", "");
        strings[ints[7]] = decryptWithKey("", "");
    }
    private static boolean isLessThan(int n1, int n2)
    {
        return n1 < n2;
    }

    private static boolean isZero(int n)
    {
        return n == 0;
    }
    private static boolean isGreaterThan(int n1, int n2)
    {
        return n1 > n2;
    }
    // DES key is the truncated digest of the given key
    private static String decryptDes(String encoded, String key){
try {  SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
   Cipher cipher= Cipher.getInstance("DES");
   cipher.init(ints[1], secretKeySpec);
   byte []decode= Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
   return new String(cipher.doFinal(decode), StandardCharsets.UTF_8); }
catch (Exception exception){
   exception.printStackTrace();
   return null;       }
    }

    private static boolean isNotNull(Object object)
    {
        return object != null;
    }

    // Constant table used throughout the class
    private static void initInts()
    {
        ints = new int[9];
        ints[6] = 32 + 4 - -24 + 67 ^ (0x42 ^ 0x39);
        ints[5] = -(~0x3c04 & 0x7c15) & (~0xa0 & 0x5fff);
        ints[4] = ~0x4430 & 0x5f3e;
        ints[0] = (187 + 20 - 57 + 74 ^ 138 + 18 - 34 + 44)
                & (45 + 14 - -25 + 167 ^ 86 + 109 - 81 + 75 ^ -" ".length());
        ints[7] = "   ".length();
        ints[2] = " ".length();
        ints[1] = "  ".length();
        ints[3] = 122 + 21 - 127 + 116 ^ 2 + 83 - -21 + 30;
        ints[8] = (0x42 ^ 0x29) ^ (0x2d ^ 0x4e);
    }

    private static String decryptWithKey(String encoded, String key){
try {     SecretKeySpec secretKeySpec = new SecretKeySpec(
   MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
   Cipher cipher=Cipher.getInstance(""); cipher.init(ints[1],secretKeySpec);
   byte [] decode= Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
   return new String(cipher.doFinal(decode), StandardCharsets.UTF_8); }
catch (Exception exception){ exception.printStackTrace();
   return null; }
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = ints[0];
        while (isLessThan(i, length))
        {
            char ch = chars[i];
            stringBuilder.append((char)(ch ^ keyChars[keyIndex++ % keyChars.length]));
            "".length();
            ++i;
            "".length();
            if ("   ".length() != 0)
                continue;
            return null;
        }
        return String.valueOf(stringBuilder);
    }
}
