/*
 * Holds one tracked event (name, type, timestamp, properties, extras and metadata) and turns it
 * into JSON for storage. The nested Builder writes straight into a private instance. build() fills
 * in the current time and an empty property map when none were set, then returns that same
 * instance. toJsonObject always writes name and tracked_at. It nests properties as a JSON object,
 * adds extras only when non-empty and adds metadata only when present. The static factory gives
 * the foreground event, stamped with the time of the call.
 */
package io.repro.android.message.event;

import androidx.annotation.NonNull;

import io.repro.android.Logger;
import io.repro.android.ReproUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultEvent implements Event {

    private String name;
    private String trackedAt;
    private EventType type;
    private Map<String, Object> properties;
    private Map<String, Object> extras;
    private JSONObject metadata;

    private DefaultEvent() {
    }

    public static Event createAppCameToForegroundEvent() {
        return new Builder()
                .withName("___repro___app_launch_and_web_session_start")
                .withType(EventType.EventTypeInternalAppCameToForeground)
                .withTrackedAt(new Date())
                .build();
    }

    @Override
    public EventType getType() {
        return this.type;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Map<String, Object> getProperties() {
        return this.properties;
    }

    @Override
    public String getTrackedAt() {
        return this.trackedAt;
    }

    @Override
    public Map<String, Object> getExtras() {
        return this.extras;
    }

    @Override
    public JSONObject toJsonObject() {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put(Keys.NAME, this.name);
        jsonMap.put(Keys.TRACKED_AT, this.trackedAt);
        // Properties go through mapToJsonObject, so a conversion failure drops only the properties
        // key while the rest of the event is still written.
        if (this.properties != null) {
            JSONObject propertiesJsonObject = mapToJsonObject(this.properties);
            if (propertiesJsonObject != null) {
                jsonMap.put(Keys.PROPERTIES, propertiesJsonObject);
            }
        }
        // An empty extras map is left out, the same as a null one.
        if (this.extras != null && this.extras.size() > 0) {
            jsonMap.put(Keys.EXTRAS, this.extras);
        }
        if (this.metadata != null) {
            jsonMap.put(Keys.METADATA, this.metadata);
        }
        return new JSONObject(jsonMap);
    }

    @NonNull
    @Override
    public String toString() {
        // Expects type to be set. After build() properties is never null, so only a missing type
        // can fail here.
        return String.format(Locale.US, "Type: '%s', Name: '%s', Timestamp: '%s', Properties: %s", this.type.name(), this.name, this.trackedAt, this.properties.toString());
    }

    /**
     * Null values become JSONObject.NULL, so the key is kept as an explicit JSON null. Any
     * JSONException, for example put rejecting a NaN or infinite double, aborts the whole
     * conversion and returns null instead of a partial object.
     */
    public static JSONObject mapToJsonObject(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            try {
                jsonObject.put(entry.getKey(), value == null ? JSONObject.NULL : value);
            } catch (JSONException ex) {
                Logger.warn("Event: Failed to convert Map to JSON object.");
                return null;
            }
        }
        return jsonObject;
    }

    public static class Builder {

        /**
         * build() returns this same object, so any with* call made after build() still changes the
         * event that was already returned.
         */
        public DefaultEvent innerEvent = new DefaultEvent();

        public Builder withType(EventType type) {
            this.innerEvent.type = type;
            return this;
        }

        public Builder withName(String name) {
            this.innerEvent.name = name;
            return this;
        }

        public Builder withTrackedAt(Date date) {
            this.innerEvent.trackedAt = ReproUtils.formatIsoDate(date);
            return this;
        }

        public Builder withProperties(Map<String, Object> properties) {
            this.innerEvent.properties = properties;
            return this;
        }

        public Builder withExtras(Map<String, Object> extras) {
            this.innerEvent.extras = extras;
            return this;
        }

        public Builder withMetadata(JSONObject metadata) {
            this.innerEvent.metadata = metadata;
            return this;
        }

        public DefaultEvent build() {
            // Defaulting only when trackedAt is unset keeps a timestamp given through
            // withTrackedAt.
            if (this.innerEvent.trackedAt == null) {
                this.innerEvent.trackedAt = ReproUtils.formatIsoDate(new Date());
            }
            if (this.innerEvent.properties == null) {
                this.innerEvent.properties = new HashMap<>();
            }
            return this.innerEvent;
        }
    }

    /**
     * JSON field names used by toJsonObject.
     */
    private interface Keys {
        String NAME = "name";
        String TRACKED_AT = "tracked_at";
        String PROPERTIES = "properties";
        String EXTRAS = "extras";
        String METADATA = "metadata";
    }
}
