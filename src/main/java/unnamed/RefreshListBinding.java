/*
 * Abstract data binding for a refreshable list screen, with the bound RefreshListViewModel kept in
 * viewModel. A generated subclass passes the progress wheel, swipe-refresh container, recycler
 * view and empty-state text into the constructor, which keeps them in final fields; setViewModel
 * is left for that subclass.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pnikosis.materialishprogress.ProgressWheel;

public abstract class RefreshListBinding extends ViewDataBinding {
    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    /**
     * Not assigned by the constructor, so it stays null until something sets it.
     */
    @Bindable
    public RefreshListViewModel viewModel;

    public RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ProgressWheel progressWheel, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView,
                                 TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressWheel = progressWheel;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(@Nullable RefreshListViewModel viewModel);

}
