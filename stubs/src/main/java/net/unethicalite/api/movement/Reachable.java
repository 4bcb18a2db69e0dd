// Stand-in for the client library's reachability: the stand-in game has no collision map, so a thing is in reach on
// the player's plane within 15 tiles.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.unethicalite.api.entities.Players;

public class Reachable
{
    public static boolean isInteractable(Locatable locatable)
    {
        return Players.getLocal().distanceTo(locatable) <= 15;
    }
}
