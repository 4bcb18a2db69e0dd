package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Flicking prayers", priority = 25)
public class PrayerFlicker extends Task
{
    private final NpcTracker state;
    private final PrayerLookup prayerLookup;
    private final SquireSaraConfig config;

    @Override
    public boolean run()
    {
        // Don't execute if not in area
        if (!state.isLocalPlayerInArea())
        {
            return false;
        }

        // First and second looked-up prayers
        Prayer switchOff = prayerLookup.lookup(0, state.hasActiveTarget());
        Prayer pray = prayerLookup.lookup(1, state.hasActiveTarget());

        // We take the config prayers and add the second looked-up prayer
        List<Prayer> prayers = new ArrayList<>(List.of(config.rangePrayer().getPrayers()));
        prayers.add(pray);

        if (switchOff != null && switchOff != pray)
        {
            if (Prayers.isEnabled(switchOff))
            {
                Widget widget = Widgets.get(switchOff.getWidgetInfo());
                WidgetPackets.widgetFirstOption(widget);
            }
        }

        // First pass only clicks the prayers that are enabled
        boolean turnedOn = clickPrayers(prayers, false);
        if (turnedOn)
        {
            sleep(1);
        }
        // Second pass clicks every prayer
        clickPrayers(prayers, true);

        return true;
    }

    private boolean clickPrayers(List<Prayer> prayers, boolean clickAll)
    {
        boolean turnedOn = false;

        for (Prayer p : prayers)
        {
            // Never click protect item
            if (p == Prayer.PROTECT_ITEM) continue;

            // Without clickAll, disabled prayers are only noted, not clicked
            if (!Prayers.isEnabled(p) && !clickAll)
            {
                if (!Prayers.isEnabled(p)) turnedOn = true;
                continue;
            }

            Widget widget = Widgets.get(p.getWidgetInfo());
            if (widget == null) continue;

            WidgetPackets.widgetFirstOption(widget);
        }

        return turnedOn;
    }

    @Inject
    public PrayerFlicker(NpcTracker state, PrayerLookup prayerLookup, SquireSaraConfig config)
    {
        this.state = state;
        this.prayerLookup = prayerLookup;
        this.config = config;
    }
}
