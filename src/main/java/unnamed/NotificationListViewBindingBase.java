/*
 * Abstract base of the notification list page's binding; it holds the pull-to-refresh frame, the
 * recycler view and the list state whose value drives the progress wheel.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanretix.topup.ui.widget.ptr.PtrFrameLayoutFix;
import com.pnikosis.materialishprogress.ProgressWheel;
import androidx.databinding.Bindable;
/**
 * Generated-style base of NotificationListViewBinding: the views it looks up and the variables it binds.
 */
public abstract class NotificationListViewBindingBase extends ViewDataBinding {
    @NonNull
    public final PtrFrameLayoutFix pullToRefresh;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Bindable, so the layout can be told when a different state object is set.
     */
    @Bindable
    protected NotificationListState state;

    protected NotificationListViewBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            PtrFrameLayoutFix pullToRefresh,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pullToRefresh = pullToRefresh;
        this.recyclerView = recyclerView;
    }

    /**
     * NotificationFragment calls this once, right after inflating the page; getState() returns the
     * stored field.
     */
    public abstract void setState(@Nullable NotificationListState state);

    @Nullable
    public NotificationListState getState() {
        return state;
    }
}
