package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Recovering from getting stuck on a tile", priority = 10)
public class StuckRecoveryTask extends Task
{
    private final NpcTracker state;
    private final AltarRegions altarRegions;

    @Override
    public boolean run()
    {
        // Don't execute if not in area
        if (!state.isLocalPlayerInArea())
        {
            return false;
        }

        // Don't walk without an active target
        if (!state.hasActiveTarget())
        {
            return false;
        }

        // Not inside any region and standing still
        if (altarRegions.findCurrentRegion() == null && !Players.getLocal().isMoving())
        {
            // Walk to the nearest world point
            WorldPoint wp = altarRegions.getNearestRegionWorldPoint();
            if (wp == null)
            {
                return false;
            }

            Movement.walkTo(wp);
            return true;
        }

        return false;
    }

    @Inject
    public StuckRecoveryTask(NpcTracker state, AltarRegions altarRegions)
    {
        this.state = state;
        this.altarRegions = altarRegions;
    }
}
