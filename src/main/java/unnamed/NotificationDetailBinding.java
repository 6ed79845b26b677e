/*
 * Holds the five views of the notification detail layout and the item they show. A subclass passes
 * the views into the constructor and implements setItem. getItem returns whatever mItem holds,
 * which is null before an item is stored.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of NotificationDetailViewBinding: the views it looks up and the variables it binds.
 */
public abstract class NotificationDetailBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout notificationAction;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView daText;
    @NonNull
    public final TextView clickToOpenText;

    /**
     * Null until a subclass stores an item; getItem returns it unchanged.
     */
    @Bindable
    protected NotificationDetailItem mItem;

    protected NotificationDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout notificationAction,
            TextView descText,
            TextView actionText,
            TextView daText,
            TextView clickToOpenText) {
        // The local field count tells the base class how many observables the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.notificationAction = notificationAction;
        this.descText = descText;
        this.actionText = actionText;
        this.daText = daText;
        this.clickToOpenText = clickToOpenText;
    }

    /**
     * Nullable, so callers may clear the item.
     */
    public abstract void setItem(@Nullable NotificationDetailItem item);

    @Nullable
    public NotificationDetailItem getItem() {
        return mItem;
    }
}
