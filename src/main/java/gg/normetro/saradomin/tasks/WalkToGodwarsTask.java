package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;
import gg.normetro.saradomin.SquireSaradomin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Walking to Godwars")
public class WalkToGodwarsTask extends SaradominTask {

	static {
		initIntConstants2();
		initStringConstants2();
	}

	private static final int objectId = WalkToGodwarsTask.intConstants2[3];
	private static final WorldPoint destination = new WorldPoint(WalkToGodwarsTask.intConstants2[4], WalkToGodwarsTask.intConstants2[5], WalkToGodwarsTask.intConstants2[0]);
	private final NpcTracker npcTracker;

	@Inject
	public WalkToGodwarsTask(SquireSaraConfig config, SquireSaradomin saradomin, NpcTracker npcTracker, Client client) {
		super(config, saradomin, client);
		this.npcTracker = npcTracker;
	}

	@Override
	public boolean run() {
		/* Failsafe switches */

		if (isZero(hasSelectedBankLoadout() ? 1 : 0)) {
			return intConstants2[0] != 0;
		}

		if (isNonZero(saradomin.isPaintDisabled() ? 1 : 0)) {
			return intConstants2[0] != 0;
		}

		if (isNonZero(npcTracker.isWidgetVisible() ? 1 : 0)) {
			return intConstants2[0] != 0;
		}

		/* Failsafing complete */

		/* Walking to Godwars */

		if (isNonZero(client.isInInstancedRegion() ? 1 : 0)) {
			return intConstants2[0] != 0;
		}

		if (intEquals(client.getPlane(), intConstants2[1])) {
			return intConstants2[0] != 0;
		}

		TileObject gate = TileObjects.getNearest(objectId);
		if (isNotNull(gate) && !isZero(Reachable.isInteractable(gate) ? 1 : 0)) {
			gate.interact(stringConstants2[intConstants2[0]]);

			return intConstants2[2] != 0;
		}

		Movement.walkTo(destination);
		return intConstants2[2] != 0;
	}

	private static String[] stringConstants2;

	private static void initStringConstants2() {
		stringConstants2 = new String[intConstants2[2]];

		stringConstants2[intConstants2[0]] = decryptBlowfish("", "NendR");
	}

	private static int[] intConstants2;

	private static void initIntConstants2() {
		intConstants2 = new int[6];

		intConstants2[0] = 0;
		intConstants2[1] = 0x0000_0002;
		intConstants2[2] = 0x0000_0001;
		intConstants2[3] = 26419;
		intConstants2[4] = 2915;
		intConstants2[5] = 3746;
	}

	private static String decryptBlowfish(String string, String string2) {
		try {
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance(new String()).digest(string2.getBytes(StandardCharsets.UTF_8)),
												  new String(new byte[]{66, 108, 111, 119, 102, 105, 115, 104}));
			Cipher cipher = Cipher.getInstance(new String(new byte[]{66, 108, 111, 119, 102, 105, 115, 104}));
			cipher.init(intConstants2[1], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
							  StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isZero(int int1) {
		return int1 == 0x00;
	}

	private static boolean intEquals(int int1, int int2) {
		return int1 == int2;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	private static boolean isNonZero(int int1) {
		return int1 != 0x00;
	}

}
