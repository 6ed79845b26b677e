package unnamed;

import androidx.databinding.BaseObservable;

/**
 * Page model of the notification screen layout (NotificationFragmentBinding); the layout binds
 * none of its values.
 */
public class NotificationPage extends BaseObservable {
}
