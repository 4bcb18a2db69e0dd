// Stand-in for the client API's event posted once each game tick.
package net.runelite.api.events;

public class GameTick
{
}
