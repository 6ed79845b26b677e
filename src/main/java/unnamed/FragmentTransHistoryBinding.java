/*
 * Holds the views of the transaction-history fragment layout and its view model variable, for a
 * concrete binding subclass to fill in. The constructor receives each view once and stores it
 * under its layout name. For the list, both tabs and the pager, it also stores the same view under
 * a second field name, so both names always refer to the same object. getViewModel only reads back
 * mViewModel, which stays null until something assigns it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanretix.topup.ui.widget.NonSwipeableViewPager;
import com.pnikosis.materialishprogress.ProgressWheel;
import androidx.databinding.Bindable;
/**
 * Generated-style base of FragmentTopUpHistoryBinding: the views it looks up and the variables it binds.
 */
public abstract class FragmentTransHistoryBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout containerError;
    @NonNull
    public final View divider1;
    @NonNull
    public final ConstraintLayout layoutFilter;
    @NonNull
    public final ProgressWheel countView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvDaily;
    @NonNull
    public final AppCompatTextView progressView;
    @NonNull
    public final TextView tvMonthly;
    @NonNull
    public final NonSwipeableViewPager viewPager;
    /** The same view as {@link #recyclerView}, under the name the screens use. */
    @NonNull
    public final RecyclerView contentView;
    /** The same view as {@link #tvDaily}, under the name the screens use. */
    @NonNull
    public final TextView firstTab;
    /** The same view as {@link #tvMonthly}, under the name the screens use. */
    @NonNull
    public final TextView secondTab;
    /** The same view as {@link #tvDaily}, under the name the screens use. */
    @NonNull
    public final TextView tabDaily;
    /** The same view as {@link #tvMonthly}, under the name the screens use. */
    @NonNull
    public final TextView tabMonthly;
    /** The same view as {@link #viewPager}, under the name the screens use. */
    @NonNull
    public final NonSwipeableViewPager pager;

    @Bindable
    protected TransHistoryViewModel mViewModel;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding and fixes how many observable slots this
     * binding can register.
     */
    protected FragmentTransHistoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout containerError,
            View divider1,
            ConstraintLayout layoutFilter,
            ProgressWheel countView,
            RecyclerView recyclerView,
            TextView tvDaily,
            AppCompatTextView progressView,
            TextView tvMonthly,
            NonSwipeableViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerError = containerError;
        this.divider1 = divider1;
        this.layoutFilter = layoutFilter;
        this.countView = countView;
        this.recyclerView = recyclerView;
        this.tvDaily = tvDaily;
        this.progressView = progressView;
        this.tvMonthly = tvMonthly;
        this.viewPager = viewPager;
        // The aliases copy the same parameters as the primary fields. Being final, neither name
        // can later be pointed at a different view, so the two stay identical for the binding's
        // lifetime.
        this.contentView = recyclerView;
        this.firstTab = tvDaily;
        this.secondTab = tvMonthly;
        this.tabDaily = tvDaily;
        this.tabMonthly = tvMonthly;
        this.pager = viewPager;
    }

    /**
     * Subclasses decide how a new model reaches the views; a null argument is allowed by the
     * annotation.
     */
    public abstract void setViewModel(@Nullable TransHistoryViewModel viewModel);

    @Nullable
    public TransHistoryViewModel getViewModel() {
        return mViewModel;
    }
}
