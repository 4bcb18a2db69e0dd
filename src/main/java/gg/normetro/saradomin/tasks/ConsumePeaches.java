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
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Consuming peaches", priority = 5, blocking = true)
public class ConsumePeaches extends Task
{
    private final NpcTracker state;
    private static int[] ints;
    private static String[] strings;
    private final TickTimer consumableTimer;

    @Inject
    public ConsumePeaches(NpcTracker state, TickTimer consumableTimer)
    {
        this.state = state;
        this.consumableTimer = consumableTimer;
    }

    @Override
    public boolean run()
    {
        if (state.isLocalPlayerInArea() && !state.hasActiveTarget())
        {
            if (Combat.getMissingHealth() < ints[1] || !consumableTimer.isIdle())
                return ints[0] != 0;

            if (state.hasNearbyLivingMinion())
                return ints[0] != 0;

            Item peach = Inventory.getFirst(item -> item.getName().toLowerCase().contains(strings[ints[2]]));
            if (peach == null)
                return ints[0] != 0;

            peach.interact(strings[ints[0]]);
            consumableTimer.markInteractionTick();
            return ints[2] != 0;
        }

        return ints[0] != 0;
    }

    // Constant table used throughout the class
    private static void initInts()
    {
        ints = new int[4];
        ints[0] = (0xdb ^ 0xc3 ^ (0x67 ^ 0x1f)) & (0x4e ^ 0x2b ^ (0x6a ^ 0x6f) ^ -" ".length());
        ints[2] = " ".length();
        ints[3] = "  ".length();
        ints[1] = (27 + 172 - 13 + 21 ^ 130 + 21 - 78 + 126);
    }
    private static boolean isNonZero(int n)
    {
        return n != 0;
    }
    private static boolean isZero(int n)
    {
        return n == 0;
    }

    private static void initStrings()
    {
        strings = new String[ints[3]];

        strings[ints[0]] = decryptDes("", "");
        strings[ints[2]] = decryptWithKey("", "");
    }
    static
    {
        initInts();
        initStrings();
    }
    private static boolean isGreaterOrEqual(int n1, int n2)
    {
        return n1 >= n2;
    }
private static String decryptWithKey(String encoded, String key){
try { MessageDigest messageDigest=MessageDigest.getInstance("");
   SecretKeySpec secretKeySpec=new SecretKeySpec(messageDigest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
   Cipher cipher=Cipher.getInstance(""); cipher.init(ints[3],secretKeySpec);
   byte[]decode=Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
   return new String(cipher.doFinal(decode),StandardCharsets.UTF_8); }
catch (Exception exception){
   exception.printStackTrace();
   return null;          }
    }
    private static boolean isNull(Object object)
    {
        return object == null;
    }

    // DES key is the truncated digest of the given key
    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[1]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3], secretKeySpec);
            byte[] decoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }
}
