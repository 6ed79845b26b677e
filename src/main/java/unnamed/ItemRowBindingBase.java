/*
 * Holds thirteen views of a generic list row: a background LinearLayout, an icon container
 * RelativeLayout, an AppCompatTextView caption and ten TextViews. It also holds one bindable
 * ItemRowViewModel. Every view is handed to the constructor and kept in a final public field, so
 * callers can reach each one directly. The view model goes in through the abstract setViewModel
 * and comes back through getViewModel. ItemRowViewModel exposes the texts, visibilities, a
 * background drawable and an action click for such a row.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ItemRowBinding: the views it looks up and the variables it binds.
 */
public abstract class ItemRowBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView badgeView;
    @NonNull
    public final TextView statusText;
    /**
     * Typed as AppCompatTextView rather than TextView, so code reading this field can use
     * AppCompat methods without a cast.
     */
    @NonNull
    public final AppCompatTextView captionText;
    @NonNull
    public final RelativeLayout iconView;
    @NonNull
    public final LinearLayout viewBackground;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView view9;
    @NonNull
    public final TextView view11;

    /**
     * Null until a subclass assigns it; getViewModel returns this field as is.
     */
    @Bindable
    protected ItemRowViewModel viewModel;

    /**
     * Takes thirteen views in a fixed order that the caller must match, since each one is stored
     * in the field with the same parameter name. Once stored, the fields are final and cannot be
     * replaced.
     */
    protected ItemRowBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView actionView,
            TextView primaryText,
            TextView secondaryText,
            TextView badgeView,
            TextView statusText,
            AppCompatTextView captionText,
            RelativeLayout iconView,
            LinearLayout viewBackground,
            TextView valueText,
            TextView footerText,
            TextView detailText,
            TextView view9,
            TextView view11) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionView = actionView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.badgeView = badgeView;
        this.statusText = statusText;
        this.captionText = captionText;
        this.iconView = iconView;
        this.viewBackground = viewBackground;
        this.valueText = valueText;
        this.footerText = footerText;
        this.detailText = detailText;
        this.view9 = view9;
        this.view11 = view11;
    }

    public abstract void setViewModel(@Nullable ItemRowViewModel viewModel);

    @Nullable
    public ItemRowViewModel getViewModel() {
        return viewModel;
    }
}
