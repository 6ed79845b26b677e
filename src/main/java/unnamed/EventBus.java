package unnamed;

public class EventBus {
    public final EventRelay<Object> bus;
    public static final EventBus INSTANCE = new EventBus();

    public EventBus() {
        bus = PublishEventRelay.create().toSerialized();
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.accept(event);
    }

    public <T> TimerObservable<T> observe(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
