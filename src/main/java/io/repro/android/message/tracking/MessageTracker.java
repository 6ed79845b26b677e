/*
 * Turns shown and clicked events for one InAppMessage into EventTracker calls and attaches the
 * message's metadata, or an empty object when it has none. A null click map is replaced by an
 * empty one.
 */
package io.repro.android.message.tracking;

import io.repro.android.EventTracker;
import io.repro.android.message.model.InAppMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Records what happens to one displayed in-app message: shown, and button clicks, with the
 * message's metadata.
 */
public class MessageTracker {
    public final InAppMessage message;

    public MessageTracker(InAppMessage message) {
        this.message = message;
    }

    private JSONObject metadata() {
        JSONObject metadata = message.getMetadata();
        return metadata != null ? metadata : new JSONObject();
    }

    public void trackShow() {
        EventTracker.showInAppMessage(metadata());
    }

    public void trackClick(Map<String, Object> properties) {
        EventTracker.clickInAppMessageButton(properties == null ? new HashMap<String, Object>() : properties, metadata());
    }
}
