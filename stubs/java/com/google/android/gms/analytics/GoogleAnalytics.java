/*
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics.GoogleAnalytics): its
 * implementation artifact, play-services-analytics-impl, is not served here. It keeps the
 * settings the app makes and hands out trackers; nothing is sent.
 */
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;
    private boolean dryRun;
    private boolean appOptOut;
    private Application autoActivityReports;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public boolean isDryRunEnabled() {
        return dryRun;
    }

    public void setAppOptOut(boolean optOut) {
        this.appOptOut = optOut;
    }

    /**
     * Only keeps the application; no activity callbacks are registered, so nothing is reported,
     * unlike the library.
     */
    public void enableAutoActivityReports(Application application) {
        this.autoActivityReports = application;
    }

    /** A tracker configured from the given XML resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker(context, configResId);
    }
}
