/*
 * Listener that reads the "event" entry of each incoming map and, when present, passes its string
 * form with the stored reporter to EventReporter.handleEvent; maps without it are ignored.
 */
package unnamed;

import java.util.Map;

public final class EventForwarder implements EventChannel.Listener {
    public final EventReporter reporter;

    public EventForwarder(EventReporter appMeasurementDynamiteService) {
        this.reporter = appMeasurementDynamiteService;
    }

    @Override
    public final void onEvent(Map<String, Object> event) {
        Object obj = event.get("event");
        if (obj != null) {
            EventReporter.handleEvent(this.reporter, obj.toString());
        }
    }
}
