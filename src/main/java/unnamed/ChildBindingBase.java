/*
 * Holds the eight views of a child item layout and the ItemViewModel bound to it, as the abstract
 * parent a concrete binding extends. The views arrive already looked up; the root and local field
 * count go to ViewDataBinding, and the concrete class decides how setViewModel stores the model
 * and updates the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ChildItemBinding: the views it looks up and the variables it binds.
 */
public abstract class ChildBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView contentLayout;
    @NonNull
    public final LinearLayout primaryView;
    @NonNull
    public final ProgressBar firstView;
    @NonNull
    public final TextView right1;
    @NonNull
    public final TextView right2;
    @NonNull
    public final TextView subtitleText;

    /**
     * Bindable so a new model can be announced by property id; getViewModel reads it as stored.
     */
    @Bindable
    protected ItemViewModel viewModel;

    protected ChildBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView titleText,
            View divider,
            ImageView contentLayout,
            LinearLayout primaryView,
            ProgressBar firstView,
            TextView right1,
            TextView right2,
            TextView subtitleText) {
        // The local field count tells ViewDataBinding how many observable fields it tracks for
        // this layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.primaryView = primaryView;
        this.firstView = firstView;
        this.right1 = right1;
        this.right2 = right2;
        this.subtitleText = subtitleText;
    }

    /**
     * Left to the concrete binding, which decides how the model is stored and shown in these
     * views.
     */
    public abstract void setViewModel(@Nullable ItemViewModel viewModel);

    @Nullable
    public ItemViewModel getViewModel() {
        // Null until a model is stored.
        return viewModel;
    }
}
