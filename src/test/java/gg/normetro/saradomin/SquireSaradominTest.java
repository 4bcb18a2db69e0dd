/*
 * Checks the plug-in as a whole. The first test follows the host's path: startUp, then game.start,
 * which delivers ticks on the game's own thread. The second joins only the listeners through
 * TestWorld.start and then drives the info box by hand. It compares copies of the pixel buffer as
 * the tracked boss, the idle flag, the current task and the paint flag change.
 */
package gg.normetro.saradomin;

import static gg.normetro.saradomin.TestWorld.AT_ALTAR;
import static gg.normetro.saradomin.TestWorld.BOSS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import gg.normetro.saradomin.overlay.SaraInfoBox;
import gg.normetro.saradomin.tasks.NpcTracker;
import gg.normetro.saradomin.tasks.RunEnableTask;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;
import java.util.List;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import standin.Game;
import standin.Main;

class SquireSaradominTest
{
    @Test
    @Timeout(20)
    void startsAsTheHostStartsItRunsItsTasksEachTickAndStops() throws Exception
    {
        // The world holds the player on the altar tile, the boss, and full hit points.
        Game game = Game.parse(List.of("tick 5", AT_ALTAR, BOSS, "skill HITPOINTS 99"));
        SquireSaradomin plugin = new SquireSaradomin();
        Injector injector = Main.inject(game, plugin);
        plugin.startUp();
        game.start(injector.getInstance(EventBus.class));
        // Tasks are chosen on another thread once the game runs, so the test polls until a first
        // task exists. The 20 second timeout ends the test if none ever is.
        while (plugin.getManager().getCurrentTask() == null)
        {
            Thread.sleep(5);
        }
        OverlayManager overlays = injector.getInstance(OverlayManager.class);
        assertTrue(overlays.getOverlays().get(0) instanceof SaraInfoBox);
        // the tracker is registered: it took the boss from the spawns posted at the start
        assertNotNull(injector.getInstance(NpcTracker.class).getTrackedNpc());
        // all tasks but the two that need the loot table (see the README)
        assertEquals(19, plugin.getManager().getTasks().size());
        assertFalse(plugin.isIdle());

        // The game is stopped first so no further tick reaches the plug-in while it shuts down.
        // shutDown must then remove the overlay and empty the task list.
        game.stop();
        plugin.shutDown();
        assertTrue(overlays.getOverlays().isEmpty());
        assertTrue(plugin.getManager().getTasks().isEmpty());
    }

    @Test
    void overlayShowsTheTrackerTheCurrentTaskAndIdleAndNothingWhilePaintIsDisabled()
    {
        TestWorld.start(AT_ALTAR, BOSS);
        SaraInfoBox box = TestWorld.get(SaraInfoBox.class);
        BufferedImage image = new BufferedImage(200, 120, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        // render both draws into the image and returns the box's size.
        Dimension size = box.render(graphics);
        // a title and five lines inside a border of 10
        assertEquals(20 + 6 * graphics.getFontMetrics().getHeight(), size.height);
        // Each render draws into the same image, so a copy of its pixels is kept after every step.
        // Each state change below must change the picture.
        int[] shown = pixels(image);

        // A dead boss must change the tracker line that is drawn.
        TestWorld.game.npcs.get(0).setDead(true);
        box.render(graphics);
        int[] bossDead = pixels(image);
        assertNotEquals(Arrays.hashCode(shown), Arrays.hashCode(bossDead));
        TestWorld.plugin.setIdle(true);
        box.render(graphics);
        int[] idle = pixels(image);
        assertNotEquals(Arrays.hashCode(bossDead), Arrays.hashCode(idle));
        // One manager pass with a run-enable task sets a current task for the box to show.
        TestWorld.plugin.getManager().add(TestWorld.get(RunEnableTask.class));
        TestWorld.plugin.getManager().runPass();
        box.render(graphics);
        assertNotEquals(Arrays.hashCode(idle), Arrays.hashCode(pixels(image)));

        // While paint is disabled, render returns null and draws nothing, so every pixel of a
        // fresh transparent image stays 0.
        TestWorld.plugin.setPaintDisabled(true);
        BufferedImage blank = new BufferedImage(200, 120, BufferedImage.TYPE_INT_ARGB);
        assertNull(box.render(blank.createGraphics()));
        assertTrue(Arrays.stream(pixels(blank)).allMatch(p -> p == 0));
    }

    private static int[] pixels(BufferedImage image)
    {
        // The array is cloned because later renders overwrite the same raster in place.
        return ((DataBufferInt) image.getRaster().getDataBuffer()).getData().clone();
    }
}
