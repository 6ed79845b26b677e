/*
 * Singleton with one method, which wraps the notification action in a MainActivity intent carrying
 * the calling activity's extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.lanretix.topup.ui.activity.MainActivity;

/**
 * Builds the intent of the notification history (the balance screen starts it for a result and
 * refreshes its notification card on return): a main screen showing NotificationFragment only,
 * closed by back.
 */
public final class NotificationHistoryNavigator {
    public static final NotificationHistoryNavigator INSTANCE = new NotificationHistoryNavigator();

    private NotificationHistoryNavigator() {
    }

    @androidx.annotation.Nullable
    public Intent getIntent(Activity activity) {
        // With no activity there is nothing to copy from, so no intent is built.
        if (activity == null) {
            return null;
        }
        Intent intent = MainActivity.createIntent(activity, MainActivity.ACTION_OPEN_NOTIFICATION);
        // Copies the caller's extras, then sets the data URI to null so that none is carried over.
        intent.putExtras(activity.getIntent());
        intent.setData(null);
        return intent;
    }
}
