// Stand-in for the client library's movement: walking is only recorded; run is toggled in the stand-in game.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import standin.Game;

public class Movement
{
    public static void walk(WorldPoint point)
    {
        Game.get().record("walk " + point);
    }

    public static void walkTo(WorldPoint point)
    {
        Game.get().record("walk to " + point);
    }

    public static void walkTo(BankLocation bank)
    {
        Game.get().record("walk to " + bank);
    }

    // a new walk is due once the player stands still
    public static boolean shouldWalk()
    {
        return !Players.getLocal().isMoving();
    }

    public static boolean isRunEnabled()
    {
        return Game.get().runEnabled;
    }

    public static void toggleRun()
    {
        Game game = Game.get();
        game.runEnabled = !game.runEnabled;
        game.record("run " + (game.runEnabled ? "on" : "off"));
    }

    public static int getRunEnergy()
    {
        return Game.get().runEnergy;
    }

    public static boolean isStaminaBoosted()
    {
        return Game.get().staminaBoosted;
    }
}
