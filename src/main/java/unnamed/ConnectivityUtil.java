/*
 * Forwards every call to ViewUtils: the static methods go to its static ones and the instance
 * methods to ViewUtils.getInstance(). This class keeps no state beyond its own lazily made
 * instance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * Network state, server error texts and the share dialog, under the name some screens use; all
 * of it hands on to {@link ViewUtils}.
 */
public class ConnectivityUtil {
    private static ConnectivityUtil instance;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized ConnectivityUtil getInstance() {
        if (instance == null) {
            instance = new ConnectivityUtil();
        }
        return instance;
    }

    public static boolean isConnected(Context context) {
        return ViewUtils.isConnected(context);
    }

    public static List<ResolveInfo> getShareTargets(Context context) {
        return ViewUtils.queryShareTargets(context);
    }

    public String getErrorMessage(Throwable error) {
        return ViewUtils.getInstance().getErrorMessage(error);
    }

    /**
     * Arguments are passed through unchanged; the returned dialog is built but not shown here.
     */
    public AlertDialog createShareDialog(Context context, ViewUtils.ShareTargetListener listener,
                                         List<ResolveInfo> targets, String message, String link) {
        return ViewUtils.getInstance().buildShareDialog(context, listener, targets, message, link);
    }
}
