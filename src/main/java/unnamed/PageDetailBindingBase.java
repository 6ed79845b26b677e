/*
 * Holds the views of a pull-to-refresh roulette page and the PremiumRouletteViewModel bound to it,
 * as an abstract base whose subclass supplies the looked-up views through the constructor. Each of
 * three views is exposed under two names: scrollView, refreshLayout and recyclerView are the same
 * instances as secondVisibilityView, ptrRoulette and rvPrize. The subclass implements
 * setViewModel, and getViewModel returns only the stored field.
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
 * Generated-style base of PageDetailBinding: the views it looks up and the variables it binds.
 */
public abstract class PageDetailBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView actionTextView;
    @NonNull
    public final ProgressWheel firstVisibilityView;
    @NonNull
    public final PtrFrameLayoutFix ptrRoulette;
    @NonNull
    public final DisableScrollRecyclerView rvPrize;
    @NonNull
    public final ScrollView secondVisibilityView;

    /** The names PremiumRouletteFragment uses for the same views. */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final PtrFrameLayoutFix refreshLayout;
    @NonNull
    public final DisableScrollRecyclerView recyclerView;

    @Bindable
    protected PremiumRouletteViewModel viewModel;

    /**
     * _localFieldCount is passed through to ViewDataBinding as the number of observable fields the
     * subclass will watch. The view arguments must already have been found under _root.
     */
    protected PageDetailBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView actionView,
            TextView actionTextView,
            ProgressWheel firstVisibilityView,
            PtrFrameLayoutFix ptrRoulette,
            DisableScrollRecyclerView rvPrize,
            ScrollView secondVisibilityView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionView = actionView;
        this.actionTextView = actionTextView;
        this.firstVisibilityView = firstVisibilityView;
        this.ptrRoulette = ptrRoulette;
        this.rvPrize = rvPrize;
        this.secondVisibilityView = secondVisibilityView;
        // The aliases are assigned from the same arguments, so both names always refer to one
        // view, and a change made through either is seen through the other.
        this.scrollView = secondVisibilityView;
        this.refreshLayout = ptrRoulette;
        this.recyclerView = rvPrize;
    }

    /**
     * getViewModel returns the protected viewModel field, so it reflects a call here only if the
     * implementation stores the argument there.
     */
    public abstract void setViewModel(@Nullable PremiumRouletteViewModel viewModel);

    @Nullable
    public PremiumRouletteViewModel getViewModel() {
        return viewModel;
    }
}
