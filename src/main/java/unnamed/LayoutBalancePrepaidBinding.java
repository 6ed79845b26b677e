/*
 * Binds the prepaid balance layout, exposing its image, notification and history views, and wires
 * the history button's click and visibility to a CardViewModel. setViewModel raises bit 0x1 and
 * requests a rebind, and onFieldChange raises bit 0x2 when the observed firstVisibility changes.
 * executeBindings snapshots and clears the bits, then resets the click listener only on 0x1 and
 * the visibility on either bit.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import com.lanretix.topup.R;

/**
 * Binding for layout layout_balance_prepaid (tag "layout/layout_balance_prepaid_0"), in the style of the databinding compiler: the root,
 * the views with ids that the screen reads (BalanceFragment), and its variables.
 */
public class LayoutBalancePrepaidBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 hold the balance image, the notification button and the history button;
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.balanceImage, 1);
        sViewsWithIds.put(R.id.notificationButton, 2);
        sViewsWithIds.put(R.id.btnHistory, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView balanceImage;
    @NonNull
    public final android.widget.ImageView notificationButton;
    @NonNull
    public final android.widget.Button btnHistory;

    /** The balance cards' view model: its onClick takes the history button's taps, its firstVisibility (prepaid) shows the button. */
    @Nullable
    protected CardViewModel mViewModel;

    /**
     * Every bit is set at first; the constructor's invalidateAll narrows it to 0x1, which still
     * runs both bindings.
     */
    private long mDirtyFlags = -1L;

    public LayoutBalancePrepaidBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutBalancePrepaidBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0 holds the firstVisibility that executeBindings registers.
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.balanceImage = (android.widget.ImageView) bindings[1];
        this.notificationButton = (android.widget.ImageView) bindings[2];
        this.btnHistory = (android.widget.Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Always false, so a model cannot be bound by variable id; callers bind it with
        // setViewModel.
        boolean variableSet = true;
        {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The OR keeps any 0x2 bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 with field id 0 means the observed ObservableInt's value was set. Only then is
        // 0x2 raised and true returned, so a rebind follows.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied and cleared under the lock, so a change arriving during this pass sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: setViewModel gives 0x1, so both blocks run. A later firstVisibility change
        // gives only 0x2, so the listener stays as it is and only the visibility updates.
        if ((dirtyFlags & 0x1L) != 0) {
            // android:onClick="@{viewModel::onClick}" on the history button.
            CardViewModel viewModel = mViewModel;
            // A null model removes the click listener.
            btnHistory.setOnClickListener(viewModel == null ? null : viewModel::onClick);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:visibility="@{viewModel.firstVisibility}": the link shows to prepaid
            // subscribers only, as the postpaid card's parts show to postpaid only.
            ObservableInt visibility = mViewModel == null ? null : mViewModel.firstVisibility;
            // Moves the observation to the new model's firstVisibility, or drops it when the model
            // is null.
            updateRegistration(0, visibility);
            // With no model the button stays visible.
            btnHistory.setVisibility(visibility == null ? View.VISIBLE : visibility.get());
        }
    }
}
