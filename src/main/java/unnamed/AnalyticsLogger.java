/*
 * Facade over AnalyticsLoggerImpl: each instance owns one impl built from the context, app id and
 * access token and forwards flush and logEvent to it. The static methods forward to the impl's
 * static API, except the build version and user id, which come from BuildInfo and UserIdStore.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RestrictTo;

public class AnalyticsLogger {
    /**
     * Set in the constructor; every instance method delegates to it, so it must not be null.
     */
    public AnalyticsLoggerImpl core;

    public void flush() {
        this.core.flush();
    }

    public void logEvent(String eventName, Bundle parameters) {
        this.core.logEvent(eventName, parameters);
    }

    public AnalyticsLogger(Context context, String applicationId, AccessTokenData accessToken) {
        this.core = new AnalyticsLoggerImpl(context, applicationId, accessToken);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void setUserAgentSuffix(String userAgentSuffix) {
        AnalyticsLoggerImpl.setUserAgentSuffix(userAgentSuffix);
    }

    public static void flushPendingEvents() {
        AnalyticsLoggerImpl.flushPendingEvents();
    }

    public static CollectionMode getCollectionMode() {
        return AnalyticsLoggerImpl.getCollectionMode();
    }

    public static String getAttributionId(Context context) {
        return AnalyticsLoggerImpl.getAttributionId(context);
    }

    public static void configureAppId(Context context, String appId) {
        AnalyticsLoggerImpl.configureAppId(context, appId);
    }

    public static void initializeWithId(Application application, String applicationId) {
        AnalyticsLoggerImpl.initialize(application, applicationId);
    }

    /**
     * Same as initializeWithId with a null application id.
     */
    public static void initialize(Application application) {
        AnalyticsLoggerImpl.initialize(application, null);
    }

    public static String getBuildVersion() {
        return BuildInfo.getVersion();
    }

    public static String getUserId() {
        return UserIdStore.getUserId();
    }

    /**
     * Builds a logger with both the application id and the access token null.
     */
    public static AnalyticsLogger createInstance(Context context) {
        return new AnalyticsLogger(context, (String) null, (AccessTokenData) null);
    }
    public enum CollectionMode {
        AUTO,
        EXPLICIT_ONLY
    }
}
