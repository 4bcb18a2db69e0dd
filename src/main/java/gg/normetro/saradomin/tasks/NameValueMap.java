/*
 * Maps item names to integer values; the constructor fills it with ten decoded names, and some of
 * them share a value slot. A static initializer builds the index table and then the string table
 * before any instance can exist, so every lookup in the constructor sees both arrays. Names come
 * from three decoders: repeating-key XOR over Base64 text, DES keyed by a shortened digest, and a
 * cipher keyed by a full digest. Both cipher helpers return null on any exception.
 */
package gg.normetro.saradomin.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class NameValueMap extends HashMap<String, Integer> {
    final PriorityItemFinder source;

    /**
     * Keeps the finder in source. Every entry is added here, so a fresh map always holds the same
     * pairs.
     */
    NameValueMap(PriorityItemFinder finder) {
        this.source = finder;
        // HashMap.put replaces an existing key, so if two decoded names are equal, the later value
        // wins. It also accepts a null key, so a failed decode adds a null-named entry instead of
        // raising an error.
        this.put(stringConstants[intConstants[0]], intConstants[1]);
        this.put(stringConstants[intConstants[2]], intConstants[1]);
        this.put(stringConstants[intConstants[3]], intConstants[1]);
        this.put(stringConstants[intConstants[4]], intConstants[5]);
        this.put(stringConstants[intConstants[6]], intConstants[7]);
        this.put(stringConstants[intConstants[8]], intConstants[9]);
        this.put(stringConstants[intConstants[10]], intConstants[11]);
        this.put(stringConstants[intConstants[12]], intConstants[13]);
        this.put(stringConstants[intConstants[14]], intConstants[14]);
        this.put(stringConstants[intConstants[15]], intConstants[14]);
    }

    /* Decrypted string constants */
    private static String[] stringConstants;
    static {
        // the integer table must exist before the strings are decoded
        initIntConstants();
        initStringConstants();
    }
    /**
     * The size comes from the index table, and only the listed slots are filled. The constructor
     * reads exactly these slots.
     */
    private static void initStringConstants() {
        stringConstants = new String[intConstants[16]];
        stringConstants[intConstants[0]] = xorDecode("", "");
        stringConstants[intConstants[2]] = decryptDes("", "");
        stringConstants[intConstants[3]] = xorDecode("", "");
        stringConstants[intConstants[4]] = decryptWithDigest("", "");
        stringConstants[intConstants[6]] = decryptDes("", "");
        stringConstants[intConstants[8]] = decryptDes("", "");
        stringConstants[intConstants[10]] = decryptDes("", "");
        stringConstants[intConstants[12]] = xorDecode("", "");
        stringConstants[intConstants[14]] = decryptWithDigest("", "");
        stringConstants[intConstants[15]] = decryptWithDigest("", "");
    }

    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    /**
     * The digest output is trimmed to the DES key length before use. Any failure while hashing,
     * initializing or decrypting is printed and gives null.
     */
    private static String decryptDes(String note, String keyString) {
        /* Decrypts Base64 text with DES, keyed by the first bytes of the key string's digest */
        String decryptedText = "";
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] key = digest.digest(keyString.getBytes(StandardCharsets.UTF_8));
            key = Arrays.copyOf(key, intConstants[14]); // use only first 8 bytes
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
     * The full digest becomes the key, so the digest length must suit the chosen cipher. If it
     * doesn't, init throws and the result is null.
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
     * Key chars repeat through the modulo index. This helper has no try block, so invalid Base64
     * throws out of the static initializer and class loading fails.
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

    /* Index and value constants */
    private static int[] intConstants;
    /**
     * The intConstants declaration above has no initializer, so it does not overwrite the array
     * that the earlier static block already built. Giving it one would reset the table after the
     * strings were decoded.
     */
    private static void initIntConstants() {
        intConstants = new int[17];
        intConstants[0] = (161 + 117 - 234 + 177 ^ 157 + 153 - 212 + 61) & (175 + 80 - 87 + 78 ^ 70 + 81 - 79 + 108 ^ -" ".length());
        intConstants[1] = 0x23  ^  0x5e  ^  (0xD7  ^  0xBC);
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 'W' + '\u007f' - 'l' + '\u0018' ^ 134 + '\u0056' - 'n' + 40;
        intConstants[6] = 0x43  ^  8  ^  (0x5A  ^  0x15);
        intConstants[7] = "  ".length() ^ (0x1C ^ 0xC);
        intConstants[8] = 3 ^ 6;
        intConstants[9] = 0x3F  ^  0x2F;
        intConstants[10] = 0xBE  ^  0xB8;
        intConstants[11] = 169 + 20 - 29 + 25 ^ 127 + 133 - 106 + 29;
        intConstants[12] = 0x2F  ^  0x28;
        intConstants[13] = 0x5D  ^  0x56;
        intConstants[14] = 0xB0 ^ 0xC3 ^ (0xBE  ^  0xC5);
        intConstants[15] = 0x73  ^  0x7A;
        intConstants[16] = 0xA9  ^  0x9E  ^  (0x39  ^  0x4);
    }
}
