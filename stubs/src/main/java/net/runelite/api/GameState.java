// Stand-in for the client API's game state.
package net.runelite.api;

public enum GameState
{
    LOGIN_SCREEN,
    LOGGED_IN
}
