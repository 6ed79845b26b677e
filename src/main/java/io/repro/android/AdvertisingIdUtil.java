/*
 * Looks up the advertising ID on a background thread and passes it to a callback. An empty string
 * is passed when ad tracking is limited or the lookup fails. A reflection check for the ads
 * identifier client runs before any work is queued, and invalid arguments stop the call early.
 */
package io.repro.android;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final public class AdvertisingIdUtil {

    /**
     * A single worker thread, so queued lookups run one after another away from the caller's
     * thread.
     */
    public static ExecutorService EXECUTOR = ReproUtils.createSingleThreadExecutor("io.repro.android.AAIDUtil");

    static public void fetchAdvertisingId(final Context context, final AdvertisingIdCallback callback) {
        // ErrorReporter.logError may throw AssertionError here. Otherwise the method returns, and
        // nothing is fetched or called back.
        if (context == null || callback == null) {
            ErrorReporter.logError("context and callback should not be null");
            return;
        }

        // Without the client class, the method also returns without ever calling the callback.
        if (!isAdvertisingIdAvailable()) {
            Logger.logVerbose("AdvertisingIdClient not found");
            return;
        }

        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays empty unless the lookup succeeds and limit-ad-tracking is off.
                String aaid = "";

                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (!info.isLimitAdTrackingEnabled()) {
                        aaid = info.getId();
                    } else {
                        Logger.logVerbose("AAID is disabled");
                    }
                } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    // Play services and I/O failures are logged verbosely. Any other exception is
                    // logged at error level below.
                    Logger.logVerbose(e.getLocalizedMessage());
                } catch (Exception e) {
                    Logger.logError(e.getLocalizedMessage());
                } catch (NoClassDefFoundError e) {
                    // NoClassDefFoundError is an Error, not an Exception, so it needs its own
                    // catch. In every caught case aaid stays empty.
                    Logger.logWarning("The lib 'play-services-ads' seems to not be linked in. AAID not available. Orig err msg: " + e.getLocalizedMessage());
                }
                // Runs on the executor thread, not the caller's, and is reached whether or not the
                // lookup succeeded.
                callback.onResult(aaid);
            }
        });
    }

    public static boolean isAdvertisingIdAvailable() {
        try {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }

    }

    public interface AdvertisingIdCallback {
        void onResult(String advertisingId);
    }

}
