/*
 * Collects logged events in one process-wide list shared by all instances, and flush empties that
 * list. The application id comes from the argument, else from the access token, else from the
 * static id set by configureAppId or initialize. One of those must therefore run before a logger
 * is built for the static id to apply. The remaining static methods give fixed answers: automatic
 * collection mode and no attribution id.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

/**
 * Core of AnalyticsLogger (Facebook AppEventsLoggerImpl contract). The Facebook SDK and its
 * server are not available, so logged events are kept in a pending list that flush() empties.
 */
public final class AnalyticsLoggerImpl {
    /**
     * Every access synchronizes on this list itself.
     */
    private static final List<Bundle> pendingEvents = new ArrayList<>();
    private static volatile String userAgentSuffix;
    private static volatile String appId;

    public final String applicationId;
    public final AccessTokenData accessToken;

    public AnalyticsLoggerImpl(Context context, String applicationId, AccessTokenData accessToken) {
        this.accessToken = accessToken;
        if (applicationId == null && accessToken != null) {
            applicationId = accessToken.applicationId;
        }
        this.applicationId = applicationId != null ? applicationId : appId;
    }

    public void logEvent(String eventName, Bundle parameters) {
        // The caller's bundle is copied, so later changes to it do not alter the stored event. A
        // parameter named "_eventName" is overwritten.
        Bundle event = parameters != null ? new Bundle(parameters) : new Bundle();
        event.putString("_eventName", eventName);
        synchronized (pendingEvents) {
            pendingEvents.add(event);
        }
    }

    public void flush() {
        flushPendingEvents();
    }

    public static void flushPendingEvents() {
        synchronized (pendingEvents) {
            pendingEvents.clear();
        }
    }

    public static void setUserAgentSuffix(String suffix) {
        userAgentSuffix = suffix;
    }

    public static AnalyticsLogger.CollectionMode getCollectionMode() {
        return AnalyticsLogger.CollectionMode.AUTO;
    }

    /** No attribution provider is reachable here, so there is no attribution id. */
    public static String getAttributionId(Context context) {
        return null;
    }

    public static void configureAppId(Context context, String applicationId) {
        appId = applicationId;
    }

    public static void initialize(Application application, String applicationId) {
        FacebookSdk.sdkInitialize(application);
        // A null id keeps whatever configureAppId stored earlier.
        if (applicationId != null) {
            appId = applicationId;
        }
    }
}
