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
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Looting Items",
        priority = 5,
        blocking = true
)
public class LootingTask extends Task {
    private static String[] strings;
    private static int[] numbers;

    static {
        initNumbers();
        initStrings();
    }

    private final SquireSaraConfig config;
    private final NpcTracker state;
    private final AlchemyItemSelector lootLocator;
    private final PriorityItemFinder priorityItemFinder;

    @Override
    public boolean run() {
        if (isZero(state.isLocalPlayerInArea() ? 1 : 0)) {
            return numbers[0] != 0;
        }
        TileItem target = findLootTarget();
        if (isNull(target)) {
            return numbers[0] != 0;
        }
        int lowValue;
        if (lessThan(lootLocator.getValue(target), numbers[1])) {
            lowValue = numbers[2];
            "".length();
            if (((0x32 ^ 0x40 ^ (0xd9 ^ 0x90)) & (82 + 141 - 86 + 11 ^ 74 + 93 - 92 + 100 ^ -" ".length()))
                    > ((0xba ^ 0x90 ^ (0x87 ^ 0xba)) & (143 + 141 - 203 + 77 ^ 91 + 82 - 70 + 34 ^ -" ".length()))) {
                return ((0x57 ^ 0x4a ^ (4 ^ 0x40)) & (0x2e ^ 0x5b ^ (0xc ^ 0x20) ^ -" ".length()) & 1) != 0;
            }
        } else {
            lowValue = numbers[0];
        }
        if (isNonZero(state.hasActiveTarget() ? 1 : 0) && isNonZero(lowValue)) {
            return numbers[0] != 0;
        }
        if (isNonZero(lowValue)
                && (!isZero(state.hasNearbyLivingMinion() ? 1 : 0) || isNonZero(Players.getLocal().isMoving() ? 1 : 0))) {
            return numbers[0] != 0;
        }
        if (isNonZero(lowValue) && lessOrEqual(state.getTicksUntilRespawn(), numbers[3])) {
            return numbers[0] != 0;
        }
        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            int[] ids = new int[numbers[2]];
            ids[numbers[0]] = target.getId();
            if (!isNonZero(Inventory.contains(ids) ? 1 : 0) || isZero(target.isStackable() ? 1 : 0)) {
                String[] names = new String[numbers[2]];
                names[numbers[0]] = strings[numbers[0]];
                Item first = Inventory.getFirst(names);
                if (notNull(first)) {
                    first.interact(strings[numbers[2]]);
                    return numbers[2] != 0;
                }
                Item priorityItem = priorityItemFinder.findLowestPriorityItem();
                if (notNull(priorityItem)) {
                    String action = strings[numbers[4]];
                    if (isNonZero(priorityItem.hasAction(name -> action.equals(name)) ? 1 : 0)) {
                        return numbers[0] != 0;
                    }
                    priorityItem.interact(strings[numbers[5]]);
                    return numbers[2] != 0;
                }
                Item cheapest = lootLocator.findLowestValueInventoryItem().orElse(null);
                if (isNull(cheapest)) {
                    return numbers[0] != 0;
                }
                if (isZero(lootLocator.isMoreValuable(cheapest, target) ? 1 : 0)) {
                    return numbers[0] != 0;
                }
                cheapest.interact(strings[numbers[6]]);
            }
        }
        if (isNonZero(Movement.isRunEnabled() ? 1 : 0) && isNonZero(config.turnOffRun() ? 1 : 0)) {
            Movement.toggleRun();
        }
        target.interact(strings[numbers[7]]);
        sleep(numbers[2]);
        return numbers[2] != 0;
    }

    private TileItem findLootTarget() {
        TileItem best = lootLocator.findHighestValueTileItem().orElse(null);
        if (notNull(best) && greaterOrEqual(lootLocator.getValue(best), numbers[1])) {
            return best;
        }
        TileItem nearest = TileItems.getNearest(tileItem -> {
            int matches;
            if (isNonZero(tileItem.getName().toLowerCase().contains(strings[numbers[8]]) ? 1 : 0)
                    && isNonZero(Reachable.isInteractable(tileItem) ? 1 : 0)) {
                matches = numbers[2];
                "".length();
                if (-" ".length() > " ".length()) {
                    return ((0xea ^ 0xc3) & ~(0x43 ^ 0x6a) & 1) != 0;
                }
            } else {
                matches = numbers[0];
            }
            return (matches & 1) != 0;
        });
        if (notNull(nearest) && isPositive(Combat.getMissingHealth())) {
            return nearest;
        }
        return best;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean notNull(Object o) {
        return o != null;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean lessOrEqual(int i, int i1) {
        return i <= i1;
    }

    private static boolean greaterOrEqual(int i, int i1) {
        return i >= i1;
    }

    private static boolean lessThan(int i, int i1) {
        return i < i1;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static void initNumbers() {
        numbers = new int[11];
        numbers[0] = ("  ".length() ^ (0x56 ^ 0)) & (200 + 165 - 251 + 109 ^ 103 + 83 - 146 + 99 ^ -" ".length());
        numbers[1] = -" ".length() & (~1 & 0x7fffffff);
        numbers[2] = " ".length();
        numbers[3] = 0x58 ^ 0x52;
        numbers[4] = "  ".length();
        numbers[5] = "   ".length();
        numbers[6] = 0x95 ^ 0x86 ^ (0x3e ^ 0x29);
        numbers[7] = 0xb8 ^ 0xbd;
        numbers[8] = 0xc ^ 0x19 ^ (0x3c ^ 0x2f);
        numbers[9] = 0xa9 ^ 0xae;
        numbers[10] = 24 + 109 - -12 + 14 ^ 59 + 126 - 179 + 145;
    }

    private static void initStrings() {
        strings = new String[numbers[9]];
        strings[numbers[0]] = xorDecode("", "");
        strings[numbers[2]] = xorDecode("", "");
        strings[numbers[4]] = xorDecode("", "");
        strings[numbers[5]] = xorDecode("", "");
        strings[numbers[6]] = xorDecode("", "");
        strings[numbers[7]] = desDecode("", "");
        strings[numbers[8]] = desDecode("", "");
    }

    // Base64-decodes the data and XORs it with the repeating key
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = numbers[0];
        char[] chars = data.toCharArray();
        int length = chars.length;
        int i = numbers[0];
        while (lessThan(i, length)) {
            char c = chars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if ("  ".length() == -" ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    // Base64-decodes the data and decrypts it with DES, keyed by a digest of the key
    private static String desDecode(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), numbers[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    public LootingTask(final NpcTracker state, final AlchemyItemSelector lootLocator, final PriorityItemFinder priorityItemFinder, final SquireSaraConfig config) {
        this.state = state;
        this.lootLocator = lootLocator;
        this.priorityItemFinder = priorityItemFinder;
        this.config = config;
    }
}
