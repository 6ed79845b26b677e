/*
 * Binds a list screen layout to a ListViewState, reading the state's observable count and applying
 * it to the progress wheel's visibility. The state object and its count are registered as
 * observables under local ids 0 and 1. Each of their notifications, setViewState and invalidateAll
 * sets a dirty bit and requests a rebind, and executeBindings re-reads count whenever any of the
 * three bits is set.
 */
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

public class ListFragmentBinding extends ListFragmentBindingBase {

    /**
     * There are no included layouts; the refresh layout, recycler view and title are mapped by id
     * into slots 2 to 4.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ptr_data_package, 2);
        sViewsWithIds.put(R.id.rv_data_package, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
    }

    /**
     * 0x1 is the state, 0x2 the count and 0x4 a full invalidate; all bits are set until the
     * constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final RelativeLayout rootLayout;


    public ListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observable ids, matching the two onFieldChange cases; slot 1 is
        // the progress wheel and slot 0 the root.
        super(bindingComponent, root, 2, (ProgressWheel) bindings[1],
                (SwipeRefreshLayout) bindings[2], (RecyclerView) bindings[3],
                (TextView) bindings[4]);
        this.rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        this.progressWheel.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the generated id for the viewState variable; other ids return false.
        if (17 == variableId) {
            setViewState((ListViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int onChangeViewState, Object Dynamic, int fieldId) {
        switch (onChangeViewState) {
            case 0 :
                return onChangeViewState((ListViewState) Dynamic, fieldId);
            case 1 :
                return onChangeViewCount((ObservableInt) Dynamic, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewState(ListViewState viewState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewCount(ObservableInt viewCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewState(@Nullable ListViewState viewState) {
        // Registering the state under id 0 routes its own notifications to onChangeViewState; a
        // null state drops the old registration.
        updateRegistration(0, viewState);
        this.viewState = viewState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int viewCountValue = 0;
        ObservableInt viewCount = null;
        ListViewState viewState = this.viewState;

        // 0x7 covers all three bits, so any change re-reads count and re-registers it under id 1.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewState != null) {
                // read viewState.count
                viewCount = viewState.count;
            }
            updateRegistration(1, viewCount);

            if (viewCount != null) {
                // read viewState.count.get()
                viewCountValue = viewCount.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The count's int is passed unchanged as the visibility value; with no state or no
            // count it passes 0, which is View.VISIBLE.
            this.progressWheel.setVisibility(viewCountValue);
        }
    }
}
