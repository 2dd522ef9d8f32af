/*
 * Creates threads through the platform default factory, wraps each task so it first sets Android
 * thread priority 0, and gives every thread the same configured name, so names cannot tell the
 * threads apart.
 */
package app.executor;

import g7.n_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String name;

    public NamedThreadFactory(String name) {
        n_2.j(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread result = this.defaultFactory.newThread(new app.executor.PriorityRunnable(runnable, 0));
        result.setName(this.name);
        return result;
    }
}
