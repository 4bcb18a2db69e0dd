// Stand-in for the client's overlay: something drawn over the game at a position.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class Overlay
{
    private OverlayPosition position;

    public abstract Dimension render(Graphics2D graphics);
}
