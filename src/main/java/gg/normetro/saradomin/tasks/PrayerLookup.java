/*
 * Watches animation changes of the boss the NpcTracker holds and keeps the protection-prayer pair
 * its last attack calls for. The prayer flicker then asks for one prayer at a time by slot. A
 * melee or magic animation replaces the pair; any other animation keeps it.
 */
package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class PrayerLookup
{
    private static final int MELEE_ANIMATION = 6964;
    private static final int MAGIC_ANIMATION = 6967;
    private static final Prayer[] DEFAULT_PRAYERS = { Prayer.PROTECT_FROM_MELEE, Prayer.PROTECT_FROM_MAGIC };

    private final NpcTracker tracker;
    // {prayer to switch off, prayer to pray} for the boss's last attack
    private Prayer[] prayers = DEFAULT_PRAYERS;

    @Inject
    public PrayerLookup(NpcTracker tracker)
    {
        this.tracker = tracker;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event)
    {
        TrackedNpc tracked = tracker.getTrackedNpc();
        // Skips events while no boss is tracked, and skips animations of every other actor.
        if (tracked == null || event.getActor() != tracked.getNpc())
        {
            return;
        }

        int animation = event.getActor().getAnimation();
        // An idle animation or any other id matches neither branch and leaves the last pair in
        // place.
        if (animation == MELEE_ANIMATION)
        {
            prayers = new Prayer[] { Prayer.PROTECT_FROM_MAGIC, Prayer.PROTECT_FROM_MELEE };
        }
        else if (animation == MAGIC_ANIMATION)
        {
            prayers = new Prayer[] { Prayer.PROTECT_FROM_MELEE, Prayer.PROTECT_FROM_MAGIC };
        }
    }

    /**
     * Index 0 is the prayer to switch off and index 1 the one to pray. Only 0 and 1 are valid.
     * When inactive, the answer comes from the default pair: after a melee animation lookup(1,
     * true) is PROTECT_FROM_MELEE, while lookup(1, false) is still PROTECT_FROM_MAGIC.
     */
    public Prayer lookup(int index, boolean active)
    {
        return active ? prayers[index] : DEFAULT_PRAYERS[index];
    }
}
