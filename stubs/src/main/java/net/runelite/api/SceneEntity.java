// Stand-in for the client API's things that stand on a tile of the scene.
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.WorldPoint;

public abstract class SceneEntity extends Interactable implements Locatable
{
    private final WorldPoint worldLocation;

    protected SceneEntity(int id, String name, List<String> actions, WorldPoint worldLocation)
    {
        super(id, name, actions);
        this.worldLocation = worldLocation;
    }

    @Override
    public WorldPoint getWorldLocation()
    {
        return worldLocation;
    }

    public int getPlane()
    {
        return worldLocation.getPlane();
    }
}
