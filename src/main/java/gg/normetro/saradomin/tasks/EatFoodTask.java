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
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food", priority = 8)
public class EatFoodTask extends Task {
	   private static String[] stringConstants;
	   private static int[] constants;
	   private final TickTimer consumableTimer;
	   private final AltarRegions altarRegions;
	   private final NpcTracker state;
	   private final SquireSaraConfig config;

	   private static boolean isLessOrEqual(int left, int right) {
	      return left <= right;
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
	         if (" ".length() <= -" ".length()) {
	            return null;
	         }
	      }

	      return String.valueOf(sb);
	   }

	   private static boolean isNull(Object o) {
	      return o == null;
	   }

	   @Inject
	   public EatFoodTask(NpcTracker state, AltarRegions altarRegions, TickTimer consumableTimer, SquireSaraConfig config) {
	      this.state = state;
	      this.altarRegions = altarRegions;
	      this.consumableTimer = consumableTimer;
	      this.config = config;
	   }

	   private static boolean isLessThan(int left, int right) {
	      return left < right;
	   }

	   private boolean giveUp() {
	      return constants[0] != 0;
	   }

	   private static String decryptWithDigestKey(String encrypted, String key) {
	      try {
	         SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
	         Cipher cipher = Cipher.getInstance("");
	         cipher.init(constants[2], secretKeySpec);
	         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	      } catch (Exception e) {
	         e.printStackTrace();
	         return null;
	      }
	   }

	   private static void initStringConstants() {
	      stringConstants = new String[constants[4]];
	      stringConstants[constants[0]] = decodeXorString("", "");
	      stringConstants[constants[1]] = decryptDesString("", "");
	      stringConstants[constants[2]] = decryptWithDigestKey("", "");
	      stringConstants[constants[3]] = decryptWithDigestKey("", "");
	   }

	   private static void initConstants() {
	      constants = new int[6];
	      constants[0] = (136 + 109 - 220 + 116 ^ 176 + 146 - 245 + 115) & (149 + 11 - 13 + 84 ^ 93 + 136 - 124 + 65 ^ -" ".length());
	      constants[1] = " ".length();
	      constants[2] = "  ".length();
	      constants[3] = "   ".length();
	      constants[4] = 0x43 ^ 0x78 ^ (0x2c ^ 0x13);
	      constants[5] = 4 + 106 - 19 + 52 ^ 13 + 2 - -67 + 53;
	   }

	   public boolean run() {
	      if (isZero(this.state.isLoggedIn() ? 1 : 0)) {
	         return constants[0] != 0;
	      } else if (isNonZero(this.state.isReady() ? 1 : 0) && isNotNull(this.altarRegions.findCurrentRegion())) {
	         return constants[0] != 0;
	      } else {
	         int eatFoodAt = this.config.eatFoodAt();
	         if (isLessOrEqual(Combat.getCurrentHealth(), eatFoodAt) && !isZero(this.consumableTimer.canEat() ? 1 : 0)) {
	            Item first = Inventory.getFirst((item) -> {
	               int matches;
	               if (isZero(item.getName().equals(stringConstants[constants[2]]) ? 1 : 0)) {
	                  String actionName = stringConstants[constants[3]];
	                  if (isNonZero(item.hasAction((action) -> {
	                     return actionName.equals(action);
	                  }) ? 1 : 0)) {
	                     matches = constants[1];
	                     "".length();
	                     if (null != null) {
	                        return ((0xe1 ^ 0x86 ^ (0x27 ^ 0x68)) & (0x3b ^ 0x17 ^ (0x33 ^ 0x37) ^ -" ".length()) & 1) != 0;
	                     }

	                     return (matches & 1) != 0;
	                  }
	               }

	               matches = constants[0];
	               return (matches & 1) != 0;
	            });
	            if (isNull(first)) {
	               String[] names = new String[constants[1]];
	               names[constants[0]] = stringConstants[constants[0]];
	               first = Inventory.getFirst(names);
	            }

	            if (isNull(first)) {
	               return this.giveUp();
	            } else {
	               first.interact(stringConstants[constants[1]]);
	               this.consumableTimer.markFoodEaten();
	               return constants[1] != 0;
	            }
	         } else {
	            return constants[0] != 0;
	         }
	      }
	   }

	   private static boolean isNotNull(Object o) {
	      return o != null;
	   }

	   private static boolean isZero(int value) {
	      return value == 0;
	   }

	   private static String decryptDesString(String encrypted, String key) {
	      try {
	         SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
	         Cipher cipher = Cipher.getInstance("DES");
	         cipher.init(constants[2], secretKeySpec);
	         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	      } catch (Exception e) {
	         e.printStackTrace();
	         return null;
	      }
	   }

	   private static boolean isNonZero(int value) {
	      return value != 0;
	   }

	   static {
	      initConstants();
	      initStringConstants();
	   }
	}
