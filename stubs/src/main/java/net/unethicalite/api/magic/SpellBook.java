// Stand-in for the client library's spell book: the spells the plug-in casts and the magic level each needs.
package net.unethicalite.api.magic;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;

public class SpellBook
{
    public enum Standard
    {
        TELEPORT_TO_HOUSE(40),
        HIGH_LEVEL_ALCHEMY(55),
        BONES_TO_PEACHES(60);

        private final int level;

        Standard(int level)
        {
            this.level = level;
        }

        public boolean canCast()
        {
            return Skills.getBoostedLevel(Skill.MAGIC) >= level;
        }
    }
}
