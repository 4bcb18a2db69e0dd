// Stand-in for the client API's menu actions: the one the plug-in uses.
package net.runelite.api;

public enum MenuAction
{
    WIDGET_TARGET_ON_WIDGET(58);

    private final int id;

    MenuAction(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }
}
