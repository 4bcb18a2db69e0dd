// Stand-in for the client library's widgets: any widget can be had; it is visible when the stand-in game shows it.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import standin.Game;

public class Widgets
{
    public static Widget get(int groupId, int childId)
    {
        return new Widget(groupId, childId);
    }

    public static Widget get(WidgetInfo info)
    {
        return get(info.getGroupId(), info.getChildId());
    }

    public static boolean isVisible(Widget widget)
    {
        return widget != null && Game.get().visibleWidgets.contains(widget.getId());
    }
}
