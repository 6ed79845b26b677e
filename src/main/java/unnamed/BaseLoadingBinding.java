/*
 * Abstract data binding for a list screen. It holds final references to a progress wheel, a
 * pull-to-refresh layout, a recycler view, a scroll view and two text views, plus a bindable
 * StatusViewModel. The concrete subclass implements setViewModel and so decides how the status
 * model drives those views.
 */
package unnamed;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.lanretix.topup.ui.widget.DisableScrollRecyclerView;
import com.lanretix.topup.ui.widget.ptr.PtrFrameLayoutFix;
import com.pnikosis.materialishprogress.ProgressWheel;
import androidx.databinding.Bindable;
/**
 * Generated-style base of FragmentPremiumBinding: the views it looks up and the variables it binds.
 */
public abstract class BaseLoadingBinding extends ViewDataBinding {
    /**
     * The views are final and marked non-null, so the concrete binding must supply all six from
     * the inflated layout, and none can be replaced afterwards.
     */
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final PtrFrameLayoutFix emptyLayout;
    @NonNull
    public final DisableScrollRecyclerView recyclerView;
    @NonNull
    public final ScrollView scrollView;

    @Bindable
    protected StatusViewModel viewModel;

    protected BaseLoadingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView actionView,
            TextView subtitleView,
            ProgressWheel progressWheel,
            PtrFrameLayoutFix emptyLayout,
            DisableScrollRecyclerView recyclerView,
            ScrollView scrollView) {
        // _localFieldCount tells ViewDataBinding how many observable local fields it watches. The
        // view references are then stored exactly as passed.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionView = actionView;
        this.subtitleView = subtitleView;
        this.progressWheel = progressWheel;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }

    public abstract void setViewModel(@Nullable StatusViewModel viewModel);

    @Nullable
    public StatusViewModel getViewModel() {
        return viewModel;
    }
}
