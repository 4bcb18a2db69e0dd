// Stand-in for the task framework's plug-in base: on start it creates the plug-in's tasks through its injector
// (one that cannot be created is logged and left out), registers those marked so on the event bus, calls onStart()
// and starts the task manager; on stop it undoes that and calls onStop().
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.client.util.Log;
import java.util.ArrayList;
import java.util.List;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
    private final TaskManager manager = new TaskManager();
    private final List<Task> registered = new ArrayList<>();
    @Inject
    private Injector injector;
    @Inject
    private EventBus eventBus;

    protected abstract Class<?>[] tasks();

    protected void onStart()
    {
    }

    protected void onStop()
    {
    }

    public TaskManager getManager()
    {
        return manager;
    }

    @Override
    public void startUp()
    {
        for (Class<?> type : tasks())
        {
            try
            {
                Task task = (Task) injector.getInstance(type);
                if (type.getAnnotation(TaskDesc.class).register())
                {
                    eventBus.register(task);
                    registered.add(task);
                }
                manager.add(task);
            }
            catch (RuntimeException e)
            {
                Log.info("Could not create " + type.getSimpleName() + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        onStart();
        manager.start();
        eventBus.register(manager);
    }

    @Override
    public void shutDown() throws InterruptedException
    {
        eventBus.unregister(manager);
        manager.stop();
        registered.forEach(eventBus::unregister);
        registered.clear();
        onStop();
    }
}
