// Stand-in for the client API's prayers: those the plug-in names, each with its widget in the prayer book.
package net.runelite.api;

import net.runelite.api.widgets.WidgetInfo;

public enum Prayer
{
    PROTECT_ITEM(WidgetInfo.PRAYER_PROTECT_ITEM),
    PROTECT_FROM_MAGIC(WidgetInfo.PRAYER_PROTECT_FROM_MAGIC),
    PROTECT_FROM_MELEE(WidgetInfo.PRAYER_PROTECT_FROM_MELEE),
    EAGLE_EYE(WidgetInfo.PRAYER_EAGLE_EYE),
    RIGOUR(WidgetInfo.PRAYER_RIGOUR);

    private final WidgetInfo widgetInfo;

    Prayer(WidgetInfo widgetInfo)
    {
        this.widgetInfo = widgetInfo;
    }

    public WidgetInfo getWidgetInfo()
    {
        return widgetInfo;
    }
}
