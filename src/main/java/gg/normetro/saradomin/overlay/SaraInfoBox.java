package gg.normetro.saradomin.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.saradomin.SquireSaradomin;
import gg.normetro.saradomin.tasks.NpcTracker;
import gg.normetro.saradomin.tasks.PrayerLookup;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class SaraInfoBox extends OverlayPanel {
    private final SquireSaradomin plugin;
    private final NpcTracker npcTracker;
    private final TaskManager taskManager;
    private final PrayerLookup prayerLookup;

    @Inject
    public SaraInfoBox(SquireSaradomin plugin, NpcTracker npcTracker, PrayerLookup prayerLookup) {
        this.plugin = plugin;
        this.npcTracker = npcTracker;
        this.prayerLookup = prayerLookup;
        this.taskManager = plugin.getManager();
        setPosition(OverlayPosition.TOP_LEFT);
    }

    private static String[] labels;
    private static int[] numbers;

    private static void initNumbers() {
        numbers = new int[9];
        numbers[0] = 10;
        numbers[1] = 0;
        numbers[2] = " ".length();
        numbers[3] = "  ".length();
        numbers[4] = "   ".length();
        numbers[5] = 0x3C ^ 0x38;
        numbers[6] = 5;
        numbers[7] = 0xB4 ^ 0xB2;
        numbers[8] = 0xAA ^ 0xA2;
    }

    static {
        initNumbers();
        initLabels();
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if (isNonZero(plugin.isPaintDisabled() ? 1 : 0)) return null;

        panelComponent.setBorder(new Rectangle(numbers[0], numbers[0], numbers[0], numbers[0]));

        String title = labels[numbers[1]];
        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(title)
                .build());

        panelComponent.getChildren().
                add(LineComponent.builder().
                        left(labels[numbers[2]]).
                        right(String.valueOf(npcTracker.hasActiveTarget()))
                        .build());

        panelComponent.getChildren().
                add(LineComponent.builder().
                        left(labels[numbers[3]]).
                        right(String.valueOf(npcTracker.isLocalPlayerInArea()))
                        .build());

        panelComponent.getChildren().
                add(LineComponent.builder().
                        left(labels[numbers[4]]).
                        right(String.valueOf(npcTracker.getDespawnCount()))
                        .build());



        panelComponent.getChildren().
                add(LineComponent.builder().
                        left(labels[numbers[5]]).
                        right(taskManager.getCurrentTask())
                        .build());

        panelComponent.getChildren().
                add(LineComponent.builder().
                        left(labels[numbers[6]]).
                        right(String.valueOf(plugin.isIdle()))
                        .build());



        return super.render(graphics);
    }

    // Decodes a Base64 DES-encrypted label; the key is derived from a digest of the passphrase
    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), numbers[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initLabels() {
        labels = new String[numbers[7]];
        labels[numbers[1]] = decryptCipher("", "");
        labels[numbers[2]] = decryptDes("", "");
        labels[numbers[3]] = xorDecode("", "");
        labels[numbers[4]] = decryptDes("", "");
        labels[numbers[5]] = decryptDes("", "");
        labels[numbers[6]] = decryptCipher("", "");
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    // Decodes a Base64 encrypted label using the full digest of the passphrase as key
    private static String decryptCipher(String encryptedData, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(numbers[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 label and XORs it with the repeating key
    private static String xorDecode(String s, String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = numbers[1];
        for (final char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if ("  ".length() == "   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
