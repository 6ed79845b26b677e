/*
 * Maps the inflated root and the code EditText, tracks a dirty mask, and on the first rebind after
 * a view model is set, wires a button found by id under the root to that model. The wiring happens
 * once: the wired flag stops any later rebind from attaching listeners again, including one for a
 * different view model. Text typed into the field flows into vm.giftCode, trimmed. The model's
 * buttonEnabled observable drives the button's enabled state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanretix.topup.R;

/**
 * Binding for layout fragment_add_gift_code (tag "layout/fragment_add_gift_code_0"), in the style of the databinding compiler: the root,
 * the views with ids that the screen reads, and its variables.
 */
public class AddGiftCodeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.giftCodeInput, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText giftCodeInput;

    @Nullable
    protected GiftCodeViewModel viewModel;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    private boolean wired;

    public AddGiftCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of two slots: slot 0 is the root LinearLayout and slot 1 is
        // the view registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AddGiftCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared. setRootTag then stores this binding on the root, so it
        // can be found from the view.
        this.mboundView0.setTag(null);
        this.giftCodeInput = (EditText) bindings[1];
        setRootTag(root);
        // Marks everything dirty so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for a full rebind and bit 0x1, set in setViewModel, for a new view
            // model. invalidateAll replaces the whole mask rather than or-ing into it.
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
        // Only the viewModel variable is known. Any other id returns false, telling the caller the
        // value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((GiftCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable GiftCodeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public GiftCodeViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered with this binding, so no field change triggers a
        // rebind. buttonEnabled is observed through its own callback instead.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The mask is cleared under the lock before the work, so a change made during the pass
            // sets a fresh bit and schedules another pass.
            mDirtyFlags = 0;
        }
        // Wires the button and the two-way code field once a view model is set.
        final GiftCodeViewModel vm = viewModel;
        // When the root has no view with this id, nothing is wired and wired stays false, so a
        // later executeBindings pass tries again.
        final android.view.View button = getRoot().findViewById(R.id.btnMessageToUser);
        if (vm != null && !wired && button != null) {
            wired = true;
            // A code already held by the model is shown and enables the button. With an empty
            // code, the button keeps the model's current state.
            if (!android.text.TextUtils.isEmpty(vm.giftCode)) {
                giftCodeInput.setText(vm.giftCode);
                vm.buttonEnabled.set(true);
            }
            button.setOnClickListener(vm::onClick);
            button.setEnabled(vm.buttonEnabled.get());
            vm.buttonEnabled.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                    // propertyId is ignored and the value is read again, so any notification from
                    // buttonEnabled refreshes the button.
                    button.setEnabled(vm.buttonEnabled.get());
                }
            });
            giftCodeInput.addTextChangedListener(new android.text.TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int st, int c, int a) { }
                @Override public void onTextChanged(CharSequence s, int st, int b, int c) { }
                // Only the model's code is updated; this watcher never changes buttonEnabled.
                @Override public void afterTextChanged(android.text.Editable s) { vm.giftCode = s.toString().trim(); }
            });
        }
        // No view of this layout takes a value from an expression.
    }
}
