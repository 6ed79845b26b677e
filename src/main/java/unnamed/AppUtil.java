/*
 * Holds one lazily created AppUtil whose answers come from state held elsewhere. The static device
 * and network checks and the dialog and error helpers forward unchanged to ViewUtils. isLoggedIn
 * combines the context ViewUtils was initialized with and the token SessionManager stores. Nothing
 * is cached, so each call asks again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Session-aware helpers for the top-up screens; the dialog, error and network helpers hand on
 * to {@link ViewUtils}.
 */
public class AppUtil {
    private static AppUtil instance;

    public static synchronized AppUtil getInstance() {
        if (instance == null) {
            instance = new AppUtil();
        }
        return instance;
    }

    public static String getDeviceId(Context context) {
        return ViewUtils.getDeviceId(context);
    }

    public static boolean isConnected(Context context) {
        return ViewUtils.isConnected(context);
    }

    /** True while a login token is stored (from the context given to ViewUtils.init). */
    public boolean isLoggedIn() {
        // This context is null until ViewUtils.init stores one, and then the user counts as logged
        // out without reading storage.
        Context context = ViewUtils.getInstance().context;
        // TextUtils.isEmpty is true for both null and "", so a missing or blank token also means
        // logged out.
        return context != null && !TextUtils.isEmpty(SessionManager.getStoredToken(context));
    }

    public AlertDialog createProgressDialog(Context context) {
        return ViewUtils.getInstance().createLoadingDialog(context);
    }

    /** See {@link ViewUtils#getErrorMessage(Throwable)}. */
    public String getErrorMessage(Throwable error) {
        return ViewUtils.getInstance().getErrorMessage(error);
    }

    public String getApiErrorMessage(Throwable error) {
        // Returns the same text as getErrorMessage; API errors get no separate handling here.
        return getErrorMessage(error);
    }

    /** See {@link ViewUtils#createDialog}. */
    public AlertDialog createErrorDialog(Context context, ConfirmDialogBuilder builder,
                                         ConfirmDialogBuilder.DialogHelperCallback callback, String title, String message,
                                         String negativeLabel, String positiveLabel, int negativeVisibility, int positiveVisibility) {
        // All nine arguments pass through unchanged, including the two visibility values.
        return ViewUtils.getInstance().createDialog(context, builder, callback, title, message, negativeLabel,
                positiveLabel, negativeVisibility, positiveVisibility);
    }
}
