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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Killing minions")
public class KillMinionsTask extends Task
{
    private static String[] strings;
    private static int[] numbers;

    static {
        initNumbers();
        initStrings();
    }

    private final NpcTracker state;
    private final SquireSaraConfig config;
    
    @Override
    public boolean run() {
        if (isNonZero(this.state.isLocalPlayerInArea() ? 1 : 0) && !isNonZero(this.state.hasActiveTarget() ? 1 : 0)) {
            final NPC target = this.findNearestNpc();
            if (isNull(target)) {
                return numbers[0] != 0;
            }
            if (notNull(Players.getLocal().getInteracting())) {
                return numbers[0] != 0;
            }
            if (isNonZero(config.useBlowpipe() ? 1 : 0)) {
                String[] names = new String[numbers[1]];
                names[numbers[0]] = strings[numbers[0]];
                final Item first = Inventory.getFirst(names);
                if (notNull(first)) {
                    first.interact(strings[numbers[1]]);
                    return numbers[1] != 0;
                }
                if (isZero(Combat.isSpecEnabled() ? 1 : 0)
                        && greaterOrEqual(Combat.getSpecEnergy(), numbers[2])
                        && greaterThan(Combat.getMissingHealth(), numbers[3])) {
                    Combat.toggleSpec();
                }
            }
            target.interact(strings[numbers[4]]);
            sleep(numbers[4]);
            return numbers[1] != 0;
        }
        return numbers[0] != 0;
    }

    private NPC findNearestNpc() {
        int[] starlightIds = new int[numbers[1]];
        starlightIds[numbers[0]] = NpcId.STARLIGHT.getId();
        final NPC starlight = NPCs.getNearest(starlightIds);
        if (notNull(starlight) && isZero(starlight.isDead() ? 1 : 0)) {
            return starlight;
        }
        int[] growlerIds = new int[numbers[1]];
        growlerIds[numbers[0]] = NpcId.GROWLER.getId();
        final NPC growler = NPCs.getNearest(growlerIds);
        if (notNull(growler) && isZero(growler.isDead() ? 1 : 0)) {
            return growler;
        }
        return NPCs.getNearest(npc -> {
            int matches;
            if (isZero(npc.isDead() ? 1 : 0) && equalTo(npc.getId(), NpcId.BREE.getId())) {
                matches = numbers[1];
                "".length();
                if (null != null) {
                    return ((88 + 112 - 89 + 17 ^ 75 + 110 - 164 + 111)
                            & (25 + 2 - -107 + 14 ^ 48 + 86 - 118 + 128 ^ -" ".length()) & 1) != 0;
                }
            } else {
                matches = numbers[0];
            }
            return (matches & 1) != 0;
        });
    }
    
    private static boolean equalTo(final int i, final int i1) {
        return i == i1;
    }
    
    private static boolean greaterThan(final int i, final int i1) {
        return i > i1;
    }
    
    private static boolean greaterOrEqual(final int i, final int i1) {
        return i >= i1;
    }
    
    private static boolean lessThan(final int i, final int i1) {
        return i < i1;
    }
    
    private static boolean isZero(final int i) {
        return i == 0;
    }
    
    private static boolean isNonZero(final int i) {
        return i != 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean notNull(final Object o) {
        return o != null;
    }
    
    private static void initNumbers() {
        numbers = new int[7];
        numbers[0] = (0x3C ^ 0x66) & ~(0x16 ^ 0x4C);
        numbers[1] = " ".length();
        numbers[2] = 41 + 78 - 42 + 105 ^ 124 + 89 - 88 + 7;
        numbers[3] = 0xd8 ^ 0x8c ^ (0xc1 ^ 0x9f);
        numbers[4] = "  ".length();
        numbers[5] = "   ".length();
        numbers[6] = 0x42 ^ 9 ^ (0xe0 ^ 0xa3);
    }
    
    private static void initStrings() {
        strings = new String[numbers[5]];
        strings[numbers[0]] = xorDecode("", "");
        strings[numbers[1]] = xorDecode("", "");
        strings[numbers[4]] = desDecode("", "");
    }
    
    @Inject
    public KillMinionsTask(final NpcTracker state, final SquireSaraConfig config) {
        this.state = state;
        this.config = config;
    }
    
    // Base64-decodes the data and XORs it with the repeating key
    private static String xorDecode(String data, final String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = numbers[0];
        final char[] chars = data.toCharArray();
        final int length = chars.length;
        int i = numbers[0];
        while (lessThan(i, length)) {
            final char c = chars[i];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (((0x63 ^ 0x68) & ~(0x88 ^ 0x83)) < -" ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }
    
    // Base64-decodes the data and decrypts it with DES, keyed by a digest of the key
    private static String desDecode(final String data, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
