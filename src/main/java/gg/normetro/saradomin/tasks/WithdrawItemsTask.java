package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.saradomin.SquireSaraConfig;
import gg.normetro.saradomin.SquireSaradomin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Withdrawing items")
public class WithdrawItemsTask extends SaradominTask {

	static {
		initIntConstants3();
		initStringConstants3();
	}

	private final NpcTracker npcTracker;
	private CompletableFuture<Boolean> withdrawFuture;
	private int counter;
	private BankLocation bankLocation;

	@Inject
	public WithdrawItemsTask(SquireSaraConfig config, SquireSaradomin saradomin, Client client, NpcTracker npcTracker) {
		super(config, saradomin, client);
		this.npcTracker = npcTracker;
	}

	private static final int limit = WithdrawItemsTask.intConstants3[4];

	@Override
	public boolean run() {
		/* Failsafe switches */

		if (isZero(hasSelectedBankLoadout() ? 1 : 0)) {
			return intConstants3[0] != 0;
		}

		if (isNonZero(npcTracker.isWidgetVisible() ? 1 : 0)) {
			return intConstants3[0] != 0;
		}

		if (isZero(saradomin.isPaintDisabled() ? 1 : 0)) {
			if (isNonZero(hasMissingInventoryItems() ? 1 : 0)) {
				TileObject nearestCoffer = TileObjects.getNearest(stringConstants3[intConstants3[0]],
																  stringConstants3[intConstants3[2]]);
				if (isNotNull(nearestCoffer) && isNonZero(Reachable.isInteractable(nearestCoffer) ? 1 : 0)) {
					saradomin.setPaintDisabled(intConstants3[2] != 0);
				}
			}
			return intConstants3[0] != 0;
		} else if (isZero(hasMissingInventoryItems() ? 1 : 0)) {
			saradomin.setPaintDisabled(intConstants3[0] != 0);
			return intConstants3[0] != 0;
		}

		BankLoadout myLoadout = (BankLoadout) config.bankLoadout().selected(BankLoadout.class);
		if (isNull(myLoadout)) {
			return intConstants3[0] != 0;
		}

		/* Failsafing complete */

		if (isZero(Movement.shouldWalk() ? 1 : 0)) {
			return intConstants3[0] != 0;
		}

		if (isZero(Bank.open() ? 1 : 0)) {
			if (isNull(bankLocation)) {
				bankLocation = BankLocation.getNearestCommon();
			}

			Movement.walkTo(bankLocation);

			return intConstants3[2] != 0;
		}

		if (isZero(Bank.isOpen() ? 1 : 0)) {
			Bank.open();
			return intConstants3[2] != 0;
		}

		if (isZero(BankLoadouts.withdrawWithRetries(myLoadout, intConstants3[3]) ? 1 : 0)) {
			Log.info(stringConstants3[intConstants3[1]]);

			return intConstants3[0] != 0;
		}

		return intConstants3[2] != 0;

	}

	private static String[] stringConstants3;

	private static void initStringConstants3() {
		stringConstants3 = new String[intConstants3[5]];

		stringConstants3[intConstants3[0]] = decryptString("", "");
		stringConstants3[intConstants3[2]] = decryptString("", "");
		stringConstants3[intConstants3[1]] = decodeXor("",
													   "");
	}

	private static int[] intConstants3;

	private static void initIntConstants3() {
		intConstants3 = new int[6];

		intConstants3[0] = 0;
		intConstants3[1] = "  ".length();
		intConstants3[2] = " ".length();
		intConstants3[3] = 15;
		intConstants3[4] = 26419;
		intConstants3[5] = "   ".length();
	}

	private static String decryptString(String string, String string2) {
		try {
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance(new String()).digest(string2.getBytes(StandardCharsets.UTF_8)),
												  new String());
			Cipher cipher = Cipher.getInstance(new String());
			cipher.init(intConstants3[1], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
							  StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(String string, String string2) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] chars = string2.toCharArray();
		int index = intConstants3[0];
		for (char character : string.toCharArray()) {
			stringBuilder.append((char) (character ^ chars[index % chars.length]));
			index++;
		}
		return String.valueOf(stringBuilder);
	}

	private static boolean isZero(int int1) {
		return int1 == 0x00;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	private static boolean isNonZero(int int1) {
		return int1 != 0x00;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

}
