package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Handling kc prayers", priority = 10)
public class KcPrayerTask extends Task {
    private static int[] constants;
    private final NpcTracker state;
    private final SquireSaraConfig config;

    @Inject
    public KcPrayerTask(NpcTracker state, SquireSaraConfig config) {
        this.state = state;
        this.config = config;
    }

    // Returns true if a listed prayer was found disabled on a pass that does not click it.
    private boolean activatePrayers(List<Prayer> prayers, boolean clickAll) {
        int turnedOn = constants[0];
        for (Prayer prayer : prayers) {
            if (isSame(prayer, Prayer.PROTECT_ITEM)) continue;

            if (isZero(Prayers.isEnabled(prayer) ? 1 : 0) && !isNonZero(clickAll ? 1 : 0)) {
                if (isZero(Prayers.isEnabled(prayer) ? 1 : 0)) turnedOn = constants[1];
                continue;
            }

            Widget widget = Widgets.get(prayer.getWidgetInfo());
            if (isNull(widget)) continue;
            WidgetPackets.widgetFirstOption(widget);
        }

        return (turnedOn & 1) != 0;
    }

    @Override
    public boolean run() {
        if (isNonZero(state.isBusy() ? 1 : 0)) return constants[0] != 0;
        if (isNull(Players.getLocal().getInteracting())) {
            for (Prayer prayer : Prayer.values()) {
                if (isZero(Prayers.isEnabled(prayer) ? 1 : 0)) continue;

                Prayers.toggle(prayer);
            }

            return constants[0] != 0;
        }

        List<Prayer> prayers = new ArrayList<>();

        prayers.add(Prayer.PROTECT_FROM_MAGIC);
        prayers.addAll(Arrays.asList(config.rangePrayer().getPrayers()));

        if (isNonZero(activatePrayers(prayers, constants[0] != 0) ? 1 : 0)) sleep(constants[1]);
        activatePrayers(prayers, constants[1] != 0);
        
        return constants[1] != 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    static {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = (0x7D ^ 6 ^ (0x2C ^ 9)) & (47 + 17 - -73 + 65 ^ 84 + 54 - 78 + 88 ^ -" ".length());
        constants[1] = " ".length();
    }
}
