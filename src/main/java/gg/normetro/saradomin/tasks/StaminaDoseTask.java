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
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking stamina dose", priority = 8)
public class StaminaDoseTask extends Task {
	   private final TickTimer consumableTimer;
	   private final AltarRegions altarRegions;
	   private final NpcTracker state;
	   private static String[] stringConstants;
	   private static int[] constants;

	   public boolean run() {
	      if (isZero(this.state.isLoggedIn() ? 1 : 0)) {
	         return constants[0] != 0;
	      } else if (isNonZero(this.state.isReady() ? 1 : 0) && !isNotNull(this.altarRegions.findCurrentRegion())) {
	         if (isLessThan(Movement.getRunEnergy(), constants[1]) && !isNonZero(Movement.isStaminaBoosted() ? 1 : 0)) {
	            Item first = Inventory.getFirst((item) -> {
	               return item.getName().startsWith(stringConstants[constants[3]]);
	            });
	            if (isNotNull(first) && !isZero(this.consumableTimer.isIdle() ? 1 : 0)) {
	               first.interact(stringConstants[constants[0]]);
	               this.consumableTimer.markInteractionTick();
	               sleep(constants[2]);
	               return constants[3] != 0;
	            } else {
	               return constants[0] != 0;
	            }
	         } else {
	            return constants[0] != 0;
	         }
	      } else {
	         return constants[0] != 0;
	      }
	   }

	   private static boolean isLessThan(int left, int right) {
	      return left < right;
	   }

	   private static boolean isNonZero(int value) {
	      return value != 0;
	   }

	   @Inject
	   public StaminaDoseTask(NpcTracker state, AltarRegions altarRegions, TickTimer consumableTimer) {
	      this.state = state;
	      this.altarRegions = altarRegions;
	      this.consumableTimer = consumableTimer;
	   }

	   private static boolean isNotNull(Object o) {
	      return o != null;
	   }

	   private static void initConstants() {
	      constants = new int[6];
	      constants[0] = (0x4b ^ 7 ^ "   ".length()) & (0x6d ^ 0x77 ^ (0xa ^ 0x5f) ^ -" ".length());
	      constants[1] = 0x9b ^ 0x85;
	      constants[2] = "   ".length();
	      constants[3] = " ".length();
	      constants[4] = "  ".length();
	      constants[5] = 0xde ^ 0xb1 ^ (0xe7 ^ 0x80);
	   }

	   // Base64-decodes the input, then XORs it with the repeating key
	   private static String decodeXorString(String encoded, String key) {
	      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	      StringBuilder sb = new StringBuilder();
	      char[] keyChars = key.toCharArray();
	      int keyIndex = constants[0];
	      char[] chars = encoded.toCharArray();
	      int length = chars.length;

	      for(int i = constants[0]; isLessThan(i, length); ++i) {
	         char c = chars[i];
	         sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
	         "".length();
	         ++keyIndex;
	         "".length();
	         if (-" ".length() >= " ".length()) {
	            return null;
	         }
	      }

	      return String.valueOf(sb);
	   }

	   private static String decryptDesString(String encrypted, String key) {
	      try {
	         SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
	         Cipher cipher = Cipher.getInstance("DES");
	         cipher.init(constants[4], secretKeySpec);
	         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	      } catch (Exception e) {
	         e.printStackTrace();
	         return null;
	      }
	   }

	   private static boolean isZero(int value) {
	      return value == 0;
	   }

	   private static void initStringConstants() {
	      stringConstants = new String[constants[4]];
	      stringConstants[constants[0]] = decryptDesString("", "");
	      stringConstants[constants[3]] = decodeXorString("", "");
	   }

	   static {
	      initConstants();
	      initStringConstants();
	   }
	}
