/*
 * Wraps one NPC and classifies its state from its death flag and current animation compared with
 * IDLE_ANIMATION. isAnimating needs the NPC present, alive and not in the idle animation. isIdle
 * needs it present and either dead or in the idle animation. The two are never both true, and both
 * are false when the wrapped NPC is null. The static block fills constants before IDLE_ANIMATION
 * copies index 0 from it.
 */
package gg.normetro.saradomin.tasks;

import net.runelite.api.NPC;

public class TrackedNpc
{
    public static final int IDLE_ANIMATION;

    private static int[] constants;
    static
    {
        initConstants();
        IDLE_ANIMATION = constants[0];
    }

    public TrackedNpc(final NPC npc)
    {
        // The reference is stored as given and may be null. The field is declared just below.
        this.npc = npc;
    }

    private final NPC npc;

    public boolean isAnimating()
    {
        boolean checkFlag;
        if (isNotNull(this.npc) && isZero(this.npc.isDead() ? 1 : 0) && intNotEquals(this.npc.getAnimation(), constants[0]))
        {
            checkFlag = constants[1] != 0;
        }
        else
        {
            checkFlag = constants[2] != 0;
        }
        return checkFlag;
    }

    public boolean isIdle()
    {
        boolean checkFlag;
        // A dead NPC counts as idle whatever its animation.
        if (isNotNull(this.npc) && (!isZero(this.npc.isDead() ? 1 : 0) || intEquals(this.npc.getAnimation(), constants[0])))
        {
            checkFlag = constants[1] != 0;
        }
        else
        {
            checkFlag = constants[2] != 0;
        }
        return checkFlag;
    }

    public NPC getNpc()
    {
        return this.npc;
    }

    private static void initConstants()
    {

        constants = new int[3];
        // Index 0 is the animation id compared against getAnimation(). Indices 1 and 2 supply the
        // true and false results.
        constants[0] = ~0x2003 & 0x3b3b;
        constants[1] = 1;
        constants[2] = 0;
    }

    private static boolean isZero(final int n)
    {
        return n == 0;
    }

    private static boolean intNotEquals(final int a, final int b)
    {
        return a != b;
    }

    private static boolean intEquals(final int arg1, final int arg2)
    {
        return arg1 == arg2;
    }

    private static boolean isNotNull(final Object o)
    {
        return o != null;
    }
}
