// Stand-in for the client's panel: its lines one under another inside the border, on a dark background.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

public class PanelComponent
{
    private static final int WIDTH = 180;

    @Getter
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    @Setter
    private Rectangle border = new Rectangle();

    public Dimension render(Graphics2D graphics)
    {
        int lineHeight = graphics.getFontMetrics().getHeight();
        Dimension size = new Dimension(WIDTH, border.y + border.height + lineHeight * children.size());
        graphics.setColor(new Color(40, 40, 40, 200));
        graphics.fillRect(0, 0, size.width, size.height);
        int baseline = border.y + graphics.getFontMetrics().getAscent();
        for (LayoutableRenderableEntity child : children)
        {
            child.render(graphics, border.x, baseline, WIDTH - border.x - border.width);
            baseline += lineHeight;
        }
        return size;
    }
}
