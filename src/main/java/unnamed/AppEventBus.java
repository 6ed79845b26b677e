/*
 * Keeps no state of its own: all three getters return one shared AppEventBus, and both methods
 * forward to the single EventBus instance.
 */
package unnamed;

/** The app-wide event bus under the names its callers use; it is the same bus as EventBus, so events reach every listener. */
public final class AppEventBus {
    private static final AppEventBus INSTANCE = new AppEventBus();

    public static AppEventBus get() { return INSTANCE; }
    public static AppEventBus getInstance() { return INSTANCE; }
    public static AppEventBus getDefault() { return INSTANCE; }

    public void post(Object event) {
        EventBus.getInstance().post(event);
    }

    public <T> io.reactivex.Observable<T> toObservable(Class<T> eventType) {
        // Narrows the shared stream to events of the given class; subclasses of that class pass
        // too.
        return EventBus.getInstance().bus.ofType(eventType);
    }
}
