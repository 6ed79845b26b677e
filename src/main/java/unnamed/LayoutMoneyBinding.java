/*
 * Data binding for a layout with a relative root, two LinearLayouts, nine chips and a drop-down
 * ImageView; it declares no variables or observables, so a binding pass only clears its pending
 * flag. The static table gives each child view id a slot in the 13-entry array built by
 * mapBindings. The array constructor passes slots 1 to 12 to the base class and keeps slot 0 as
 * the root.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.R;
import com.google.android.material.chip.Chip;

public class LayoutMoneyBinding extends LayoutMoneyBindingBase {
    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts with every bit set; invalidateAll sets it to 1 and executeBindings to 0, so
     * hasPendingBindings stays true until the first pass.
     */
    public long pendingFlags = -1;
    @NonNull
    public final RelativeLayout rootLayout;

    static {
        viewIds.put(R.id.linear1, 1);
        viewIds.put(R.id.chip1, 2);
        viewIds.put(R.id.chip2, 3);
        viewIds.put(R.id.chip3, 4);
        viewIds.put(R.id.linear2, 5);
        viewIds.put(R.id.chip4, 6);
        viewIds.put(R.id.chip5, 7);
        viewIds.put(R.id.chip6, 8);
        viewIds.put(R.id.chip7, 9);
        viewIds.put(R.id.chip8, 10);
        viewIds.put(R.id.chip9, 11);
        viewIds.put(R.id.imvDropDown, 12);
    }

    public LayoutMoneyBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 13, includedLayouts, viewIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // There are no variables to store, so every id is reported as handled.
        return true;
    }

    public LayoutMoneyBinding(DataBindingComponent dataBindingComponent, final View view, Object[] objArr) {
        // Casts use the slot numbers from the id table, e.g. chip4 is slot 6 because linear2 took
        // slot 5; the two layouts come last in the argument list.
        super(dataBindingComponent, view, 0, (Chip) objArr[2], (Chip) objArr[3], (Chip) objArr[4], (Chip) objArr[6], (Chip) objArr[7], (Chip) objArr[8], (Chip) objArr[9], (Chip) objArr[10], (Chip) objArr[11], (ImageView) objArr[12], (LinearLayout) objArr[1], (LinearLayout) objArr[5]);
        this.rootLayout = (RelativeLayout) objArr[0];
        this.rootLayout.setTag((Object) null);
        // Tags the root view with this binding, then marks it dirty for the first pass.
        setRootTag(view);
        invalidateAll();
    }
}
