package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Attacking Zilyana", priority = 10)
public class AttackZilyanaTask extends Task {
	   private static int[] constants;
	   private final AltarRegions altarRegions;
	   private final NpcTracker state;
	   private static String[] stringConstants;

	   static {
	      initConstants();
	      initStringConstants();
	   }

	   private static void initStringConstants() {
	      stringConstants = new String[constants[2]];
	      stringConstants[constants[0]] = decryptBlowfishString("", "");
	   }

	   private static boolean isNotNull(Object o) {
	      return o != null;
	   }

	   private static boolean isZero(int value) {
	      return value == 0;
	   }

	   private static String decryptBlowfishString(String encrypted, String key) {
	      try {
	         SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
	         Cipher cipher = Cipher.getInstance("Blowfish");
	         cipher.init(constants[3], secretKeySpec);
	         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	      } catch (Exception e) {
	         e.printStackTrace();
	         return null;
	      }
	   }

	   public boolean run() {
	      if (isZero(this.state.isLoggedIn() ? 1 : 0)) {
	         return constants[0] != 0;
	      } else if (isNonZero(this.state.isReady() ? 1 : 0) && !isZero(this.altarRegions.isCurrentRegionEnabled() ? 1 : 0)) {
	         if (isZero(Movement.isRunEnabled() ? 1 : 0)) {
	            Movement.toggleRun();
	         }

	         if (isNotNull(Players.getLocal().getInteracting())) {
	            return constants[0] != 0;
	         } else {
	            this.state.getTrackedNpc().getNpc().interact(stringConstants[constants[0]]);
	            sleep(constants[1]);
	            return constants[2] != 0;
	         }
	      } else {
	         return constants[0] != 0;
	      }
	   }

	   private static boolean isNonZero(int value) {
	      return value != 0;
	   }

	   private static void initConstants() {
	      constants = new int[4];
	      constants[0] = (0x45 ^ 0x6f) & ~(0x4b ^ 0x61);
	      constants[1] = "   ".length();
	      constants[2] = " ".length();
	      constants[3] = "  ".length();
	   }

	   @Inject
	   public AttackZilyanaTask(NpcTracker state, AltarRegions altarRegions) {
	      this.state = state;
	      this.altarRegions = altarRegions;
	   }
	}
