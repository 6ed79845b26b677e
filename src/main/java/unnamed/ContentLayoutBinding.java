/*
 * Binds a layout of twelve id-mapped views plus a root RelativeLayout and exposes them as fields,
 * with no variables or observables behind them. Its rebind cycle only tracks whether a rebind is
 * pending. executeBindings just clears that flag and writes nothing to the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContentLayoutBinding extends ContentLayoutBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 1, so one
     * rebind is pending after construction.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout rootLayout;

    public ContentLayoutBinding(@Nullable DataBindingComponent component, @NonNull View bindRoot) {
        // mapBindings fills a 13-slot array. Slots 1 to 12 come from the ids registered in the
        // static block, and slot 0 is cast to the root layout in the next constructor.
        this(component, bindRoot, ViewDataBinding.mapBindings(component, bindRoot, 13, sIncludes, sViewsWithIds));
    }

    public ContentLayoutBinding(DataBindingComponent component, View tree, Object[] things) {
        // The 0 tells the base class there are no observable slots. Indexes follow the static id
        // table; for example things[12] is the view registered under button_register and things[1]
        // the one under rlNamePackage.
        super(component, tree, 0, (TextView) things[12], (TextView) things[5], (TextView) things[6], (TextView) things[7], (TextView) things[3], (TextView) things[2], (TextView) things[10], (TextView) things[11], (AppCompatTextView) things[4], (RelativeLayout) things[1], (TextView) things[8], (TextView) things[9]);
        this.rootLayout = (RelativeLayout) things[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(tree);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.rlNamePackage, 1);
        sViewsWithIds.put(R.id.name_package, 2);
        sViewsWithIds.put(R.id.icon_done, 3);
        sViewsWithIds.put(R.id.recommendation, 4);
        sViewsWithIds.put(R.id.data_package, 5);
        sViewsWithIds.put(R.id.data_package_amount, 6);
        sViewsWithIds.put(R.id.extra_information, 7);
        sViewsWithIds.put(R.id.time_package, 8);
        sViewsWithIds.put(R.id.time_package_text, 9);
        sViewsWithIds.put(R.id.price_package, 10);
        sViewsWithIds.put(R.id.price_package_text, 11);
        sViewsWithIds.put(R.id.button_register, 12);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this class uses, and any non-zero value makes
            // hasPendingBindings report true.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered here, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as accepted, but nothing is stored.
        return true;
    }
}
