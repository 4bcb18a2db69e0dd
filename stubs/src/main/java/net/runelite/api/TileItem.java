// Stand-in for the client API's item lying on the ground.
package net.runelite.api;

import java.util.List;
import lombok.Getter;
import net.runelite.api.coords.WorldPoint;

@Getter
public class TileItem extends SceneEntity
{
    private final int quantity;
    private final boolean stackable;

    public TileItem(int id, String name, int quantity, boolean stackable, WorldPoint worldLocation)
    {
        super(id, name, List.of(), worldLocation);
        this.quantity = quantity;
        this.stackable = stackable;
    }
}
