package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Getting Killcount", priority = 5)
public class KillcountTask extends Task {
    private static int[] constants;
    private static String[] decodedStrings;
    private static final WorldPoint safeSpot;
    private final Client client;
    private final NpcTracker state;
    private final SquireSaraConfig config;

    @Inject
    public KillcountTask(NpcTracker state, SquireSaraConfig config) {
        this.state = state;
        this.config = config;

        client = Static.getClient();
    }

    @Override
    public boolean run() {
        if (isZero(state.isStarted() ? 1 : 0)) return constants[0] != 0;
        if (isNonZero(state.isBusy() ? 1 : 0)) return constants[0] != 0;
        if (isGreaterOrEqual(state.getKillCount(), state.getRequiredKillCount())) return constants[0] != 0;

        Player local = Players.getLocal();
        if (isNotNull(local.getInteracting())) return constants[0] != 0;

        List<String> names;

        if (isNonZero((config.kcSpirituals() ? 1 : 0))) {
            names = List.of(
                decodedStrings[constants[0]],
                decodedStrings[constants[1]]
            );
        } else {
            names = List.of(decodedStrings[constants[2]]);
        }

        NPC nearest = NPCs.getNearest(npc ->
        {
            boolean alive = isZero(npc.isDead() ? 1 : 0);
            boolean listed = isNonZero((names.contains(npc.getName()) ? 1 : 0));
            return (alive && listed ? constants[1] : constants[0]) != 0;
        });

        if (isGreater(local.distanceTo(safeSpot), constants[3])) {
            Movement.walkTo(safeSpot);
            return constants[1] != 0;
        }

        if (isNull(nearest)) {
            if (isLessOrEqual(Players.getLocal().distanceTo(safeSpot), constants[4])) {
                Worlds.hopTo(Worlds.getRandom(world -> ((isNonZero(world.isMembers() ? 1 : 0)
                    && isNonZero(world.isNormal() ? 1 : 0)) ? constants[1] : constants[0]) != 0));
                sleep(constants[5]);

                return constants[1] != 0;
            }

            return constants[0] != 0;
        }
        nearest.interact(decodedStrings[constants[6]]);

        sleep(constants[2]);
        return constants[1] != 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isLessOrEqual(int i, int i1) {
        return i <= i1;
    }

    private static boolean isGreater(int i, int i1) {
        return i > i1;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }


    private static boolean isGreaterOrEqual(int i, int i1) {
        return i >= i1;
    }

    static {
        initConstants();
        initStrings();

        safeSpot = new WorldPoint(constants[7], constants[8], constants[2]);
    }

    private static void initConstants() {
        constants = new int[9];
        constants[0] = "  ".length() & ~"  ".length();
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = 0x7B ^ 0x7D;
        constants[4] = 0x56 ^ 0x2D ^ (0x23 ^ 0x52);
        constants[5] = 0x72 ^ 0x76;
        constants[6] = "   ".length();
        constants[7] = -(~0x3840 & 0x7CE7) & (~0x3000 & 0x7FFF);
        constants[8] = -(~0x500 & 0x2F43) & (~0x4008 & 0x7EFF);
    }

    private static void initStrings() {
        decodedStrings = new String[constants[5]];
        decodedStrings[constants[0]] = decodeXor("", "");
        decodedStrings[constants[1]] = decodeXor("", "");
        decodedStrings[constants[2]] = decryptString("", "");
        decodedStrings[constants[6]] = decryptString("", "");

    }

    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static String decryptString(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("")
                .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
