// Stand-in for the client library's static access to the client; the stand-in host sets it.
package net.unethicalite.client;

import net.runelite.api.Client;

public class Static
{
    private static Client client;

    public static Client getClient()
    {
        return client;
    }

    public static void setClient(Client client)
    {
        Static.client = client;
    }
}
