// Stand-in for the client API's widget: a group and child of the interface.
package net.runelite.api.widgets;

import lombok.Value;

@Value
public class Widget
{
    int groupId;
    int childId;

    public int getId()
    {
        return groupId << 16 | childId;
    }
}
