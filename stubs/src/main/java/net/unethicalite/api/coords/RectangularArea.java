// Stand-in for the client library's rectangle of tiles, given by two corners.
package net.unethicalite.api.coords;

import lombok.Getter;

@Getter
public class RectangularArea
{
    private final int minX;
    private final int minY;
    private final int maxX;
    private final int maxY;

    public RectangularArea(int x1, int y1, int x2, int y2)
    {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
    }
}
