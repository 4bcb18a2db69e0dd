// Stand-in for the client API's game object on a tile.
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.WorldPoint;

public class TileObject extends SceneEntity
{
    public TileObject(int id, String name, List<String> actions, WorldPoint worldLocation)
    {
        super(id, name, actions, worldLocation);
    }
}
