/*
 * Registers a handler for events of a class, with or without an Executor.
 */
package unnamed;

import com.google.firebase.events.EventHandler;
import java.util.concurrent.Executor;

public interface FirebaseEventSubscriber {
    <T> void subscribe(Class<T> clazz, Executor executor, EventHandler<? super T> handler);

    <T> void subscribe(Class<T> clazz, EventHandler<? super T> handler);
}
