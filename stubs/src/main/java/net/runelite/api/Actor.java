// Stand-in for the client API's actors (players and NPCs): their animation, death, movement and what they interact with.
package net.runelite.api;

import java.util.List;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public abstract class Actor extends SceneEntity
{
    private int animation = -1;
    private boolean dead;
    private boolean moving;
    private Actor interacting;

    protected Actor(int id, String name, WorldPoint worldLocation)
    {
        super(id, name, List.of(), worldLocation);
    }
}
