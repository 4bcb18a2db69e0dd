package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

@TaskDesc(
        name = "Restoring Prayer at Altar",
        priority = 30
)
public class PrayerRestoreTask extends Task
{
    private final SquireSaraConfig config;
    private final NpcTracker state;

    private static int[] numbers;
    
    @Override
    public boolean run() {
        return numbers[0] != 0;
    }
    
    static {
        initNumbers();
    }
    
    @Inject
    public PrayerRestoreTask(final SquireSaraConfig config, final NpcTracker state) {
        this.config = config;
        this.state = state;
    }
    
    private static void initNumbers() {
        numbers = new int[1];
        numbers[0] = (0x2B ^ 0x60) & ~(0x5E ^ 0x15);
    }
}
