// Stand-in for the client API's game world (server) that one can hop to.
package net.runelite.api;

import lombok.Value;

@Value
public class World
{
    int id;
    boolean members;
    boolean normal;
}
