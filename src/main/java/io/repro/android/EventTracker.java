/*
 * Builds analytics events from typed standard-event properties, custom event names and internal
 * lifecycle signals, and sends most of them through recordEvent. Each standard helper works on a
 * clone of the caller's properties, copies only the fields marked as set into a map under fixed
 * snake_case keys, drops extras that repeat a standard key, and validates before recording; a
 * failed validation only logs a warning. recordEvent saves the event into the current session
 * directory and restarts the chunk uploader, or holds it in the shared static pendingEvents list
 * while no directory exists, and then dispatches it. flushPendingEvents later writes that list to
 * disk, and moveToBackground discards it.
 */
package io.repro.android;

import android.content.Context;

import io.repro.android.message.event.Event;
import io.repro.android.message.event.DefaultEvent;
import io.repro.android.message.event.EventFileUtil;
import io.repro.android.common.EventNames;
import io.repro.android.eventchunk.EventChunkUploader;
import io.repro.android.eventchunk.EventChunkUploaderList;
import io.repro.android.tracking.AddPaymentInfoProperties;
import io.repro.android.tracking.AddToCartProperties;
import io.repro.android.tracking.AddToWishlistProperties;
import io.repro.android.tracking.CompleteRegistrationProperties;
import io.repro.android.tracking.DoubleProperty;
import io.repro.android.tracking.EventValidator;
import io.repro.android.tracking.InitiateCheckoutProperties;
import io.repro.android.tracking.LeadProperties;
import io.repro.android.tracking.PurchaseProperties;
import io.repro.android.tracking.SearchProperties;
import io.repro.android.tracking.ShareProperties;
import io.repro.android.tracking.StandardEventProperties;
import io.repro.android.tracking.StringProperty;
import io.repro.android.tracking.ViewContentProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/** EventTracker stores and saves events. */
public final class EventTracker {
    /**
     * Holds events recorded while DateFormatter.getSessionDir() is null. recordEvent,
     * flushPendingEvents and clearPendingEvents change it under the class lock, because all three
     * are static synchronized.
     */
    public static List<DefaultEvent> pendingEvents = new ArrayList<>();

    /**
     * Returns a new map that holds the extras without any key that duplicates one of the
     * properties' standard keys, and logs each dropped key at debug level. Null extras give an
     * empty map, never null. Example: standard keys {value, currency} and extras {value: 1, color:
     * "red"} give {color: "red"}.
     */
    public static Map<String, Object> filterExtras(StandardEventProperties properties) {
        List<String> standardKeys = Arrays.asList(properties.getStandardKeys());
        Map<String, Object> extras = properties.getExtras();
        Map<String, Object> filteredMap = new HashMap<>();
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                if (standardKeys.contains(entry.getKey())) {
                    String msg = "Ignore \"" + entry.getKey()
                            + "\" key in extras property: Use \"" + entry.getKey()
                            + "\" property of \"" + properties.getClass().getSimpleName()
                            + "\".";
                    Logger.debug(msg);
                } else {
                    filteredMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return filteredMap;
    }

    public static void trackFirstLaunch() {
        // The prefixed name makes recordEvent log this as a "standard" event named "first_launch",
        // even though its type is internal.
        trackEvent(Event.EventType.EventTypeInternalFirstLaunch, "___repro___first_launch", Collections.<String, Object>emptyMap());
    }

    public synchronized static void trackEvent(
            Event.EventType type,
            String name,
            Map<String, Object> properties) {
        // Passes no metadata, extras or timestamp, so recordEvent stamps the event with the
        // current time.
        recordEvent(type, name, properties, null, null, null);
    }

    /**
     * The static synchronized lock on the class keeps persisting or queuing an event from
     * interleaving with flushPendingEvents and clearPendingEvents.
     */
    public synchronized static void recordEvent(
            Event.EventType type,
            String name,
            Map<String, Object> properties,
            JSONObject metaData,
            Map<String, Object> extras,
            Date trackedAt) {
        // A null timestamp means "now"; only the push-open path passes a caller-supplied date.
        if (trackedAt == null) {
            trackedAt = new Date();
        }
        DefaultEvent event = new DefaultEvent.Builder()
                .withName(name)
                .withType(type)
                .withProperties(properties)
                .withExtras(extras)
                .withMetadata(metaData)
                .withTrackedAt(trackedAt)
                .build();
        // Logs the full event before the name is stripped below.
        Logger.verbose(event.toJsonObject());

        // The prefix affects only the log label. The event was already built, so the reassignment
        // below leaves its stored name prefixed. Example: "___repro___purchase" is logged as
        // "Track standard event name=purchase", and "tap" as "Track custom event name=tap".
        final String prefix = name.startsWith("___repro___") ? "standard" : "custom";
        name = name.replaceFirst("^___repro___", "");
        // toJsonObject iterates the map directly, so properties must not be null here, while
        // extras are optional and checked first.
        JSONObject propertiesObject = toJsonObject(properties);
        JSONObject extraObject = extras != null ? toJsonObject(extras) : null;
        // toString(4) pretty-prints with four-space indentation. A JSONException only loses this
        // log line; the event is still saved and dispatched.
        try {
            Logger.info("Track "
                    + prefix
                    + " event"
                    + " name=" + name
                    + (propertiesObject != null ? " properties=" + propertiesObject.toString(4) : "")
                    + (extraObject != null ? " extras=" + extraObject.toString(4) : ""));
        } catch (JSONException e) {
        }

        // With a session directory the event goes straight to disk and the uploader is restarted
        // if it is idle. Without one it waits in pendingEvents until flushPendingEvents runs.
        if (DateFormatter.getSessionDir() != null) {
            EventFileUtil.saveEvent(event, DateFormatter.getSessionDir());
            retryChunkUpload();
        } else {
            pendingEvents.add(event);
        }
        // Dispatch happens on both branches, so listeners see each recorded event whether or not
        // it reached disk yet.
        EventDispatcher.dispatch(event);
    }

    /**
     * A null argument becomes a fresh instance with nothing set, so the map stays empty. Only set
     * fields are added, which means an unset field is absent from the map rather than null. Only
     * events that pass validation are recorded; the others are dropped after a warning.
     */
    public static void addPaymentInfo(AddPaymentInfoProperties properties) {
        properties = properties == null ? new AddPaymentInfoProperties() : properties.clone();

        Map<String, Object> map = new HashMap<>();
        if (properties.isValueSet()) {
            map.put("value", properties.getValue());
        }
        if (properties.isCurrencySet()) {
            map.put("currency", properties.getCurrency());
        }
        if (properties.isContentCategorySet()) {
            map.put("content_category", properties.getContentCategory());
        }
        if (properties.isContentIdSet()) {
            map.put("content_id", properties.getContentId());
        }

        // Extras are filtered before validation, so the validator never sees a reserved key from
        // extras.
        Map<String, Object> extras = filterExtras(properties);
        EventValidator validator = new EventValidator(
                "___repro___add_payment_info", map, extras);
        if (validator.validateStandardEvent()) {
            recordEvent(Event.EventType.EventTypeStandard, "___repro___add_payment_info", map, null, extras, null);
        } else {
            Logger.warn(validator.getErrorMessage());
        }
    }

    /**
     * Same flow as addPaymentInfo, with content_name added to the copied fields.
     */
    public static void addToWishlist(AddToWishlistProperties properties) {
        properties = properties == null ? new AddToWishlistProperties() : properties.clone();

        Map<String, Object> map = new HashMap<>();
        if (properties.isValueSet()) {
            map.put("value", properties.getValue());
        }
        if (properties.isCurrencySet()) {
            map.put("currency", properties.getCurrency());
        }
        if (properties.isContentNameSet()) {
            map.put("content_name", properties.getContentName());
        }
        if (properties.isContentCategorySet()) {
            map.put("content_category", properties.getContentCategory());
        }
        if (properties.isContentIdSet()) {
            map.put("content_id", properties.getContentId());
        }

        Map<String, Object> extras = filterExtras(properties);
        EventValidator validator = new EventValidator(
                "___repro___add_to_wishlist", map, extras);
        if (validator.validateStandardEvent()) {
            recordEvent(Event.EventType.EventTypeStandard, "___repro___add_to_wishlist", map, null, extras, null);
        } else {
            Logger.warn(validator.getErrorMessage());
        }
    }

    /**
     * Same flow, copying value, currency, content_name and status; status is a field only this
     * event uses.
     */
    public static void completeRegistration(CompleteRegistrationProperties properties) {
        properties = properties == null ? new CompleteRegistrationProperties() : properties.clone();

        Map<String, Object> map = new HashMap<>();
        if (properties.isValueSet()) {
            map.put("value", properties.getValue());
        }
        if (properties.isCurrencySet()) {
            map.put("currency", properties.getCurrency());
        }
        if (properties.isContentNameSet()) {
            map.put("content_name", properties.getContentName());
        }
        if (properties.isStatusSet()) {
            map.put("status", properties.getStatus());
        }

        Map<String, Object> extras = filterExtras(properties);
        EventValidator validator = new EventValidator(
                "___repro___complete_registration", map, extras);
        if (validator.validateStandardEvent()) {
            recordEvent(Event.EventType.EventTypeStandard, "___repro___complete_registration", map, null, extras, null);
        } else {
            Logger.warn(validator.getErrorMessage());
        }
    }

    /**
     * Same flow; num_items is copied in addition to the content and price fields.
     */
    public static void initiateCheckout(InitiateCheckoutProperties properties) {
        properties = properties == null ? new InitiateCheckoutProperties() : properties.clone();

        Map<String, Object> map = new HashMap<>();
        if (properties.isValueSet()) {
            map.put("value", properties.getValue());
        }
        if (properties.isCurrencySet()) {
            map.put("currency", properties.getCurrency());
        }
        if (properties.isContentNameSet()) {
            map.put("content_name", properties.getContentName());
        }
        if (properties.isContentCategorySet()) {
            map.put("content_category", properties.getContentCategory());
        }
        if (properties.isContentIdSet()) {
            map.put("content_id", properties.getContentId());
        }
        if (properties.isNumItemsSet()) {
            map.put("num_items", properties.getNumItems());
        }

        Map<String, Object> extras = filterExtras(properties);
        EventValidator validator = new EventValidator(
                "___repro___initiate_checkout", map, extras);
        if (validator.validateStandardEvent()) {
            recordEvent(Event.EventType.EventTypeStandard, "___repro___initiate_checkout", map, null, extras, null);
        } else {
            Logger.warn(validator.getErrorMessage());
        }
    }

    /**
     * Same flow, without content_id.
     */
    public static void trackLead(LeadProperties properties) {
        properties = properties == null ? new LeadProperties() : properties.clone();

        Map<String, Object> map = new HashMap<>();
        if (properties.isValueSet()) {
            map.put("value", properties.getValue());
        }
        if (properties.isCurrencySet()) {
            map.put("currency", properties.getCurrency());
        }
        if (properties.isContentNameSet()) {
            map.put("content_name", properties.getContentName());
        }
        if (properties.isContentCategorySet()) {
            map.put("content_category", properties.getContentCategory());
        }

        Map<String, Object> extras = filterExtras(properties);
        EventValidator validator = new EventValidator(
                "___repro___lead", map, extras);
        if (validator.validateStandardEvent()) {
            recordEvent(Event.EventType.EventTypeStandard, "___repro___lead", map, null, extras, null);
        } else {
            Logger.warn(validator.getErrorMessage());
        }
    }

    /**
     * Same flow; search_string is the field only this event uses.
     */
    public static void trackSearch(SearchProperties properties) {
        properties = properties == null ? new SearchProperties() : properties.clone();

        Map<String, Object> map = new HashMap<>();
        if (properties.isValueSet()) {
            map.put("value", properties.getValue());
        }
        if (properties.isCurrencySet()) {
            map.put("currency", properties.getCurrency());
        }
        if (properties.isContentCategorySet()) {
            map.put("content_category", properties.getContentCategory());
        }
        if (properties.isContentIdSet()) {
            map.put("content_id", properties.getContentId());
        }
        if (properties.isSearchStringSet()) {
            map.put("search_string", properties.getSearchString());
        }

        Map<String, Object> extras = filterExtras(properties);
        EventValidator validator = new EventValidator(
                "___repro___search", map, extras);
        if (validator.validateStandardEvent()) {
            recordEvent(Event.EventType.EventTypeStandard, "___repro___search", map, null, extras, null);
        } else {
            Logger.warn(validator.getErrorMessage());
        }
    }

    /**
     * Same flow, but it copies no value or currency, only content fields and service_name.
     */
    public static void trackShare(ShareProperties properties) {
        properties = properties == null ? new ShareProperties() : properties.clone();

        Map<String, Object> map = new HashMap<>();
        if (properties.isContentCategorySet()) {
            map.put("content_category", properties.getContentCategory());
        }
        if (properties.isContentNameSet()) {
            map.put("content_name", properties.getContentName());
        }
        if (properties.isContentIdSet()) {
            map.put("content_id", properties.getContentId());
        }
        if (properties.isServiceNameSet()) {
            map.put("service_name", properties.getServiceName());
        }

        Map<String, Object> extras = filterExtras(properties);
        EventValidator validator = new EventValidator(
                "___repro___share", map, extras);
        if (validator.validateStandardEvent()) {
            recordEvent(Event.EventType.EventTypeStandard, "___repro___share", map, null, extras, null);
        } else {
            Logger.warn(validator.getErrorMessage());
        }
    }

    /**
     * content_id comes from a separate argument instead of the properties object. A null or unset
     * contentId leaves the key out of the map.
     */
    public static void addToCart(StringProperty contentId, AddToCartProperties properties) {
        properties = properties == null ? new AddToCartProperties() : properties.clone();

        Map<String, Object> map = new HashMap<>();
        if (contentId != null && contentId.isSet()) {
            map.put("content_id", contentId.getValue());
        }
        if (properties.isValueSet()) {
            map.put("value", properties.getValue());
        }
        if (properties.isCurrencySet()) {
            map.put("currency", properties.getCurrency());
        }
        if (properties.isContentNameSet()) {
            map.put("content_name", properties.getContentName());
        }
        if (properties.isContentCategorySet()) {
            map.put("content_category", properties.getContentCategory());
        }

        Map<String, Object> extras = filterExtras(properties);
        EventValidator validator = new EventValidator(
                "___repro___add_to_cart", map, extras);
        // Marks content_id as required for this event's validation, which the helpers that take no
        // separate argument do not do.
        validator.setRequiredPropertyName("content_id");
        if (validator.validateStandardEvent()) {
            recordEvent(Event.EventType.EventTypeStandard, "___repro___add_to_cart", map, null, extras, null);
        } else {
            Logger.warn(validator.getErrorMessage());
        }
    }

    /**
     * content_id, value and currency each come from their own argument, and each one is added only
     * when it is non-null and set. All three are then named as required for validation.
     */
    public static void trackPurchase(StringProperty contentId, DoubleProperty value, StringProperty currency, PurchaseProperties properties) {
        properties = properties == null ? new PurchaseProperties() : properties.clone();

        Map<String, Object> map = new HashMap<>();
        if (contentId != null && contentId.isSet()) {
            map.put("content_id", contentId.getValue());
        }
        if (value != null && value.isSet()) {
            map.put("value", value.getValue());
        }
        if (currency != null && currency.isSet()) {
            map.put("currency", currency.getValue());
        }
        if (properties.isContentNameSet()) {
            map.put("content_name", properties.getContentName());
        }
        if (properties.isContentCategorySet()) {
            map.put("content_category", properties.getContentCategory());
        }
        if (properties.isNumItemsSet()) {
            map.put("num_items", properties.getNumItems());
        }

        Map<String, Object> extras = filterExtras(properties);
        EventValidator validator = new EventValidator(
                "___repro___purchase", map, extras);
        validator.setRequiredPropertyName("content_id",
                "value",
                "currency");
        if (validator.validateStandardEvent()) {
            recordEvent(Event.EventType.EventTypeStandard, "___repro___purchase", map, null, extras, null);
        } else {
            Logger.warn(validator.getErrorMessage());
        }
    }

    public static void viewContent(StringProperty contentId, ViewContentProperties properties) {
        properties = properties == null ? new ViewContentProperties() : properties.clone();

        Map<String, Object> map = new HashMap<>();
        if (contentId != null && contentId.isSet()) {
            map.put("content_id", contentId.getValue());
        }
        if (properties.isValueSet()) {
            map.put("value", properties.getValue());
        }
        if (properties.isCurrencySet()) {
            map.put("currency", properties.getCurrency());
        }
        if (properties.isContentNameSet()) {
            map.put("content_name", properties.getContentName());
        }
        if (properties.isContentCategorySet()) {
            map.put("content_category", properties.getContentCategory());
        }

        Map<String, Object> extras = filterExtras(properties);
        EventValidator validator = new EventValidator(
                "___repro___view_content", map, extras);
        validator.setRequiredPropertyName("content_id");
        if (validator.validateStandardEvent()) {
            recordEvent(Event.EventType.EventTypeStandard, "___repro___view_content", map, null, extras, null);
        } else {
            Logger.warn(validator.getErrorMessage());
        }
    }

    /**
     * The name is normalized before validation, so the validator and the recorded event both see
     * the normalized form. The event is recorded with an empty property map.
     */
    public static void trackCustomEvent(final String eventName) {
        String name = EventNames.normalize(eventName, EventNames.NameType.CustomEventName);
        EventValidator validator = new EventValidator(name, null, null);
        if (validator.validateCustomEvent()) {
            trackEvent(Event.EventType.EventTypeCustom, name, Collections.<String, Object>emptyMap());
        } else {
            Logger.warn(validator.getErrorMessage());
        }
    }

    public static void trackOpenPushNotification(String reproDeliverId) {
        trackOpenPushNotificationAt(reproDeliverId, null);
    }

    /**
     * The properties hold only the delivery id under the key "repro".
     */
    public static void trackOpenPushNotificationAt(String reproDeliverId, Date trackedAt) {
        final String reproDeliverIdFinal = reproDeliverId;
        // The double-brace initializer creates an anonymous HashMap subclass, and that subclass
        // captures the final local copy of the id.
        Map<String, Object> properties = new HashMap<String, Object>() {{
            put("repro", reproDeliverIdFinal);
        }};
        // trackedAt may be null, and recordEvent then uses the current time.
        recordEvent(Event.EventType.EventTypeInternalOpenPushNotification, "___repro___open_push_notification", properties, null, null, trackedAt);
    }

    public static void trackCustomEventWithProperties(final String eventName, Map<String, Object> properties) {
        String name = EventNames.normalize(eventName, EventNames.NameType.CustomEventName);
        EventValidator validator = new EventValidator(name, properties, null);
        if (validator.validateCustomEvent()) {
            // A null map passes validation as null but is recorded as an empty map, because
            // recordEvent's logging iterates the properties.
            trackEvent(Event.EventType.EventTypeCustom, name, properties == null
                    ? Collections.<String, Object>emptyMap() : properties);
        } else {
            Logger.warn(validator.getErrorMessage());
        }
    }

    /**
     * Copies each top-level JSON key into a map before validation. A null props gives an empty
     * map.
     */
    public static void trackCustomEventWithJson(final String eventName, JSONObject props) {
        Map<String, Object> map = new HashMap<>();
        if (props != null) {
            Iterator<String> keys = props.keys();
            // The try surrounds the whole loop, so a JSONException stops the copy at that key. The
            // keys already copied are kept and the event is still validated and tracked with that
            // partial map.
            try {
                while(keys.hasNext()){
                    String key = keys.next();
                    map.put(key, props.get(key));
                }
            } catch (JSONException e) {
                ErrorReporter.report("Invalid property", e);
            }
        }
        String name = EventNames.normalize(eventName, EventNames.NameType.CustomEventName);
        EventValidator validator = new EventValidator(name, map, null);
        if (validator.validateCustomEvent()) {
            trackEvent(Event.EventType.EventTypeCustom, name, map);
        } else {
            Logger.warn(validator.getErrorMessage());
        }
    }

    /**
     * Validates with the standard-event rules under the internal name, then records it with the
     * remote-config internal type.
     */
    public static void getRemoteConfig(Map<String, Object> properties) {
        EventValidator validator = new EventValidator(
                "___repro___get_remote_config", properties, null);
        if (validator.validateStandardEvent()) {
            trackEvent(Event.EventType.EventTypeInternalRemoteConfigActivated, "___repro___get_remote_config", properties);
        } else {
            Logger.warn(validator.getErrorMessage());
        }
    }

    public static void clickInAppMessageButton(Map<String, Object> properties, JSONObject metaData) {
        recordEvent(Event.EventType.EventTypeInternalClickInAppMessageButton, "___repro___click_in_app_message_button", properties, metaData, null, null);
    }

    /**
     * With immediate set, the event is only dispatched. It is not saved, not queued, not logged
     * and gets no trackedAt. Otherwise it follows the normal trackEvent path.
     */
    public static void setUserProfile(Map<String, Object> properties, boolean immediate) {
        if (immediate) {
            DefaultEvent event = new DefaultEvent.Builder()
                    .withType(Event.EventType.EventTypeInternalSetUserProfile)
                    .withName("___repro___set_user_profile")
                    .withProperties(properties)
                    .build();
            EventDispatcher.dispatch(event);
        } else {
            trackEvent(Event.EventType.EventTypeInternalSetUserProfile, "___repro___set_user_profile", properties);
        }
    }

    public static void showInAppMessage(JSONObject metaData) {
        recordEvent(Event.EventType.EventTypeInternalShowInAppMessage, "___repro___show_in_app_message",
                Collections.<String, Object>emptyMap(), metaData, null, null);
    }

    /**
     * A null value is stored as JSONObject.NULL, so the key stays in the output. An entry whose
     * put throws is silently left out, and the rest are still added.
     */
    public static JSONObject toJsonObject(Map<String, Object> map) {
        JSONObject object = new JSONObject();
        for (Map.Entry<String, Object> entry: map.entrySet()) {
            Object value = entry.getValue();
            try {
                object.put(entry.getKey(), value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
            }
        }
        return object;
    }

    /**
     * Called when app enters foreground.
     *
     * Record a move_to_foreground event and update a session token.
     */
    public static void moveToForeground() {
        // The foreground event carries push_enabled. The session token is replaced only after the
        // event is recorded.
        trackEvent(Event.EventType.EventTypeInternalMoveToForeground, "___repro___move_to_foreground", getDeviceProperties());
        ConfigManager.config.setSessionToken(UUID.randomUUID().toString());
    }

    /** Called when app enters background.
     *
     * Record a move_to_background event and clear pending events.
     */
    public static void moveToBackground() {
        trackEvent(Event.EventType.EventTypeInternalMoveToBackground, "___repro___move_to_background", Collections.<String, Object>emptyMap());
        // Runs after the background event is recorded. Events still waiting for a session
        // directory are discarded and never written.
        clearPendingEvents();
    }

    /**
     * Guards on the session token rather than on the session directory. It writes queued events in
     * insertion order, then empties the list. Unlike recordEvent, it does not call
     * retryChunkUpload.
     */
    public synchronized static void flushPendingEvents() {
        if (ConfigManager.getSessionToken() == null) {
            Logger.warn("Cannot create files of temporary events without the current session directory.");
            return;
        }

        for (DefaultEvent event : pendingEvents) {
            EventFileUtil.saveEvent(event, DateFormatter.getSessionDir());
        }
        clearPendingEvents();
    }

    /** Clear pending events. */
    public synchronized static void clearPendingEvents() {
        pendingEvents.clear();
    }

    // Returns device properties such as whether push is enabled.
    public static Map<String, Object> getDeviceProperties() {
        final Context appContext = ReproUtils.getApplication();
        // Returns a map with the single key push_enabled, read from the application context.
        Map<String, Object> deviceProperties = new HashMap<String, Object>() {{
            put("push_enabled", PushSettings.isEnabled(appContext));
        }};
        return deviceProperties;
    }

    // Restarts the event chunk upload of the current session directory when it is not running.
    public static void retryChunkUpload() {
        File sessionDir = DateFormatter.getSessionDir();
        // Each do/while(false) block acts as a breakable block: any break skips the remaining
        // steps. The uploader starts only when the directory exists, an uploader is registered for
        // it, and that uploader is not already running.
        do {
            if (sessionDir == null) {
                break;
            }
            if (!sessionDir.exists()) {
                break;
            }

            // Uploaders are looked up by the session directory's name, not by its full path.
            EventChunkUploader uploader = EventChunkUploaderList.getUploader(sessionDir.getName());
            do {
                if (uploader == null) {
                    break;
                }
                if (uploader.isRunning()) {
                    break;
                }

                Logger.verbose("EventChunkUploader: Restart event chunk upload. uploader session dir name: " + sessionDir.getName());
                uploader.start();
            } while (false);
        } while (false);
    }
}
