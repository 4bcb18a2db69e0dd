package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

@TaskDesc(name = "Entering room", register = true)
public class EnterRoomTask extends Task {

    private static final int COINS_ID = 995;

    private static final int MIN_COINS = 150000;

    private final NpcTracker state;

    private boolean chatTriggered;

    private static String[] stringPool;

    static {
        initStringPool();
    }

    @Inject
    public EnterRoomTask(NpcTracker state) {
        this.state = state;
    }

    private static void initStringPool() {
        stringPool = new String[9];
        stringPool[0] = decodeXor("", "");
        stringPool[1] = decryptWithDigestKey("", "");
        stringPool[2] = decryptDes("", "");
        stringPool[3] = decryptDes("", "");
        stringPool[4] = decodeXor("", "");
        stringPool[5] = decodeXor("", "");
        stringPool[6] = decryptDes("", "");
        stringPool[7] = decryptWithDigestKey("", "");
        stringPool[8] = decodeXor("", "");
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String data, String key) {
        data = new String(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    @Override
    public boolean run() {
        if (state.isBlocked() || state.getKillCount() < state.getRequiredKillCount()) {
            return false;
        }

        TileObject door = TileObjects.getNearest(object ->
                object.hasAction(stringPool[7]) &&
                        object.getName().equals(stringPool[8]) && object.getPlane() == Static.getClient().getPlane() && Reachable.isInteractable(object)
        );

        if (Objects.isNull(door)) {
            door = TileObjects.getNearest(object -> object.getName().equals(stringPool[6]) && Reachable.isInteractable(object) && Static.getClient().getPlane() == object.getPlane());
            if (Objects.nonNull(door)) {
                // hop to a random members world when other players are around or the chat flag was set
                if (hasNearbyPlayers()) {
                    Worlds.hopTo(Worlds.getRandom(world -> world.isNormal() && world.isMembers()));
                    chatTriggered = false;
                    return true;
                } else if (door.hasAction(stringPool[0]) && Inventory.getCount(true, COINS_ID) > MIN_COINS) {
                    door.interact(stringPool[1]);
                } else {
                    door.interact(stringPool[2], stringPool[3]);
                }
                return true;
            }
            return false;
        }

        door.interact(stringPool[5]);
        return true;
    }

    private boolean hasNearbyPlayers() {
        if (chatTriggered) {
            return true;
        }
        List<Player> nearbyPlayers = Players.getAll(player -> state.isWithinArea(player.getWorldLocation()));
        return !nearbyPlayers.isEmpty();
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (event.getMessage().contains(stringPool[4])) {
            this.chatTriggered = true;
        }
    }

}
