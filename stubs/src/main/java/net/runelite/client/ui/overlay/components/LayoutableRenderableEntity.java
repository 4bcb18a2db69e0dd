// Stand-in for the client's panel lines: each draws itself at a baseline across the panel's width.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
    void render(Graphics2D graphics, int x, int baseline, int width);
}
