// Stand-in for the host client's start: builds the injector (client, config manager, event bus, overlay manager),
// binds the plug-in in a child injector that also installs it as a module, starts it, runs the ticks asked, renders
// its overlays to a PNG and stops it.
// Usage: standin.Main <world file> [ticks] [overlay.png]
package standin;

import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.saradomin.SquireSaradomin;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

public class Main
{
    public static void main(String[] args) throws Exception
    {
        Game game = Game.read(Path.of(args[0]));
        SquireSaradomin plugin = new SquireSaradomin();
        Injector injector = inject(game, plugin);
        plugin.startUp();
        game.start(injector.getInstance(EventBus.class));
        game.awaitTick(args.length > 1 ? Integer.parseInt(args[1]) : 10);
        game.stop();
        if (args.length > 2)
        {
            BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = image.createGraphics();
            for (Overlay overlay : injector.getInstance(OverlayManager.class).getOverlays())
            {
                overlay.render(graphics);
            }
            graphics.dispose();
            ImageIO.write(image, "png", new File(args[2]));
        }
        plugin.shutDown();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Injector inject(Game game, Plugin plugin)
    {
        Static.setClient(game);
        Injector client = Guice.createInjector(binder ->
        {
            binder.bind(Client.class).toInstance(game);
            binder.bind(ConfigManager.class).toInstance(new ConfigManager(game.config));
            binder.bind(EventBus.class).toInstance(new EventBus());
            binder.bind(OverlayManager.class).toInstance(new OverlayManager());
        });
        return client.createChildInjector(binder -> binder.bind((Class) plugin.getClass()).toInstance(plugin), plugin);
    }
}
