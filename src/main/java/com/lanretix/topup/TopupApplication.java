/*
 * Application subclass that sets up app-wide services once at process start and registers itself
 * as its own activity lifecycle listener. onCreate runs in a fixed order: user preferences, view
 * utilities, the context holder, the Google Analytics tracker, app setup, Firebase Analytics,
 * configuration, a Picasso singleton backed by an OkHttp client, the app manager, and finally
 * Repro. Each activity lifecycle callback writes its event name into the static lifecycleState
 * field. onTrimMemory reads that field to decide whether to set inBackground. The ApiService and
 * the IO scheduler are created lazily on first request and then cached.
 */
package com.lanretix.topup;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import io.repro.android.Repro;

import rx.Scheduler;
import rx.schedulers.Schedulers;

import unnamed.ApiService;
import unnamed.AppManager;
import unnamed.AppSetup;
import unnamed.ConfigurationHelper;
import unnamed.ContextHolder;
import unnamed.ServiceLocator;
import unnamed.UserPreferences;
import unnamed.ViewUtils;

public class TopupApplication extends Application implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Shared by every caller through static access and filled in by initTracker.
     */
    public static GoogleAnalytics tracker = null;
    /**
     * A non-null value means initTracker has already run, so later calls do nothing.
     */
    public static Tracker currentTracker = null;

    static {
        // Runs once when the class loads, and only enables vector resources from compat code below
        // API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    public ApiService appComponent;
    public static FirebaseAnalytics firebaseAnalytics;
    public static FirebaseAnalytics getFirebaseAnalytics(){return firebaseAnalytics ;}

    /**
     * Synchronized so that two concurrent first calls cannot both build a tracker. Only the first
     * call's type takes effect: onCreate passes APP_TRACKER, so a later call with
     * ECOMMERCE_TRACKER returns without any change.
     */
    public final synchronized void initTracker(TrackerType type) {
        if (null != currentTracker) {
            return;
        }
        tracker = GoogleAnalytics.getInstance((Context) this);
        tracker.setDryRun(false);
        tracker.enableAutoActivityReports(this);
        // Any value other than APP_TRACKER or GLOBAL_TRACKER, including null, falls through to the
        // ecommerce configuration.
        if(type==TrackerType.APP_TRACKER)
            currentTracker = tracker.newTracker(R.xml.app_trackers);
        else if(type==TrackerType.GLOBAL_TRACKER)
            currentTracker = tracker.newTracker(R.xml.global_tracker);
        else
            currentTracker = tracker.newTracker(R.xml.ecommerce_tracker);

        tracker.setAppOptOut(true);
        currentTracker.enableExceptionReporting(true);
        currentTracker.enableAutoActivityTracking(true);
        currentTracker.setSessionTimeout(-1L);
    }

    public Scheduler ioScheduler;

    public enum TrackerType {
        APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
    }

    @Override
    public void attachBaseContext(Context base) {
        // A null base is passed straight to super. Otherwise ConfigurationHelper builds a
        // configured context, and that context becomes the base.
        Context context = base != null ? ConfigurationHelper.getInstance(base).applyConfiguration() : null;
        super.attachBaseContext(context);
        // Placed after super.attachBaseContext because MultiDex needs the attached base context.
        MultiDex.install(this);
    }

    /**
     * Only onTrimMemory sets this to true. Only onActivityCreated and onActivityDestroyed set it
     * back to false.
     */
    public boolean inBackground = false;
    public final static String TAG = TopupApplication.class.getSimpleName();
    /**
     * Holds the name of the most recent activity lifecycle event, and stays empty until the first
     * callback. onTrimMemory compares it against "Stop".
     */
    public static String lifecycleState = "";

    /**
     * Built through ServiceLocator on the first call and kept in the public field for every later
     * call.
     */
    public ApiService getAppComponent() {
        if (appComponent == null) {
            appComponent = ServiceLocator.provideApiService(this);
        }
        return appComponent;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        inBackground = false;
        lifecycleState = "Create";
        Log.d(TAG, "App on: " + lifecycleState + " " + inBackground);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        inBackground = false;
        lifecycleState = "Destroy";
        Log.d(TAG, "App on: " + lifecycleState + " " + inBackground);

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pause, Resume, Start and Stop only record the event name and leave inBackground
        // unchanged.
        lifecycleState = "Pause";
        Log.d(TAG, "App on: " + lifecycleState + " " + inBackground);

    }

    @Override
    public void onActivityResumed(Activity activity) {
        lifecycleState = "Resume";
        Log.d(TAG, "App on: " + lifecycleState + " " + inBackground);
    }

    /**
     * Empty body required by ActivityLifecycleCallbacks.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        lifecycleState = "Start";
        Log.d(TAG, "App on: " + lifecycleState + " " + inBackground);

    }

    @Override
    public void onActivityStopped(Activity activity) {
        lifecycleState = "Stop";
        Log.d(TAG, "App on: " + lifecycleState + " " + inBackground);

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        final ConfigurationHelper lc = ConfigurationHelper.getInstance(this);
        // Reapplies the helper's configuration after the platform's own handling in super.
        lc.applyConfiguration();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so that every activity created after startup reaches the callbacks.
        registerActivityLifecycleCallbacks(this);
        UserPreferences.getInstance().init(this);
        ViewUtils.getInstance().init(this);
        ContextHolder.init(this);
        initTracker(TrackerType.APP_TRACKER);
        AppSetup.init(this);

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);


        final ConfigurationHelper lc = ConfigurationHelper.getInstance(this);
        lc.applyConfiguration();

        final Picasso.Builder builder = new Picasso.Builder(this);
        // Images load through the OkHttp client that ServiceLocator provides.
        builder.downloader(new OkHttp3Downloader(ServiceLocator.provideClient(this)));

        try {
            // Picasso throws IllegalStateException if a singleton is already set. Catching it lets
            // startup continue with the existing instance.
            Picasso.setSingletonInstance(builder.build());
        } catch (IllegalStateException e) {
            // ignored
        }
        AppManager.getInstance().init(this);

        // Called before Repro.setup.
        Repro.disableInAppMessagesOnForegroundTransition();

        Repro.setup(this, "YOUR_REPRO_APP_TOKEN");
        Repro.enablePushNotification();

    }

    @Override
    public void onTrimMemory(int level) {
        // The flag is set only when the last event was Stop. For example, a trim after a Pause
        // leaves inBackground false.
        if (lifecycleState.equals("Stop")) {
            inBackground = true;
        }
        super.onTrimMemory(level);
    }

    public static TopupApplication getApp(Context context) {
        // Throws ClassCastException if the process's application object is not a TopupApplication.
        return (TopupApplication) context.getApplicationContext();
    }

    public Scheduler getIoScheduler() {
        // Schedulers.io() is fetched once and then reused through the public field.
        if (ioScheduler == null) {
            ioScheduler = Schedulers.io();
        }
        return ioScheduler;
    }

}
