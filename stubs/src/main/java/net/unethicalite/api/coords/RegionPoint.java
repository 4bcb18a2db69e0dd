// Stand-in for the client library's region point: a tile given by its map region and its x/y inside that 64x64 region.
package net.unethicalite.api.coords;

import lombok.Value;
import net.runelite.api.coords.WorldPoint;

@Value
public class RegionPoint
{
    int x;
    int y;
    int plane;
    int regionId;

    public static RegionPoint fromWorld(WorldPoint point)
    {
        return new RegionPoint(point.getX() & 63, point.getY() & 63, point.getPlane(), (point.getX() >> 6) << 8 | point.getY() >> 6);
    }

    public WorldPoint toWorld()
    {
        return new WorldPoint((regionId >> 8 << 6) + x, ((regionId & 255) << 6) + y, plane);
    }

    public double distanceTo(RegionPoint other)
    {
        return toWorld().distanceToHypotenuse(other.toWorld());
    }
}
