// Stand-in for the client API's located things: a tile and the distance in tiles to another.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
    WorldPoint getWorldLocation();

    default int distanceTo(Locatable other)
    {
        return getWorldLocation().distanceTo(other);
    }
}
