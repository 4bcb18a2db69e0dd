package gg.normetro.saradomin;

import com.google.inject.Injector;
import gg.normetro.client.plugins.fw.Task;
import java.util.List;
import java.util.concurrent.FutureTask;
import net.runelite.client.eventbus.EventBus;
import standin.Game;
import standin.Main;

// A stand-in world made in a test, joined to the plug-in as the host joins it; ticks advance only when asked.
public final class TestWorld
{
    // the player on the altar tile of the boss room, and the boss (its hidden name comes out "")
    public static final String AT_ALTAR = "player 2907 5272 0";
    public static final String BOSS = "npc 2205 \"\" 2899 5265 0";

    public static Game game;
    public static SquireSaradomin plugin;
    public static Injector injector;

    // the plug-in's own listeners registered (its onStart), without its task manager
    public static Injector start(String... lines)
    {
        // Each call replaces the static game, plug-in and injector, so tests use one world at a
        // time.
        game = Game.parse(List.of(lines));
        plugin = new SquireSaradomin();
        injector = Main.inject(game, plugin);
        plugin.onStart();
        game.attach(injector.getInstance(EventBus.class));
        return injector;
    }

    public static <T> T get(Class<T> type)
    {
        return injector.getInstance(type);
    }

    public static void ticks(int count)
    {
        for (int i = 0; i < count; i++)
        {
            game.tick();
        }
    }

    // runs the task, ticking the game only while the task sleeps
    public static boolean run(Task task) throws Exception
    {
        FutureTask<Boolean> run = new FutureTask<>(task::run);
        Thread thread = new Thread(run);
        thread.start();
        while (!run.isDone())
        {
            // A sleeping task is waiting for a tick. A busy task is not ticked, so it never skips
            // a tick it is working through.
            if (thread.getState() == Thread.State.TIMED_WAITING)
            {
                game.tick();
            }
            Thread.sleep(1);
        }
        // Anything the task threw comes back here wrapped in an ExecutionException.
        return run.get();
    }

    // the actions recorded, without their ticks
    public static List<String> actions()
    {
        // Drops everything up to "]" and the space after it. A line without "]" gives -1 + 2 = 1,
        // so only its first character is dropped.
        return game.log.stream().map(line -> line.substring(line.indexOf(']') + 2)).toList();
    }
}
