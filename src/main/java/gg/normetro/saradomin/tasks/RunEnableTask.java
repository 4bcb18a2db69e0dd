/*
 * Turns on the player's run mode when it is off, unless the config asks to keep it off and the
 * tracker reports the player outside the area with more than ten kills.
 */
package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Enabling run",
        priority = 10
)
public class RunEnableTask extends Task
{

    private final NpcTracker state;
    private final SquireSaraConfig config;
    private static int[] intConstants;

    static
    {
        initConstants();
    }

    private static boolean isZero(int i)
    {
        return i == 0;
    }

    /**
     * Returns false without acting when run is already on or is being left off; only the branch
     * that calls toggleRun returns true. Example: with turnOffRun set and the player outside the
     * area, a kill count of 11 gives 11 > 10 and run stays off, while at 10 it is toggled on.
     */
    public boolean run()
    {
        if (isNonZero(Movement.isRunEnabled() ? 1 : 0))
        {
            return intConstants[0] != 0;
        }
        if (isNonZero(config.turnOffRun() ? 1 : 0) && isZero(state.isLocalPlayerInArea() ? 1 : 0))
        {
			if (isGreater(state.getKillCount(), intConstants[1]))
            {
                return intConstants[0] != 0;
            }
        }
        Movement.toggleRun();
        return intConstants[2] != 0;
    }

    private static boolean isGreater(int i, int i1)
    {
        return i > i1;
    }

    private static boolean isNonZero(int i)
    {
        return i != 0;
    }

    @Inject
    public RunEnableTask(SquireSaraConfig config, NpcTracker state)
    {
        this.config = config;
        this.state = state;
    }

    private static void initConstants()
	{
		intConstants = new int[3];
		intConstants[0] = 0;
		intConstants[1] = 10;
		intConstants[2] = 1;
	}
}
