/*
 * Binds a roulette-result layout that declares no variables. The constructor maps six views,
 * passes five of them to the superclass, keeps the root ScrollView, and then marks everything
 * dirty. Nothing is observed, so executeBindings only clears the dirty flag, and
 * hasPendingBindings reports whether that clear has happened yet.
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

public class FragmentRouletteWin2Binding extends LayoutBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ScrollView mboundView0;

    public long dirtyFlags = -1;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so
        // these ids take slots 1 to 5, and the casts in the constructor depend on those positions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_spine_b, 1);
        sViewsWithIds.put(R.id.iv_roulette_bg, 2);
        sViewsWithIds.put(R.id.tv_price_title, 3);
        sViewsWithIds.put(R.id.btn_click_top, 4);
        sViewsWithIds.put(R.id.tv_price_name, 5);
    }

    public FragmentRouletteWin2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the bindings array length: the root plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FragmentRouletteWin2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
        );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout uses, and it stays set until executeBindings
                // runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
