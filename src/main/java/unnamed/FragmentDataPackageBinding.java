/*
 * Finds the pull-to-refresh container and the list by id and keeps a DataPackageViewModel
 * variable. Setting the view model raises a dirty bit, notifies listeners and schedules a rebind.
 * executeBindings writes no view, so neither the list nor the refresh state takes anything from
 * the variable here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.lanretix.topup.R;

/**
 * Binding for layout data_package_fragment (tag "layout/data_package_fragment_0"), in the style of the databinding compiler: the root,
 * the views with ids that the screen reads, and its variables.
 */
public class FragmentDataPackageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 follow the root at slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    protected DataPackageViewModel viewModel;

    private long mDirtyFlags = -1L;

    public FragmentDataPackageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the refresh container and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentDataPackageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the view model is held as a variable but never observed, so its inner
        // changes never reach onFieldChange.
        super(bindingComponent, root, 0);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Together with setViewModel's 0x1 this gives 0x3 until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.dataPackageFragmentViewModel is taken; other ids return false and store nothing.
        if (BR.dataPackageFragmentViewModel == variableId) {
            setViewModel((DataPackageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DataPackageViewModel viewModel) {
        // Stored first, so getViewModel returns it, even though no view reads it during a rebind.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs callbacks registered on this binding that the variable changed.
        notifyPropertyChanged(BR.dataPackageFragmentViewModel);
        super.requestRebind();
    }

    @Nullable
    public DataPackageViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // No view of this layout takes a value from an expression.
    }
}
