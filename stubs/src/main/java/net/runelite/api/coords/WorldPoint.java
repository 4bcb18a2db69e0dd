// Stand-in for the client API's world tile: x, y and plane, with distances in tiles.
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;
import lombok.Value;
import net.runelite.api.Client;
import net.runelite.api.Locatable;

@Value
public class WorldPoint implements Locatable
{
    int x;
    int y;
    int plane;

    // the stand-in game has no instances: a point is only itself
    public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint point)
    {
        return List.of(point);
    }

    @Override
    public WorldPoint getWorldLocation()
    {
        return this;
    }

    // tiles apart along the longer axis; unreachable across planes
    @Override
    public int distanceTo(Locatable other)
    {
        WorldPoint p = other.getWorldLocation();
        if (p.plane != plane)
        {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(p.x - x), Math.abs(p.y - y));
    }

    public double distanceToHypotenuse(WorldPoint other)
    {
        return Math.hypot(other.x - x, other.y - y);
    }
}
