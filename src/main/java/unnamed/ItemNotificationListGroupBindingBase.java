/*
 * Holds the header RelativeLayout, the icon and the description text of a notification group row,
 * together with one bindable NotificationGroupItem called item. The views are fixed at
 * construction. The abstract setItem is the entry point for the value, and getItem returns
 * whatever the field holds.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ItemNotificationListGroupBinding: the views it looks up and the variables it binds.
 */
public abstract class ItemNotificationListGroupBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final RelativeLayout headerView;
    @NonNull
    public final ImageView iconView;

    /**
     * Null by default, and getItem returns it unchanged, so callers must handle null before a
     * value is assigned.
     */
    @Bindable
    protected NotificationGroupItem item;

    /**
     * Stores each view once. The superclass receives the root and the number of observed local
     * fields.
     */
    protected ItemNotificationListGroupBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView descriptionText,
            RelativeLayout headerView,
            ImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.headerView = headerView;
        this.iconView = iconView;
    }

    public abstract void setItem(@Nullable NotificationGroupItem invoice);

    @Nullable
    public NotificationGroupItem getItem() {
        return item;
    }
}
