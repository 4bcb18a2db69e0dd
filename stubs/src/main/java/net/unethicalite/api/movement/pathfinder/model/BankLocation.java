// Stand-in for the client library's bank locations: two banks without requirements.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public enum BankLocation
{
    FALADOR_WEST_BANK(new WorldPoint(2946, 3368, 0)),
    CASTLE_WARS_BANK(new WorldPoint(2443, 3083, 0));

    private final WorldPoint area;

    BankLocation(WorldPoint area)
    {
        this.area = area;
    }

    public static BankLocation getNearestCommon()
    {
        return Arrays.stream(values()).min(Comparator.comparingDouble(b -> b.area.distanceToHypotenuse(Players.getLocal().getWorldLocation()))).orElseThrow();
    }
}
