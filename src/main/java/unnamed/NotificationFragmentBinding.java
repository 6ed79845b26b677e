/*
 * Binds the notification layout, whose one mapped child is a NonSwipeableViewPager handed to the
 * base class. dirtyFlags records whether a rebind is pending. executeBindings writes to no view
 * and only clears the flags, and setPage stores nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanretix.topup.ui.widget.NonSwipeableViewPager;

public class NotificationFragmentBinding extends NotificationFragmentBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final RelativeLayout rootView;
    /**
     * Starts with every bit set; the constructor then replaces this with 0x2 through
     * invalidateAll.
     */
    public long dirtyFlags = -1L;

    public NotificationFragmentBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // There are two slots: slot 0 is the root, and viewIdMap puts view_pager at slot 1.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, includes, viewIdMap));
    }

    public void setPage(@Nullable NotificationPage page) {
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 makes hasPendingBindings true until executeBindings clears it; because the
            // constructor calls this, one pass runs after creation.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPageChanged((NotificationPage) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 76 is accepted; any other id returns false.
        if (76 == variableId) {
            setPage((NotificationPage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public NotificationFragmentBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 1
                , (NonSwipeableViewPager) objArr[1]
        );
        this.rootView = (RelativeLayout) objArr[0];
        this.rootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public final boolean onPageChanged(NotificationPage page, int fieldId) {
        switch (fieldId) {
            case 0:
                // fieldId 0 on the page sets bit 0x1; other ids return false and trigger no
                // rebind.
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    // flag mapping
    //   flag 0 (0x1L): page
    //   flag 1 (0x2L): null
    // flag mapping end

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.view_pager, 1);
    }
}
