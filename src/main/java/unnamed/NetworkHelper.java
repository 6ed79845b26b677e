/*
 * Holds no state. A lazily created shared instance forwards each call to ViewUtils, whose own
 * shared instance produces the error texts and the loading dialog.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Network state, server error texts and the loading dialog, under the name some screens use; all
 * of it hands on to {@link ViewUtils}.
 */
public class NetworkHelper {
    private static NetworkHelper instance;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized NetworkHelper getInstance() {
        if (instance == null) {
            instance = new NetworkHelper();
        }
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        return ViewUtils.isNetworkAvailable(context);
    }

    public String getErrorMessage(Throwable error) {
        return ViewUtils.getInstance().getErrorMessage(error);
    }

    public AlertDialog createLoadingDialog(Context context) {
        return ViewUtils.getInstance().createLoadingDialog(context);
    }
}
