/*
 * Binds the online payment layout. The constructor maps the inflated tree into an array indexed by
 * the numbers in sViewsWithIds, casts each slot into its field, and then schedules a first bind. A
 * single PaymentHelper variable is accepted, and executeBindings wires the contact picker image to
 * its onClick. mDirtyFlags records whether a rebind is pending and is guarded by the binding's own
 * lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.lanretix.topup.R;

/**
 * Binding for layout pay_online_fragment (tag "layout/pay_online_fragment_0"), in the style of the databinding compiler: the root,
 * the views with ids that the screen reads, and its variables.
 */
public class PayOnlineBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id is mapped to its slot in the bindings array. Slot 0 is the root, which has
        // no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phoneInput, 1);
        sViewsWithIds.put(R.id.autopayDescription, 2);
        sViewsWithIds.put(R.id.autopayButton, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.btn_online_credit_number, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final TextView autopayDescription;
    @NonNull
    public final TextView autopayButton;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ImageView btnOnlineCreditNumber;

    @Nullable
    protected PaymentHelper helper;

    private long mDirtyFlags = -1L;

    public PayOnlineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root in slot 0 plus the six id-mapped views in slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PayOnlineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means the binding observes no observable fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's own tag is cleared, and setRootTag then marks the root with this binding so
        // the binding can be found again from the view.
        this.mboundView0.setTag(null);
        this.phoneInput = (EditText) bindings[1];
        this.autopayDescription = (TextView) bindings[2];
        this.autopayButton = (TextView) bindings[3];
        this.tabLayout = (TabLayout) bindings[4];
        this.viewPager = (ViewPager) bindings[5];
        this.btnOnlineCreditNumber = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending bits are replaced. The value is
            // non-zero, which is all that hasPendingBindings checks.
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
        // The helper is accepted under the payOnlineFragmentViewModel id. Any other id returns
        // false, telling the caller the variable does not belong to this layout.
        if (BR.payOnlineFragmentViewModel == variableId) {
            setHelper((PaymentHelper) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHelper(@Nullable PaymentHelper helper) {
        this.helper = helper;
        synchronized (this) {
            // Bit 0x1 marks the helper as changed. executeBindings clears every bit at once, so
            // the bit value matters only for making hasPendingBindings return true.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.payOnlineFragmentViewModel);
        // requestRebind schedules executeBindings instead of running it immediately, so several
        // setter calls in a row collapse into one bind.
        super.requestRebind();
    }

    @Nullable
    public PaymentHelper getHelper() {
        return helper;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the helper is read, so a setHelper arriving during this
            // bind sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        // The contact picker button calls the helper's onClick (android:onClick="@{helper::onClick}").
        final PaymentHelper h = helper;
        // A null helper removes the listener rather than leaving an earlier helper's listener
        // attached.
        btnOnlineCreditNumber.setOnClickListener(h == null ? null : h::onClick);
    }
}
