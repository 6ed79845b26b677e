/*
 * Wraps a share dialog layout whose title, share list and progress wheel are looked up by id into
 * slots 1 to 3, with the root in slot 0. It accepts a progress view model through setVariable and
 * keeps a dirty flag like other bindings, while executeBindings only clears that flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pnikosis.materialishprogress.ProgressWheel;

public class DialogShareBinding extends DialogShareBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray SPARSE_INT_ARRAY;

    static {
        INCLUDES = null;
        SPARSE_INT_ARRAY = new SparseIntArray();
        // Each id maps to the slot where mapBindings places that view; the superclass receives
        // slots 3, 2 and 1 as progress wheel, list and title.
        SPARSE_INT_ARRAY.put(R.id.share_tittle, 1);
        SPARSE_INT_ARRAY.put(R.id.recycler_view_share, 2);
        SPARSE_INT_ARRAY.put(R.id.progress_wheel, 3);
    }

    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout rootLayout;

    public DialogShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, SPARSE_INT_ARRAY));
    }

    public DialogShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots, matching the single slot onFieldChange handles.
        super(bindingComponent, root, 1, (ProgressWheel) bindings[3], (RecyclerView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidate; bit 0x1 is set by onChangeViewModel.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 29 is the only one accepted; any other id returns false.
        if (29 == variableId) {
            setViewModel((ProgressViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProgressViewModel viewModel) {}

    public final boolean onChangeViewModel(ProgressViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0 is handled; any other slot reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((ProgressViewModel) object, fieldId);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags makes hasPendingBindings false until the next invalidate or
            // change notification.
            mDirtyFlags = 0L;
        }
    }
}
