// Stand-in for the client's overlay manager: keeps the added overlays.
package net.runelite.client.ui.overlay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import lombok.Getter;

public class OverlayManager
{
    @Getter
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();

    public void add(Overlay overlay)
    {
        overlays.add(overlay);
    }

    public void remove(Overlay overlay)
    {
        overlays.remove(overlay);
    }
}
