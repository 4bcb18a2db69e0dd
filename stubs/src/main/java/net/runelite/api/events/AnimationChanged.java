// Stand-in for the client API's event posted when an actor's animation changes.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Actor;

@Value
public class AnimationChanged
{
    Actor actor;
}
