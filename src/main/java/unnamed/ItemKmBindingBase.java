/*
 * Holds the five views of a row inside a RelativeLayout: a label, a title, a unit and a divider.
 * It also holds one bindable KmItemViewModel named model. The views are passed in once at
 * construction and kept final. The model goes in through the abstract setModel and comes back
 * through getModel.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ItemKmBinding: the views it looks up and the variables it binds.
 */
public abstract class ItemKmBindingBase extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView unit;
    @NonNull
    public final TextView titleText;

    /**
     * Default null, so getModel returns null until a subclass assigns it.
     */
    @Bindable
    protected KmItemViewModel model;

    /**
     * The view arguments must come in this order, because each one is assigned to the field with
     * the same parameter name.
     */
    protected ItemKmBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            View divider,
            TextView labelText,
            RelativeLayout rootLayout,
            TextView unit,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.labelText = labelText;
        this.rootLayout = rootLayout;
        this.unit = unit;
        this.titleText = titleText;
    }

    public abstract void setModel(@Nullable KmItemViewModel model);

    @Nullable
    public KmItemViewModel getModel() {
        return model;
    }
}
