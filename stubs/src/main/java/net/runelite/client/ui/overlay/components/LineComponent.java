// Stand-in for the client's panel line: left text at the left, right text at the right (null drawn as empty).
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Objects;
import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
    private final String left;
    private final String right;

    @Override
    public void render(Graphics2D graphics, int x, int baseline, int width)
    {
        String shown = Objects.toString(right, "");
        graphics.setColor(Color.WHITE);
        graphics.drawString(Objects.toString(left, ""), x, baseline);
        graphics.drawString(shown, x + width - graphics.getFontMetrics().stringWidth(shown), baseline);
    }
}
