/*
 * Starts with the wheel visible; NotificationFragment.show() sets it to GONE when a load ends.
 */
package unnamed;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableInt;

/**
 * State of the notification list layout (NotificationListViewBinding): the visibility of its
 * progress wheel while the list loads.
 */
public class NotificationListState extends BaseObservable {
    public final ObservableInt progressVisibility = new ObservableInt(View.VISIBLE);
}
