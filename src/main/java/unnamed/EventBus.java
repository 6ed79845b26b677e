/*
 * Process-wide publish/subscribe channel built on a serialized PublishRelay, so concurrent posts
 * are delivered one at a time. observe filters by class and casts. Events posted while no one
 * subscribes are dropped.
 */
package unnamed;

public class EventBus {
    public final com.jakewharton.rxrelay2.Relay<Object> bus;
    public static final EventBus INSTANCE = new EventBus();

    public EventBus() {
        bus = com.jakewharton.rxrelay2.PublishRelay.create().toSerialized();
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.accept(event);
    }

    public <T> io.reactivex.Observable<T> observe(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
