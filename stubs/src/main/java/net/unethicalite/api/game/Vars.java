// Stand-in for the client library's varbits: read from the stand-in game.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Vars
{
    public static int getBit(int varbit)
    {
        return Static.getClient().getVarbitValue(varbit);
    }
}
