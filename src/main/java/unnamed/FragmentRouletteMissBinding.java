/*
 * Data-binding class for a layout with a scroll-view root, a start image button and two text
 * views. It has no variables and no expressions, so binding only clears a single dirty bit and
 * never touches a view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentRouletteMissBinding extends FragmentRouletteMissBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ScrollView scrollView;

    static {
        // Binding-array slots for views that have ids but no expressions: start button at 1,
        // remark at 2, attention at 3. Slot 0 is the root scroll view.
        sViewsWithIds.put(R.id.buttonStart, 1);
        sViewsWithIds.put(R.id.remark, 2);
        sViewsWithIds.put(R.id.attention, 3);
    }

    public FragmentRouletteMissBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 4 is the size of the array that mapBindings fills: the root plus the three views with
        // ids.
        this(component, root,
                ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentRouletteMissBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 0 observed fields; the base class receives the attention, start-button and remark views
        // from their slots.
        super(component, root, 0
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses, and it means "rebind everything".
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only marks the binding clean, and hasPendingBindings
            // then returns false.
            this.dirtyFlags = 0;
        }
    }

    /**
     * Any set bit means a rebind is pending; the constructor's invalidateAll overwrites this
     * all-ones start value with 0x1.
     */
    public long dirtyFlags = 0xffffffffffffffffL;
}
