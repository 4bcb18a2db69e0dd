// Stand-in for the game client's API (no registry serves it): the members the plug-in calls. standin.Game implements it.
package net.runelite.api;

public interface Client
{
    int getTickCount();

    int[] getMapRegions();

    int getVarbitValue(int varbit);

    int getPlane();

    boolean isInInstancedRegion();

    GameState getGameState();
}
