// Stand-in for the task framework's task: run() returns true when it acted; sleep waits for game ticks.
package gg.normetro.client.plugins.fw;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public abstract class Task
{
    public abstract boolean run();

    // returns after the given number of game ticks more (or when the pass is stopped)
    protected void sleep(int ticks)
    {
        Client client = Static.getClient();
        int until = client.getTickCount() + ticks;
        try
        {
            while (client.getTickCount() < until)
            {
                Thread.sleep(5);
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
}
