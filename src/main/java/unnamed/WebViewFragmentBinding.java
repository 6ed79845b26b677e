/*
 * Abstract base of a data binding for a web page screen: the constructor receives the already
 * inflated views and keeps them in public final fields for callers to use directly. The bound
 * WebViewModel is held in a protected @Bindable field. Subclasses must implement setViewModel,
 * which is where that field gets assigned; getViewModel only reads it back.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import androidx.databinding.Bindable;
/**
 * Generated-style base of WebViewFragmentBindingImpl: the views it looks up and the variables it binds.
 */
public abstract class WebViewFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView circleProgressView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ImageView homeBtn;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final ImageView shareBtn;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final WebView webView;

    @Bindable
    protected WebViewModel viewModel;

    /**
     * The local field count passed to the superclass sets how many observable fields the subclass
     * can watch. The view arguments are stored as given, with no null checks.
     */
    protected WebViewFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView circleProgressView,
            RelativeLayout container,
            ImageView homeBtn,
            ProgressBar progressBar,
            ProgressWheel progressWheel,
            ImageView shareBtn,
            SwipeRefreshLayout swipeRefresh,
            WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circleProgressView = circleProgressView;
        this.container = container;
        this.homeBtn = homeBtn;
        this.progressBar = progressBar;
        this.progressWheel = progressWheel;
        this.shareBtn = shareBtn;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }

    /**
     * Implementations assign viewModel, and normally request a rebind so the views pick up the new
     * model's values.
     */
    public abstract void setViewModel(@Nullable WebViewModel viewModel);

    /**
     * Returns whatever setViewModel last stored, or null before any call.
     */
    @Nullable
    public WebViewModel getViewModel() {
        return viewModel;
    }
}
