/*
 * Observable row model: the row layout reads title and description through bindable getters, and
 * each setter calls notifyChange(), which refreshes every bound property of the item, not only the
 * one that changed.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

/**
 * Group row of the notification list (ItemNotificationListGroupBinding): the group's title,
 * description and icon.
 */
public class NotificationGroupItem extends BaseObservable {
    public final ObservableField<Drawable> icon = new ObservableField<>();
    private String title;
    private String description;

    public NotificationGroupItem() {
    }

    /**
     * Sets the fields without notifying, since nothing is bound yet; a null description hides the
     * row's second line.
     */
    public NotificationGroupItem(String title, String description) {
        this.title = title;
        this.description = description;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyChange();
    }

    @Bindable
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        notifyChange();
    }
}
