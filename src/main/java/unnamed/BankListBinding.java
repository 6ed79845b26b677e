/*
 * Binds the bank tab's layout to a BankViewModel. The constructor pulls ten views out of the
 * inflated tree, and executeBindings pushes the amount and the chosen bank's short name into the
 * views and wires the pay button. Changes arrive as dirty bits: setting the model, invalidating,
 * or a change in either observed field sets a bit and requests a rebind. executeBindings then
 * clears the bits and rebinds everything.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanretix.topup.R;

/**
 * Binding for layout bank_list (tag "layout/bank_list_0"), in the style of the databinding compiler: the root,
 * the views with ids that the screen reads, and its variables. BankListFragment inflates it as
 * layout 0x7f0c002d.
 */
public class BankListBinding extends ViewDataBinding {

    /**
     * No include is registered here, so the chips binding is built by hand in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each id to its slot in the bindings array. Slot 0 is the root, which makes ten
        // slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bankLayout, 1);
        sViewsWithIds.put(R.id.cardNumberInput, 2);
        sViewsWithIds.put(R.id.amountPickerButton, 3);
        sViewsWithIds.put(R.id.amountPickerIcon, 4);
        sViewsWithIds.put(R.id.amountInput, 5);
        sViewsWithIds.put(R.id.amountArrow, 6);
        sViewsWithIds.put(R.id.chips, 7);
        sViewsWithIds.put(R.id.payButton, 8);
        sViewsWithIds.put(R.id.bankNameText, 9);
    }

    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    public final RelativeLayout bankLayout;
    @NonNull
    public final EditText cardNumberInput;
    @NonNull
    public final RelativeLayout amountPickerButton;
    @NonNull
    public final ImageView amountPickerIcon;
    @NonNull
    public final EditText amountInput;
    @NonNull
    public final ImageView amountArrow;
    @NonNull
    public final LayoutMoneyBinding chips;
    @NonNull
    public final Button payButton;
    @NonNull
    public final TextView bankNameText;

    @Nullable
    protected BankViewModel viewModel;

    /**
     * Bits: 0x1 means the model was set, 0x2 a full invalidation and 0x4 a change in an observed
     * field. Starting at -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public BankListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private BankListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching the two updateRegistration slots used in executeBindings.
        super(bindingComponent, root, 2);
        this.mboundView0 = (NestedScrollView) bindings[0];
        // The root's layout tag is cleared so that setRootTag can store this binding on the view.
        this.mboundView0.setTag(null);
        this.bankLayout = (RelativeLayout) bindings[1];
        this.cardNumberInput = (EditText) bindings[2];
        this.amountPickerButton = (RelativeLayout) bindings[3];
        this.amountPickerIcon = (ImageView) bindings[4];
        this.amountInput = (EditText) bindings[5];
        this.amountArrow = (ImageView) bindings[6];
        // The included layout's root carries the include's id; its own binding is made here.
        this.chips = new LayoutMoneyBinding(bindingComponent, (View) bindings[7]);
        this.payButton = (Button) bindings[8];
        this.bankNameText = (TextView) bindings[9];
        setRootTag(root);
        // Marks the binding dirty and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so earlier bits are dropped; executeBindings rebinds
            // everything regardless of which bits were set.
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
        // Only the bankCardViewModel id is accepted, and any other id returns false. A value of
        // the wrong type throws ClassCastException.
        if (BR.bankCardViewModel == variableId) {
            setViewModel((BankViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BankViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs listeners of this binding, and requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(BR.bankCardViewModel);
        super.requestRebind();
    }

    @Nullable
    public BankViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the view model's amount, which the amount field shows; field 1 the chosen bank.
        if (localFieldId != 0 && localFieldId != 1) {
            return false;
        }
        synchronized (this) {
            // Returning true makes ViewDataBinding request a rebind.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The bits are cleared before the model is read, so a change made during this pass
            // sets a new bit and causes another pass.
            mDirtyFlags = 0;
        }
        // The pay button calls the view model (android:onClick="@{viewModel::onPayClick}").
        final BankViewModel vm = viewModel;
        // The amount field shows the view model's amount (android:text="@={viewModel.amount}"): the screen
        // writes the formatted amount there as the user types.
        updateRegistration(0, vm == null ? null : vm.amount);
        // A null amount leaves the field's text as it is.
        String amount = vm == null ? null : vm.amount.get();
        // Skips setText when the field already shows the same text, such as "50.000" against
        // "50.000", so typing does not reset the cursor or refire text watchers.
        if (amount != null && !amount.contentEquals(amountInput.getText())) {
            amountInput.setText(amount);
        }
        // The bank row shows the chosen bank's short name (viewModel.bankShortName), else its prompt.
        updateRegistration(1, vm == null ? null : vm.bankShortName);
        String bank = vm == null ? null : vm.bankShortName.get();
        // A null or empty short name shows the payment_choose_bank prompt instead.
        bankNameText.setText(bank == null || bank.isEmpty() ? getRoot().getContext().getString(R.string.payment_choose_bank) : bank);
        // The listener is set on every pass; with no model the button has no listener.
        payButton.setOnClickListener(vm == null ? null : vm::onPayClick);
    }
}
