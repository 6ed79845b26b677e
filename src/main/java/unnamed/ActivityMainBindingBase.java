/*
 * Base for the main screen binding. It holds the views that the subclass finds and passes to its
 * constructor, such as the app bar, toolbar, title, icons, badge and an included content binding.
 * It also holds the MainViewModel variable. Subclasses implement setViewModel and are expected to
 * store the model in viewModel, which getViewModel returns.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import com.google.android.material.appbar.AppBarLayout;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ActivityMainBinding: the views it looks up and the variables it binds.
 */
public abstract class ActivityMainBindingBase extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final View bgMain;
    /**
     * Binding of an included layout, kept as its own binding object rather than as a plain view.
     */
    @NonNull
    public final ContentMainBinding contentMainBinding;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView iconActionBarMain;
    @NonNull
    public final RelativeLayout badgeView;
    @NonNull
    public final TextView titleActionBarMain;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Marked bindable so a change can be reported with notifyPropertyChanged; subclasses write it,
     * and getViewModel reads it.
     */
    @Bindable
    protected MainViewModel viewModel;

    /**
     * The subclass finds each view and passes it in; this constructor only stores the references,
     * and checks none of them for null.
     */
    protected ActivityMainBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar,
            View bgMain,
            ContentMainBinding contentMainBinding,
            ImageView iconView,
            ImageView iconActionBarMain,
            RelativeLayout badgeView,
            TextView titleActionBarMain,
            Toolbar toolbar) {
        // _localFieldCount tells the base binding how many observable fields the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.bgMain = bgMain;
        this.contentMainBinding = contentMainBinding;
        this.iconView = iconView;
        this.iconActionBarMain = iconActionBarMain;
        this.badgeView = badgeView;
        this.titleActionBarMain = titleActionBarMain;
        this.toolbar = toolbar;
    }

    /**
     * The subclass decides how a new model marks the binding dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return viewModel;
    }
}
