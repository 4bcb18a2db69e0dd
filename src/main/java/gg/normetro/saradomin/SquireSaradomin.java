package gg.normetro.saradomin;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.saradomin.overlay.SaraInfoBox;
import gg.normetro.saradomin.tasks.CastBonesToPeaches;
import gg.normetro.saradomin.tasks.ConsumePeaches;
import gg.normetro.saradomin.tasks.HighAlching;
import gg.normetro.saradomin.tasks.LootingTask;
import gg.normetro.saradomin.tasks.KillMinionsTask;
import gg.normetro.saradomin.tasks.ReturnToStartTask;
import gg.normetro.saradomin.tasks.DrinkRangePotionTask;
import gg.normetro.saradomin.tasks.EquipBowfaTask;
import gg.normetro.saradomin.tasks.PrayerLookup;
import gg.normetro.saradomin.tasks.NpcTracker;
import gg.normetro.saradomin.tasks.RunEnableTask;
import gg.normetro.saradomin.tasks.TeleportOutTask;
import gg.normetro.saradomin.tasks.WalkToGodwarsTask;
import gg.normetro.saradomin.tasks.WithdrawItemsTask;
import gg.normetro.saradomin.tasks.StaminaDoseTask;
import gg.normetro.saradomin.tasks.EatFoodTask;
import gg.normetro.saradomin.tasks.AttackZilyanaTask;
import gg.normetro.saradomin.tasks.PrayerFlicker;
import gg.normetro.saradomin.tasks.StuckRecoveryTask;
import gg.normetro.saradomin.tasks.NextTileTask;
import gg.normetro.saradomin.tasks.EnterRoomTask;
import gg.normetro.saradomin.tasks.KillcountTask;
import gg.normetro.saradomin.tasks.KcPrayerTask;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(
        name = "Squire Saradomin",
        enabledByDefault = false
)
public class SquireSaradomin extends SquirePlugin {

    // true until the plugin is started, then toggled by the tasks
    private boolean idle = true;
    private boolean paintDisabled;

    @Provides
    SquireSaraConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireSaraConfig.class);
    }

    @Inject
    private OverlayManager overlayManager;
    @Inject
    private SaraInfoBox infoBox;
    @Inject
    private NpcTracker npcTracker;
    @Inject
    private EventBus eventBus;
    @Inject
    private PrayerLookup prayerLookup;

    public boolean isIdle() {
        return idle;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    public boolean isPaintDisabled() {
        return paintDisabled;
    }

    public void setPaintDisabled(boolean paintDisabled) {
        this.paintDisabled = paintDisabled;
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[] {
            ReturnToStartTask.class,
            RunEnableTask.class,
            EquipBowfaTask.class,
            DrinkRangePotionTask.class,
            NextTileTask.class,
            AttackZilyanaTask.class,
            PrayerFlicker.class,
            KillMinionsTask.class,
            EatFoodTask.class,
            StaminaDoseTask.class,
            KillcountTask.class,
            KcPrayerTask.class,
            CastBonesToPeaches.class,
            ConsumePeaches.class,
            HighAlching.class,
            LootingTask.class,
            TeleportOutTask.class,
            StuckRecoveryTask.class,
            WithdrawItemsTask.class,
            WalkToGodwarsTask.class,
            EnterRoomTask.class,
        };
    }

    @Override
    protected void onStart() {
        overlayManager.add(infoBox);
        eventBus.register(npcTracker);
        eventBus.register(prayerLookup);
        idle = false;
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
        eventBus.unregister(npcTracker);
        eventBus.unregister(prayerLookup);
    }

}
