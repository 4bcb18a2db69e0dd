/*
 * Names the three minion NPC ids and turns a live NPC into its constant by matching the id.
 */
package gg.normetro.saradomin.tasks;

import net.runelite.api.NPC;

public enum NpcId
{
    STARLIGHT(2206),
    GROWLER(2207),
    BREE(2208);

    private final int id;

    NpcId(final int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return this.id;
    }

    /**
     * Scans the three constants in order and returns null for any other NPC, so callers must check
     * for null before using the result.
     */
    public static NpcId forNpc(final NPC npc)
    {
        for (final NpcId npcId : values())
        {
            if (npcId.id == npc.getId())
            {
                return npcId;
            }
        }
        return null;
    }
}
