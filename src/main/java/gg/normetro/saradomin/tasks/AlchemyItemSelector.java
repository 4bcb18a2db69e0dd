/*
 * Picks items by a static name-to-value table: the lowest-worth stack in the inventory, the
 * highest-worth stack on the ground inside the tracked area, a per-item lookup, and a comparison
 * between an inventory stack and a ground stack. A static initializer fills an index table, then
 * decodes a string table through those indexes, then builds the alchable-name list and the value
 * table, so every lookup depends on that order having finished. In the three stack comparisons,
 * worth is per-item value times quantity. When the alching config option is off, the ground search
 * leaves out alchable names.
 */
package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.saradomin.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class AlchemyItemSelector {
    /**
     * Static and keyed by item name. Both searches consider only items whose name is a key here,
     * so adding or removing a key changes what can be picked.
     */
    private static final HashMap<String, Integer> itemValues;
    private final NpcTracker npcTracker;
    private final SquireSaraConfig config;
    /**
     * Seven decoded names, in an immutable list built by List.of. The ground search uses it
     * together with config.alch().
     */
    public static final List<String> alchableItems;
    /* Index and value constants */
    private static int[] intConstants;
    /* Decrypted string constants */
    private static String[] stringConstants;

    static {
        // The string table is sized and indexed through the int table, so the int table must be
        // filled first; alchableItems reads the strings, so it must come after both.
        initIntConstants();
        initStringConstants();
        // List.of rejects null elements, so if any of these decodes returned null, class
        // initialization fails here.
        alchableItems = List.of(stringConstants[intConstants[1]], stringConstants[intConstants[3]],
                stringConstants[intConstants[4]], stringConstants[intConstants[5]], stringConstants[intConstants[6]],
                stringConstants[intConstants[7]], stringConstants[intConstants[8]]);
        itemValues = new DefaultValueTable();
    }

    /**
     * Guice supplies both dependencies; the tracker bounds the ground search and the config
     * switches the alchable filter.
     */
    @Inject
    public AlchemyItemSelector(NpcTracker npcTracker, SquireSaraConfig config) {
        this.npcTracker = npcTracker;
        this.config = config;
    }

    /**
     * Returns the inventory stack with the smallest total worth, or an empty Optional if no named
     * item is in the table. Example: 10 items worth 5 each (50) loses to 1 item worth 40 (40), so
     * the single item is returned.
     */
    public Optional<Item> findLowestValueInventoryItem() {
        return Inventory.getAll(item -> isNotNull(item.getName()) && isNonZero(itemValues.containsKey(
                item.getName()) ? 1 : 0)).stream()
                .filter(item -> isZero(item.getName().equals(stringConstants[intConstants[0]]) ? 1 : 0))
                .min(Comparator.comparingInt(item -> itemValues.get(item.getName()) * item.getQuantity()));
    }

    /**
     * Gives the per-item value only, not multiplied by quantity; a name missing from the table
     * gets the fallback from the index table.
     */
    public int getValue(TileItem tileItem) {
        return itemValues.getOrDefault(tileItem.getName(), intConstants[0]);
    }

    /**
     * True only when the ground stack's total is strictly greater than the inventory stack's.
     * Example: inventory 3×20=60 against ground 2×40=80 gives true; equal totals give false.
     */
    public boolean isMoreValuable(Item item, TileItem tileItem) {
        return lessThan(itemValues.get(item.getName()) * item.getQuantity(), itemValues.get(tileItem.getName()) * tileItem.getQuantity());
    }

    /**
     * Returns the ground stack with the largest total worth, among stacks inside the tracker's
     * area whose names are in the table.
     */
    public Optional<TileItem> findHighestValueTileItem() {
        return TileItems.getAll(item ->
                        isNonZero(npcTracker.isWithinArea(item.getWorldLocation()) ? 1 : 0) &&
                                isNotNull(item.getName()) &&
                                isNonZero(itemValues.containsKey(item.getName()) ? 1 : 0)
        ).stream()
                // alchable items are only skipped while alching is off
                .filter(item -> !(isZero(config.alch() ? 1 : 0) && !isZero(alchableItems.contains(item.getName()) ? 1 : 0)))
                .max(Comparator.comparingInt((TileItem tileItem) -> tileItem.getQuantity() * itemValues.getOrDefault(tileItem.getName(), intConstants[2]))
                        .thenComparingDouble(tileItem -> -tileItem.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

    /**
     * Fills only the slots named by the index table. Slots that are never assigned stay null.
     */
    private static void initStringConstants() {
        stringConstants = new String[intConstants[9]];
        stringConstants[intConstants[0]] = decryptWithDigest("", "");
        stringConstants[intConstants[1]] = decryptDes("", "");
        stringConstants[intConstants[3]] = xorDecode("", "");
        stringConstants[intConstants[4]] = xorDecode("", "");
        stringConstants[intConstants[5]] = decryptWithDigest("", "");
        stringConstants[intConstants[6]] = decryptWithDigest("", "");
        stringConstants[intConstants[7]] = decryptWithDigest("", "");
        stringConstants[intConstants[8]] = xorDecode("", "");
    }

    /**
     * The key index wraps with the modulo. For a 3-char key, text positions 0 to 4 use key chars
     * 0, 1, 2, 0, 1. The XOR is done per UTF-16 char after Base64 decoding. Invalid Base64 throws
     * here uncaught, which fails the static initializer.
     */
    private static String xorDecode(String note, String keyString) {
        /* Base64-decodes the text, then XORs it with the repeating key */
        note = new String(Base64.getDecoder().decode(note.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder ciphered = new StringBuilder();
        int keyChar;
        char[] key = keyString.toCharArray();
        int i = 0;
        for (char c : note.toCharArray()) {
            keyChar = i++ % key.length;
            ciphered.append((char) (c ^ key[keyChar]));
        }
        return String.valueOf(ciphered);
    }

    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    /**
     * Unlike decryptDes, this uses the whole digest output as the key. Any exception is printed
     * and turns into a null result, which the caller stores in the table.
     */
    private static String decryptWithDigest(String note, String keyString) {
        /* Decrypts Base64 text with a cipher keyed by the key string's digest */
        String decryptedText = "";
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] key = digest.digest(keyString.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], secretKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(note.getBytes(StandardCharsets.UTF_8)));
            decryptedText = new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return decryptedText;
    }

    /**
     * These small helpers take the 1/0 form of a boolean, so each filter converts its test with a
     * ternary before checking it.
     */
    private static boolean isNonZero(int num) {
        return num != 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int num) {
        return num == 0;
    }

    /**
     * The digest is cut down before building the key because DES accepts only a fixed key length.
     * Any exception gives null.
     */
    private static String decryptDes(String note, String keyString) {
        /* Decrypts Base64 text with DES, keyed by the first bytes of the key string's digest */
        String decryptedText = "";
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] key = digest.digest(keyString.getBytes(StandardCharsets.UTF_8));
            key = Arrays.copyOf(key, intConstants[9]); // use only first 8 bytes
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher DesCipher = Cipher.getInstance("DES");
            DesCipher.init(intConstants[3], secretKey);
            byte[] decryptedBytes = DesCipher.doFinal(Base64.getDecoder().decode(note.getBytes(StandardCharsets.UTF_8)));
            decryptedText = new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return decryptedText;
    }

    /**
     * Must run before initStringConstants, since the string table's size and every slot it writes
     * come from this array.
     */
    private static void initIntConstants() {
        intConstants = new int[10];
        intConstants[0] = (0x9B  ^  0xBA) & ~(0xB5  ^  0x94);
        intConstants[1] = " ".length();
        intConstants[2] = -" ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 24 + 49 - -2 + 106 ^ 106 + 93 - 152 + 130;
        intConstants[6] = 0x4E  ^  0x4B;
        intConstants[7] = 0x74  ^  0x4A  ^  (0x2B  ^  0x13);
        intConstants[8] = 0x7C  ^  0x7B;
        intConstants[9] = 2 ^ 10;
    }
}
