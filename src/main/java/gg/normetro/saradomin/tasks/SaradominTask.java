package gg.normetro.saradomin.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.saradomin.SquireSaraConfig;
import gg.normetro.saradomin.SquireSaradomin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Inventory;

/**
 * Base task for the Saradomin plugin.
 */
public abstract class SaradominTask extends Task {

	static {
		initIntConstants();
		initStringConstants();
	}

	protected final SquireSaradomin saradomin;
	protected final SquireSaraConfig config;
	protected final Client client;

	@Inject
	public SaradominTask(SquireSaraConfig config, SquireSaradomin saradomin, Client client) {
		this.config = config;
		this.saradomin = saradomin;
		this.client = client;
	}

	/**
	 * Checks if a bank loadout is selected.
	 *
	 * @return true if a bank loadout is selected, false otherwise.
	 */
	protected boolean hasSelectedBankLoadout() {
		String currentLoadout = config.bankLoadout().getSelected();

		if (isNotNull(currentLoadout) && isZero(currentLoadout.equals(stringConstants[0]) ? 1 : 0)) {
			return intConstants[1] != 0;
		} else {
			return intConstants[0] != 0;
		}
	}

	/**
	 * Checks if the inventory is not set up correctly based on the selected loadout.
	 *
	 * @return true if the inventory is missing items, false otherwise.
	 */
	protected boolean hasMissingInventoryItems() {
		BankLoadout myLoadout = (BankLoadout) config.bankLoadout().selected(BankLoadout.class);
		if (isNull(myLoadout)) {
			return intConstants[0] != 0;
		}

		InventorySetup inventorySetup = myLoadout.getInventorySetup();

		Map<Integer, Integer> expectedAmounts = new HashMap<>(); // item id -> expected amount

		for (int id : inventorySetup.getIds()) {
			int currentCount = expectedAmounts.getOrDefault(id, intConstants[0]);
			expectedAmounts.put(id, currentCount + intConstants[1]);
		}

		for (int id : expectedAmounts.keySet()) {
			if (intEquals(id, -1)) {
				// Empty space
				continue;
			}

			int expectedCount = expectedAmounts.get(id);

			if (isLess(Inventory.getCount(id), expectedCount)) {
				return intConstants[1] != 0;
			}
		}

		return intConstants[0] != 0;
	}

	/**
	 * Checks if the specified map region is part of the current map regions.
	 *
	 * @param mapRegion the map region to check
	 * @return true if the specified map region is part of the current map regions, false otherwise
	 */
	protected boolean isInMapRegion(int mapRegion) {
		for (int region : client.getMapRegions()) {
			if (intEquals(region, mapRegion)) {
				return intConstants[1] != 0;
			}
		}

		return intConstants[0] != 0;
	}

	private static String[] stringConstants;

	private static void initStringConstants() {
		stringConstants = new String[intConstants[1]];

		stringConstants[intConstants[0]] = decryptDes("", "");
	}

	private static int[] intConstants;

	private static void initIntConstants() {
		intConstants = new int[5];

		intConstants[0] = 0;
		intConstants[1] = 0x0000_0001;
		intConstants[2] = 0xFFFF_FFFF;
		intConstants[3] = 8;
		intConstants[4] = 2;
	}

	private static String decryptDes(String string, String string2) {
		try {
			SecretKeySpec key = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance(new String()).digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants[3]),
					new String(new byte[]{68, 69, 83})
			);
			Cipher cipher = Cipher.getInstance(new String(new byte[]{68, 69, 83}));
			cipher.init(intConstants[4], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	private static boolean intEquals(int int1, int int2) {
		return int1 == int2;
	}

	private static boolean isZero(int int1) {
		return int1 == 0x00;
	}

	private static boolean isLess(int int1, int int2) {
		return int1 < int2;
	}
}
