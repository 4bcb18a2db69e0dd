// Stand-in for the client API's event posted when an NPC appears.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.NPC;

@Value
public class NpcSpawned
{
    NPC npc;
}
