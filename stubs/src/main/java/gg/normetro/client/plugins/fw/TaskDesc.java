// Stand-in for the task framework's task description: its name, priority (higher runs first), whether it ends the
// pass when it runs, and whether it is registered on the event bus.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
    String name();

    int priority() default 0;

    boolean blocking() default false;

    boolean register() default false;
}
