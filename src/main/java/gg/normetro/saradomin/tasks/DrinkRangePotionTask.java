/*
 * Decides whether to use a Ranged boost item from the inventory and, when every check passes,
 * interacts with it. run reads area, target, respawn and idle state from the shared NpcTracker,
 * then looks at the inventory and the gap between boosted and base Ranged. Each failed check
 * returns false, and only the interaction path returns true. The static block must fill CONSTANTS
 * before STRINGS, since initStrings indexes CONSTANTS and run reads STRINGS for the item filter
 * and the action name.
 */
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
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking range potion")
public class DrinkRangePotionTask extends Task {
    private final NpcTracker state;

    @Inject
    public DrinkRangePotionTask(NpcTracker state) {
        this.state = state;
    }

    private static int[] CONSTANTS;
    private static String[] STRINGS;

    static {
        initConstants();
        initStrings();
    }

    @Override
    public boolean run() {
        // Skips when the player is outside the tracked area or already has an active target.
        if (!isNonZero((state.isLocalPlayerInArea()) ? 1 : 0)
                || isNonZero((state.hasActiveTarget()) ? 1 : 0)) {
            return CONSTANTS[0] != 0;
        }

        // With more than 20 ticks until respawn it waits; at 20 or fewer it goes on.
        if (isGreater(state.getTicksUntilRespawn(), CONSTANTS[1])) {
            return CONSTANTS[0] != 0;
        }

        // An idle tracked NPC also skips; the null check keeps a missing tracked NPC from being
        // dereferenced.
        if (isNotNull(state.getTrackedNpc())
                && isNonZero((state.getTrackedNpc().isIdle()) ? 1 : 0)) {
            return CONSTANTS[0] != 0;
        }

        // The predicate is false only when the lowercased name contains neither STRINGS[1] nor
        // STRINGS[2], so the first item matching either fragment is taken.
        Item rangingPotion = Inventory.getFirst(item -> {
            return isZero(item.getName().toLowerCase().contains(STRINGS[CONSTANTS[3]]) ? 1 : 0)
                    && !isNonZero((item.getName().toLowerCase().contains(STRINGS[CONSTANTS[4]])) ? 1 : 0)
                            ? CONSTANTS[0] != 0
                            : CONSTANTS[3] != 0;
        });
        if (isNull(rangingPotion)) {
            return CONSTANTS[0] != 0;
        }

        // Acts only while the boost is 6 or less: base 90 with boosted 96 gives 6 and proceeds,
        // while boosted 97 gives 7 and returns false.
        if (isGreater(Skills.getBoostedLevel(Skill.RANGED) - Skills.getLevel(Skill.RANGED), CONSTANTS[2])) {
            return CONSTANTS[0] != 0;
        }
        // STRINGS[0] is the interaction action name, and the true result follows only this call.
        rangingPotion.interact(STRINGS[CONSTANTS[0]]);
        return CONSTANTS[3] != 0;
    }

    /**
     * Entries 0 and 1 serve both as false/true results and as STRINGS indexes, and entry 4 is both
     * a STRINGS index and the cipher mode in decryptDes.
     */
    private static void initConstants() {
        (CONSTANTS = new int[7])[0] = 0;
        CONSTANTS[1] = 20;
        CONSTANTS[2] = 6;
        DrinkRangePotionTask.CONSTANTS[3] = 1;
        DrinkRangePotionTask.CONSTANTS[4] = 2;
        // Size of the STRINGS table.
        CONSTANTS[5] = 3;
        // Key length in bytes for DES.
        DrinkRangePotionTask.CONSTANTS[6] = 8;
    }

    // Encrypted string table, decoded once at class load.
    private static void initStrings() {
        (STRINGS = new String[CONSTANTS[5]])[CONSTANTS[0]] = decryptDes("", "");
        DrinkRangePotionTask.STRINGS[CONSTANTS[3]] = decodeXor("", "");
        DrinkRangePotionTask.STRINGS[CONSTANTS[4]] = decryptDes("", "");
    }

    // DES-decrypts Base64 input using a key derived from the digest of the second argument.
    private static String decryptDes(final String s, final String s2) {
        try {
            // The digest is cut, or zero-padded if shorter, to the 8 bytes a DES key needs.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(
                            s2.getBytes(StandardCharsets.UTF_8)), CONSTANTS[6]),
                    "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(CONSTANTS[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure yields null, which leaves that STRINGS slot null.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        // The key position runs separately and wraps by modulo, so with a 3-char key, chars 0, 3
        // and 6 all use key char 0; XOR works on the UTF-8-decoded chars, not on raw bytes.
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
}
