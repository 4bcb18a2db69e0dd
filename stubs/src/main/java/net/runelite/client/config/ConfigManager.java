// Stand-in for the client's config manager: each config item's value comes from the given values (the world file's
// config lines), converted to the item's type, else the interface's default.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;

public class ConfigManager
{
    private final Map<String, String> values;

    public ConfigManager(Map<String, String> values)
    {
        this.values = values;
    }

    public <T> T getConfig(Class<T> type)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
        {
            ConfigItem item = method.getAnnotation(ConfigItem.class);
            String value = item == null ? null : values.get(item.keyName());
            return value == null ? InvocationHandler.invokeDefault(proxy, method, args) : convert(value, method.getReturnType());
        }));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(String value, Class<?> type) throws ReflectiveOperationException
    {
        if (type == boolean.class)
        {
            return Boolean.parseBoolean(value);
        }
        if (type == int.class)
        {
            return Integer.parseInt(value);
        }
        if (type.isEnum())
        {
            return Enum.valueOf((Class<Enum>) type, value);
        }
        return type.getConstructor(String.class).newInstance(value);
    }
}
