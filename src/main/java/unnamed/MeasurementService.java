package unnamed;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Client of the remote measurement service (ServiceClient in measurement-impl): holds the connected
 * service, sends calls to it and logs failures.
 */
public final class MeasurementService {
    private final MeasurementLog log = new MeasurementLog();
    private final EventStore eventStore = new EventStore();
    private volatile MeasurementServiceApi service;
    private long lastUsed;

    public static MeasurementServiceApi getServiceApi(MeasurementService owner) {
        return owner.service;
    }

    public static MeasurementServiceApi getConnection(MeasurementService owner) {
        return owner.service;
    }

    public static MeasurementServiceApi getService(MeasurementService owner) {
        return owner.service;
    }

    /** Marks the service as just used, which keeps the connection from idling out. */
    public static void onServiceCalled(MeasurementService owner) {
        owner.lastUsed = System.currentTimeMillis();
    }

    public static void onConnectionUsed(MeasurementService owner) {
        onServiceCalled(owner);
    }

    public static void afterSend(MeasurementService owner) {
        onServiceCalled(owner);
    }

    public static void onServiceUsed(MeasurementService owner) {
        onServiceCalled(owner);
    }

    /** The idle timer fired: the connection is dropped. */
    public static void handleDelayedTask(MeasurementService owner) {
        if (owner.isConnected()) {
            owner.log.verbose().log("Inactivity, disconnecting from the service");
            owner.service = null;
        }
    }

    public MeasurementLog getLogger() {
        return log;
    }

    public MeasurementLog logger() {
        return log;
    }

    public MeasurementLog getLog() {
        return log;
    }

    public EventStore getEventStore() {
        return eventStore;
    }

    public MeasurementService getDispatcher() {
        return this;
    }

    public boolean isConnected() {
        return service != null;
    }

    public void setService(MeasurementServiceApi service) {
        this.service = service;
    }

    public long getLastUsed() {
        return lastUsed;
    }

    public void setUserAttribute(MeasurementServiceApi api, PropertyValue value, AttributeSpec app) {
        try {
            api.setUserAttribute(value, app);
        } catch (RemoteException e) {
            log.error().logWithCause("Failed to send user property to the service", e);
        }
    }

    public void dispatchProperty(MeasurementServiceApi api, ConditionalUserPropertyParcel property, AttributeSpec app) {
        try {
            if (property == null) {
                api.sendPropertyOnly(null);
            } else {
                api.sendProperty(property, app);
            }
        } catch (RemoteException e) {
            log.error().logWithCause("Failed to send conditional property to the service", e);
        }
    }

    /** Drops the stored events (the service takes no events), then sends the given property. */
    public void sendQueuedData(MeasurementServiceApi api, ConditionalUserPropertyParcel property, AttributeSpec app) {
        eventStore.flush();
        if (property != null) {
            dispatchProperty(api, property, app);
        }
    }

    public void resetAnalyticsData() {
        eventStore.flush();
    }

    /** Asks for a value; none is known here, so the reference is set to null and its waiters woken. */
    public void requestValue(AtomicReference<String> result) {
        synchronized (result) {
            result.set(null);
            result.notifyAll();
        }
    }

    /** Asks for conditional user properties; none are known here, so an empty list is set. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void dispatch(AtomicReference result, String appId, String origin, String expression) {
        synchronized (result) {
            result.set(new ArrayList<>());
            result.notifyAll();
        }
    }

    /** Events kept until the service takes them. */
    public static final class EventStore {
        private final List<EventParcel> events = new ArrayList<>();

        public synchronized void add(EventParcel event) {
            events.add(event);
        }

        public synchronized void flush() {
            events.clear();
        }
    }
}
