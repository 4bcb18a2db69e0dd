// Stand-in for the client API's named widgets: the inventory and the prayers the plug-in clicks.
package net.runelite.api.widgets;

public enum WidgetInfo
{
    INVENTORY(149, 0),
    PRAYER_PROTECT_ITEM(541, 12),
    PRAYER_PROTECT_FROM_MAGIC(541, 19),
    PRAYER_PROTECT_FROM_MELEE(541, 21),
    PRAYER_EAGLE_EYE(541, 26),
    PRAYER_RIGOUR(541, 33);

    private final int groupId;
    private final int childId;

    WidgetInfo(int groupId, int childId)
    {
        this.groupId = groupId;
        this.childId = childId;
    }

    public int getGroupId()
    {
        return groupId;
    }

    public int getChildId()
    {
        return childId;
    }

    public int getId()
    {
        return groupId << 16 | childId;
    }
}
