/*
 * Contract for building an executor service from a thread factory and an int priority.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/** Makes executor services (gms internal ExecutorFactory contract). */
public interface ExecutorServiceFactory {
    ExecutorService newExecutor(ThreadFactory factory, int priority);
}
