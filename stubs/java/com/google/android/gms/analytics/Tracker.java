/*
 * Stand-in for Google Analytics v4's Tracker (see GoogleAnalytics in this folder): it keeps its
 * settings and sends nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class Tracker {
    private final Context context;
    private final int configResId;
    private boolean exceptionReporting;
    private boolean autoActivityTracking;
    private long sessionTimeout;

    Tracker(Context context, int configResId) {
        this.context = context;
        this.configResId = configResId;
    }

    /**
     * Only stored; no uncaught-exception handler is installed here, unlike the library.
     */
    public void enableExceptionReporting(boolean enable) {
        this.exceptionReporting = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        this.autoActivityTracking = enable;
    }

    public void setSessionTimeout(long seconds) {
        this.sessionTimeout = seconds;
    }
}
