/*
 * Data binding for a notification list layout that binds a NotificationListState's
 * progressVisibility to the progress wheel. Bits: 0x1 state set or changed, 0x2 progressVisibility
 * changed, 0x4 full invalidate. The mask starts with all bits set until the constructor's
 * invalidateAll assigns 0x4. Setters and field callbacks set bits and request a rebind, and
 * executeBindings copies and clears the mask under the lock before applying it.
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

public class NotificationListViewBinding extends NotificationListViewBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final RelativeLayout root;
    // dirty flag
    public long dirtyFlags = -1;
    static {
        // The pull-to-refresh frame and the list are found by id at indices 2 and 3; indices 0 and
        // 1 are the root and the progress wheel.
        VIEW_ID_MAP.put(R.id.pull_to_refresh, 2);
        VIEW_ID_MAP.put(R.id.recycler_view, 3);
    }

    public NotificationListViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the view count, one more than the highest index 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_ID_MAP));
    }
    public NotificationListViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots, matching onFieldChange cases 0 and 1.
        super(bindingComponent, root, 2
                , (PtrFrameLayoutFix) bindings[2]
                , (RecyclerView) bindings[3]
                );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.progressWheel = (ProgressWheel) bindings[1];
        this.progressWheel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setState(@Nullable NotificationListState state) {
        // Slot 0 watches the state object itself, so its change notifications reach onStateChanged
        // and set 0x1.
        updateRegistration(0, state);
        this.state = state;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 77 is accepted, the same id passed to notifyPropertyChanged.
        if (77 == variableId) {
            setState((NotificationListState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 is enough because the single mask tested in executeBindings, 0x7,
            // includes it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStateChanged((NotificationListState) object, fieldId);
            case 1:
                return onVisibilityChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    public final boolean onStateChanged(NotificationListState state, int fieldId) {
        // fieldId 0 means the whole observable changed; any other id returns false and no bit is
        // set.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVisibilityChanged(ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NotificationListState state = this.state;
        int visibilityVISIBLE = 0;
        ObservableInt visibilityVISIBLEJavaLangObjectNull = null;

        // 0x7 covers every bit, so any pending change re-reads progressVisibility.
        if ((dirtyFlags & 0x7L) != 0) {

                // read state.progressVisibility
                visibilityVISIBLEJavaLangObjectNull = state != null ? state.progressVisibility : null;
                // Slot 1 is re-registered to the current field, or dropped when the state is null.
                // A missing state or field yields 0, which is View.VISIBLE.
                updateRegistration(1, visibilityVISIBLEJavaLangObjectNull);

                // read state.progressVisibility.get()
                visibilityVISIBLE = (visibilityVISIBLEJavaLangObjectNull != null ? visibilityVISIBLEJavaLangObjectNull.get() : 0);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Uses the same mask as the read above, so the value is applied exactly when it has
            // been re-read.
            this.progressWheel.setVisibility(visibilityVISIBLE);
        }
    }
}
