/*
 * Connects the invite-friends layout to an InviteFriendsViewModel. mapBindings fills slot 0 with
 * the root and slot 1 with promotionCodeText, dirty flags record that a rebind is pending, and
 * executeBindings does the real work. The first pass that finds a view model shows its code,
 * follows later changes to it, and hooks up the copy and share taps. After that the wired flag
 * stops any further wiring, even for a view model set later.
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
 * Binding for layout invite_friend_fragment (tag "layout/invite_friend_fragment_0"), in the style of the databinding compiler: the root,
 * the views with ids that the screen reads, and its variables.
 */
public class InviteFriendsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is where the constructor reads promotionCodeText from the bindings array.
        sViewsWithIds.put(R.id.promotionCodeText, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView promotionCodeText;

    @Nullable
    protected InviteFriendsViewModel viewModel;

    private long mDirtyFlags = -1L;
    private boolean wired;

    public InviteFriendsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at index 0 and the id-mapped text view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private InviteFriendsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.promotionCodeText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending; 0x2 marks the whole binding dirty, apart from
            // the 0x1 bit that setViewModel sets.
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
        // Only the view-model id is accepted; any other id leaves the binding untouched and
        // returns false.
        if (BR.inviteFriendFragmentViewModel == variableId) {
            setViewModel((InviteFriendsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable InviteFriendsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Setting the bit under the lock keeps it from being lost while executeBindings resets
            // the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.inviteFriendFragmentViewModel);
        super.requestRebind();
    }

    @Nullable
    public InviteFriendsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before viewModel is read, so a view model set after this point
            // makes the binding dirty again.
            mDirtyFlags = 0;
        }
        // Shows the code and wires copy/share once a view model is set.
        final InviteFriendsViewModel vm = viewModel;
        if (vm != null && !wired) {
            wired = true;
            promotionCodeText.setText(vm.code.get());
            vm.code.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                    // Posting moves setText onto the view's message queue, whichever thread
                    // changed code.
                    promotionCodeText.post(() -> promotionCodeText.setText(vm.code.get()));
                }
            });
            // Both buttons are looked up on the root once; a layout without one of them just
            // leaves that action unwired.
            android.view.View copy = getRoot().findViewById(R.id.btnCopyCode);
            android.view.View share = getRoot().findViewById(R.id.btnShareCode);
            if (copy != null) copy.setOnClickListener(v -> vm.onCopyClick());
            if (share != null) share.setOnClickListener(v -> vm.onShareClick());
            promotionCodeText.setOnClickListener(v -> vm.onCopyClick());
        }
        // No view of this layout takes a value from an expression.
    }
}
