// Stand-in for the task framework's task manager: after each game tick, one pass over the tasks on its own thread,
// highest priority first; a task that acts becomes the current task, a blocking one ends the pass, one that throws is
// logged and counts as not acting. Stopping it ends the pass.
package gg.normetro.client.plugins.fw;

import gg.normetro.client.util.Log;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.client.Static;

public class TaskManager
{
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private ExecutorService executor;
    private Future<?> pass;
    private volatile String currentTask;

    public void add(Task task)
    {
        tasks.add(task);
        tasks.sort(Comparator.comparingInt(t -> -desc(t).priority()));
    }

    public List<Task> getTasks()
    {
        return tasks;
    }

    public String getCurrentTask()
    {
        return currentTask;
    }

    public synchronized void start()
    {
        executor = Executors.newSingleThreadExecutor(r ->
        {
            Thread thread = new Thread(r, "task-manager");
            thread.setDaemon(true);
            return thread;
        });
    }

    // ends the pass that runs, after the task it is in
    public synchronized void stop() throws InterruptedException
    {
        executor.shutdownNow();
        executor.awaitTermination(1, TimeUnit.SECONDS);
        tasks.clear();
    }

    @Subscribe
    public synchronized void onGameTick(GameTick event)
    {
        Log.info("[tick " + Static.getClient().getTickCount() + "] current task: " + currentTask);
        if (!executor.isShutdown() && (pass == null || pass.isDone()))
        {
            pass = executor.submit(this::runPass);
        }
    }

    public void runPass()
    {
        for (Task task : tasks)
        {
            if (Thread.currentThread().isInterrupted())
            {
                break;
            }
            try
            {
                if (task.run())
                {
                    currentTask = desc(task).name();
                    if (desc(task).blocking())
                    {
                        break;
                    }
                }
            }
            catch (RuntimeException | Error e)
            {
                Log.info(desc(task).name() + " threw " + e);
            }
        }
    }

    private static TaskDesc desc(Task task)
    {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
