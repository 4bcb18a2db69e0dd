/*
 * Maps each choice of offensive ranged prayer to the client prayers it switches on; NONE carries
 * an empty array.
 */
package gg.normetro.saradomin;

import net.runelite.api.Prayer;

public enum RangePrayer
{
    NONE(),
    EAGLE_EYE(Prayer.EAGLE_EYE),
    RIGOUR(Prayer.RIGOUR);

    private final Prayer[] prayers;

    RangePrayer(Prayer... prayers)
    {
        this.prayers = prayers;
    }

    public Prayer[] getPrayers()
    {
        return prayers;
    }
}
