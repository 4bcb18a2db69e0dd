// Stand-in for the client's event bus: posts each event to the @Subscribe methods of the registered objects that take it;
// a subscriber that throws is logged, not fatal.
package net.runelite.client.eventbus;

import gg.normetro.client.util.Log;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus
{
    private final List<Object[]> subscribers = new CopyOnWriteArrayList<>();

    public void register(Object object)
    {
        for (Method method : object.getClass().getMethods())
        {
            if (method.isAnnotationPresent(Subscribe.class))
            {
                subscribers.add(new Object[] {object, method});
            }
        }
    }

    public void unregister(Object object)
    {
        subscribers.removeIf(s -> s[0] == object);
    }

    public void post(Object event)
    {
        for (Object[] s : subscribers)
        {
            Method method = (Method) s[1];
            if (!method.getParameterTypes()[0].isInstance(event))
            {
                continue;
            }
            try
            {
                method.invoke(s[0], event);
            }
            catch (InvocationTargetException e)
            {
                Log.info(s[0].getClass().getSimpleName() + "." + method.getName() + " threw " + e.getCause());
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }
}
