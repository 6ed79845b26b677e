/*
 * Read-only view of a tracked event, which triggers match against and EventFileUtil saves.
 * EventType separates standard and custom events from the internal lifecycle, profile, message and
 * push events.
 */
package io.repro.android.message.event;

import java.util.Map;

import org.json.JSONObject;

public interface Event {

    enum EventType {
        EventTypeUnknown,
        EventTypeStandard,
        EventTypeCustom,
        EventTypeInternalFirstLaunch,
        EventTypeInternalAppCameToForeground,
        EventTypeInternalSetUserProfile,
        EventTypeInternalRemoteConfigActivated,
        EventTypeInternalMoveToForeground,
        EventTypeInternalMoveToBackground,
        EventTypeInternalShowInAppMessage,
        EventTypeInternalClickInAppMessageButton,
        EventTypeInternalOpenPushNotification
    }

    EventType getType();
    String getName();
    Map<String, Object> getProperties();
    String getTrackedAt();
    Map<String, Object> getExtras();

    /**
     * Gives the JSON written into each saved event file.
     */
    JSONObject toJsonObject();
}
