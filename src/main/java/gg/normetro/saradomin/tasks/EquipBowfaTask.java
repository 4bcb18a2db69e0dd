/*
 * Interacts with an inventory item whose name holds a stored fragment, but only when the
 * useBlowpipe config flag is on and the NPC state allows it. run checks the config first, then
 * NpcTracker state, then the inventory, returning true only after interacting and false otherwise.
 * The static block fills CONSTANTS before STRINGS, because initStrings indexes CONSTANTS.
 */
package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Equipping Bowfa")
public class EquipBowfaTask extends Task {
    private final SquireSaraConfig config;
    private final NpcTracker state;

    private static int[] CONSTANTS;
    private static String[] STRINGS;
    
    static {
        initConstants();
        initStrings();
    }

    @Inject
    public EquipBowfaTask(SquireSaraConfig config, NpcTracker state) {
        this.config = config;
        this.state = state;
    }

    @Override
    public boolean run() {
        // With the flag off, the task never acts.
        if (isZero((config.useBlowpipe()) ? 1 : 0)) {
            return CONSTANTS[0] != 0;
        }

        // Holds off only when all three hold: a living minion is nearby, no target is active, and
        // more than 10 ticks remain; 11 ticks waits, while 10 goes on.
        if (isNonZero((state.hasNearbyLivingMinion()) ? 1 : 0)
                && isZero((state.hasActiveTarget()) ? 1 : 0)
                && isGreater(state.getTicksUntilRespawn(), CONSTANTS[1])) {
            return CONSTANTS[0] != 0;
        }

        // Also skips while a tracked NPC is idle; null means nothing is tracked and falls through.
        if (isNotNull(state.getTrackedNpc()) && isNonZero((state.getTrackedNpc().isIdle()) ? 1 : 0)) {
            return CONSTANTS[0] != 0;
        }

        // The match is case-sensitive on the raw name, and the first matching item is used.
        final Item bowfa = Inventory.getFirst(
                item -> item.getName().contains(STRINGS[CONSTANTS[2]]));
        if (isNotNull(bowfa)) {
            // STRINGS[0] is the action name; CONSTANTS[2] is 1, so this path returns true.
            bowfa.interact(STRINGS[CONSTANTS[0]]);
            return CONSTANTS[2] != 0;
        }
        return CONSTANTS[0] != 0;
    }

    /**
     * Entry 3 (2) is both the STRINGS size and the cipher mode, and entry 4 (8) is the DES key
     * length in bytes.
     */
    private static void initConstants() {
        (CONSTANTS = new int[5])[0] = 0;
        EquipBowfaTask.CONSTANTS[1] = 10;
        EquipBowfaTask.CONSTANTS[2] = 1;
        EquipBowfaTask.CONSTANTS[3] = 2;
        EquipBowfaTask.CONSTANTS[4] = 8;
    }

    // Encrypted string table, decoded once at class load.
    private static void initStrings() {
        (STRINGS = new String[CONSTANTS[3]])[CONSTANTS[0]] = decryptDes("", "");
        EquipBowfaTask.STRINGS[CONSTANTS[2]] = decodeXor("", "");
    }

    // DES-decrypts Base64 input using a key derived from the digest of the second argument.
    private static String decryptDes(final String s, final String s2) {
        try {
            // The key is the digest cut or zero-padded to 8 bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(
                            s2.getBytes(StandardCharsets.UTF_8)), CONSTANTS[4]),
                    "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // CONSTANTS[3] is 2, which is Cipher.DECRYPT_MODE.
            instance.init(CONSTANTS[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // A failure leaves null in that STRINGS slot.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        // The key position wraps by modulo, so with a 4-char key, char 5 uses key char 1.
        int length = CONSTANTS[0];
        final char[] charArray2 = s.toCharArray();
        int length2 = charArray2.length;
        int i = CONSTANTS[0];
        while (i < length2) {
            sb.append((char) (charArray2[i] ^ charArray[length % charArray.length]));
            ++length;
            ++i;
        }
        return String.valueOf(sb);
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
}
