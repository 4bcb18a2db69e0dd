// Stand-in for the client library's widget clicks: recorded; clicking a prayer's widget switches that prayer.
package net.unethicalite.api.packets;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import standin.Game;

public class WidgetPackets
{
    public static void widgetFirstOption(Widget widget)
    {
        Game game = Game.get();
        game.record("click widget " + widget.getGroupId() + ":" + widget.getChildId());
        for (Prayer prayer : Prayer.values())
        {
            if (prayer.getWidgetInfo().getId() == widget.getId())
            {
                game.flip(prayer);
            }
        }
    }
}
