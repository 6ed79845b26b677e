/*
 * Data binding for a RelativeLayout root holding a pull-to-refresh frame, an expandable list and a
 * progress wheel whose visibility comes from a VasListViewModel. Setting the model, through
 * setViewModel or through setVariable with BR.serviceListViewModel, marks bit 0x2 dirty and
 * requests a rebind. A change in the model's observable visibility field arrives through
 * onFieldChange as bit 0x1. executeBindings takes and clears the flags under the lock,
 * re-registers the current field as observable 0 and copies its value to the wheel.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanretix.topup.R;
import com.lanretix.topup.ui.widget.ptr.PtrFrameLayoutFix;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Binding for layout service_list_view (tag "layout/service_list_view_0"), the VAS list of
 * VasListFragment, in the style of the databinding compiler: the pull-to-refresh frame, the
 * expandable list and the progress wheel, whose visibility follows the view model.
 */
public class ServiceListViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids are mapped to fixed slots: the frame to 1 and the list to 2. The wheel,
        // whose tag is cleared in the constructor, fills slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ptrLayout, 1);
        sViewsWithIds.put(R.id.vasList, 2);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final PtrFrameLayoutFix ptrLayout;
    @NonNull
    public final ExpandableListView vasList;
    @NonNull
    public final ProgressWheel progressWheel;

    @Nullable
    protected VasListViewModel viewModel;

    private long mDirtyFlags = -1L;

    public ServiceListViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ServiceListViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is tracked, the model's visibility, at local id 0.
        super(bindingComponent, root, 1);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ptrLayout = (PtrFrameLayoutFix) bindings[1];
        this.vasList = (ExpandableListView) bindings[2];
        this.progressWheel = (ProgressWheel) bindings[3];
        this.progressWheel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the invalidate-all bit. Together with 0x1 and 0x2 it falls inside the 0x7
            // mask that executeBindings tests, so the first pass always sets the wheel.
            mDirtyFlags = 0x4L;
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
        if (BR.serviceListViewModel == variableId) {
            setViewModel((VasListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable VasListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.serviceListViewModel);
        super.requestRebind();
    }

    @Nullable
    public VasListViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the visibility field registered in executeBindings; returning true makes
        // the base class schedule a rebind.
        if (localFieldId == 0) {
            // viewModel.visibility changed
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VasListViewModel model = viewModel;
        // Example: with no model the field stays null and the wheel is set GONE; with a model
        // whose visibility holds View.VISIBLE, the wheel is shown.
        int visibility = View.GONE;
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.ObservableInt field = model != null ? model.visibility : null;
            // Re-registering on each pass moves the listener to the current model's field, or
            // drops it when the model is null.
            updateRegistration(0, field);
            if (field != null) {
                visibility = field.get();
            }
            this.progressWheel.setVisibility(visibility);
        }
    }
}
