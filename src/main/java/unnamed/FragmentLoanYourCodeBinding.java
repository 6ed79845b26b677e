/*
 * Looks up the loan-code screen's container, its code text and three action views by id and
 * exposes them. The layout has no variables or observed fields, so the rebind cycle only clears a
 * flag and never sets their text or click handling.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanretix.topup.R;

/**
 * Binding for layout fragment_loan_your_code (tag "layout/fragment_loan_your_code_0"), in the style of the databinding compiler: the root,
 * the views with ids that the screen reads, and its variables.
 */
public class FragmentLoanYourCodeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The values are slot indexes for mapBindings; 0 is the root, so the five views take 1 to
        // 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loanCodeContainer, 1);
        sViewsWithIds.put(R.id.loanCodeText, 2);
        sViewsWithIds.put(R.id.copyButton, 3);
        sViewsWithIds.put(R.id.useButton, 4);
        sViewsWithIds.put(R.id.shareButton, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout loanCodeContainer;
    @NonNull
    public final TextView loanCodeText;
    @NonNull
    public final TextView copyButton;
    @NonNull
    public final TextView useButton;
    @NonNull
    public final TextView shareButton;


    private long mDirtyFlags = -1L;

    public FragmentLoanYourCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five id'd views, one more than the largest index, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentLoanYourCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing observable is registered.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        this.loanCodeContainer = (LinearLayout) bindings[1];
        this.loanCodeText = (TextView) bindings[2];
        // The three action views are plain TextViews, so only TextView methods are available on
        // them.
        this.copyButton = (TextView) bindings[3];
        this.useButton = (TextView) bindings[4];
        this.shareButton = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit, which executeBindings resets to 0.
            mDirtyFlags = 0x1L;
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
        // No variables exist, so every id is refused with false.
        boolean variableSet = true;
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // No view of this layout takes a value from an expression.
    }
}
