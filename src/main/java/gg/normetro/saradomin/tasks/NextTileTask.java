package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Moving to next tile", priority = 9, register = true)
@Singleton
public class NextTileTask extends Task
{
    private final NpcTracker state;
    private final AltarRegions altarRegions;
    private int lastAnimationTick = -1;
    private static final String[] lookupStrings;
    private boolean walking;
    private boolean resting = true;

    static
    {
        lookupStrings = new String[3];
        lookupStrings[0] = decryptBlowfish("NoE45/59j3JlyJA5EjzjtuBDBsvzxiql", "IEkMs");
        lookupStrings[1] = decryptDes("g2+lDmTv32U=", "EraiQ");
        lookupStrings[2] = decryptBlowfish("tC3nEiKHG4Iypsw0C3+MgRLIL2YOHnYV", "PgXVV");
    }

    @Override
    public boolean run()
    {
        // Don't execute if not in area
        if (!state.isLocalPlayerInArea())
        {
            // Reset Variables
            walking = true;
            resting = true;

            return false;
        }

        // Don't walk without an active target
        if (!state.hasActiveTarget())
        {
            return false;
        }

        WorldPoint p = altarRegions.getAltarWorldPoint();
        if (walking && !p.equals(Players.getLocal().getWorldLocation()))
        {
            resting = true;
            Movement.walkTo(p);
            return true;
        }

        // Get the next region we can move to
        RegionPoint region = altarRegions.getNextRegion();
        if (region == null)
        {
            return false;
        }

        if (Players.getLocal().getInteracting() == null && altarRegions.isCurrentRegionEnabled())
        {
            return false;
        }

        // Transforms the next tile into a local tile
        WorldPoint nextTile = AltarRegions.toNearestLocalWorldPoint(region);
        if (nextTile == null)
        {
            return false;
        }

        int currentTick = Static.getClient().getTickCount();
        int targetFarAway = state.getTrackedNpc().getNpc().distanceTo(Players.getLocal()) > 3 ? 1 : 0;
        // Hold position when the animation tick is set, more than a tick old and the target is far away
        if (currentTick - lastAnimationTick > 1 && lastAnimationTick != -1 && targetFarAway != 0 && altarRegions.isCurrentRegionEnabled())
        {
            return false;
        }

        // We are at the altar
        if (AltarRegions.isAtAltarPoint() && !resting)
        {
            resting = true;
            sleep(4);
            return true;
        }

        // We have already rested, so we want to move immediately
        if (resting && walking)
        {
            // We have rested so we can stop walking
            walking = false;
        }

        Movement.walkTo(nextTile);
        sleep(1);
        return true;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event)
    {
        // Don't use if it isn't ourselves
        if (event.getActor() != Players.getLocal()) return;

        if (event.getActor().getAnimation() == 426)
        {
            lastAnimationTick = Static.getClient().getTickCount();
        }
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned event)
    {
        if (!event.getNpc().getName().equals(lookupStrings[0])) return;

        resting = false;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        if (event.getMessage().contains(lookupStrings[1]))
        {
            lastAnimationTick = Static.getClient().getTickCount() + 3;
        }

        if (event.getMessage().contains(lookupStrings[2]))
        {
            resting = false;
        }
    }

    // Decodes a Base64 string encrypted with Blowfish under the MD5 of the key
    private static String decryptBlowfish(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string encrypted with DES under the first 8 bytes of the key's MD5
    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    public NextTileTask(NpcTracker state, AltarRegions altarRegions)
    {
        this.state = state;
        this.altarRegions = altarRegions;
    }
}
