package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ListFragmentBinding: the views it looks up and the variables it binds.
 */
public abstract class ListFragmentBindingBase extends ViewDataBinding {
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final SwipeRefreshLayout ptrDataPackage;
    @NonNull
    public final RecyclerView rvDataPackage;
    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected ListViewState viewState;

    protected ListFragmentBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ProgressWheel progressWheel,
            SwipeRefreshLayout ptrDataPackage,
            RecyclerView rvDataPackage,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressWheel = progressWheel;
        this.ptrDataPackage = ptrDataPackage;
        this.rvDataPackage = rvDataPackage;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewState(@Nullable ListViewState viewState);

    @Nullable
    public ListViewState getViewState() {
        return viewState;
    }
}
