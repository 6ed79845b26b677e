/*
 * Holds the card list screen's views found by id, plus a nested binding for the included amount
 * chips, and binds them to a CardListViewModel. Setting the view model, or a change in its
 * observed amount or card visibility, raises a dirty bit and requests a rebind. executeBindings
 * then writes the amount into the text field, shows or hides the card list and routes the four
 * buttons' clicks to the view model. A null view model hides the list and leaves the buttons
 * without listeners.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanretix.topup.R;

/**
 * Binding for layout fragment_card_list (tag "layout/fragment_card_list_0"), in the style of the databinding compiler: the root,
 * the views with ids that the screen reads, and its variables. CardListFragment inflates it.
 */
public class FragmentCardListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardList, 1);
        sViewsWithIds.put(R.id.amountLayout, 2);
        sViewsWithIds.put(R.id.amountView, 3);
        sViewsWithIds.put(R.id.amountArrow, 4);
        sViewsWithIds.put(R.id.amountChips, 5);
        sViewsWithIds.put(R.id.addCardButton, 6);
        sViewsWithIds.put(R.id.deleteCardButton, 7);
        sViewsWithIds.put(R.id.payButton, 8);
        sViewsWithIds.put(R.id.saveCardPayButton, 9);
    }

    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    public final RecyclerView cardList;
    @NonNull
    public final RelativeLayout amountLayout;
    @NonNull
    public final EditText amountView;
    @NonNull
    public final ImageView amountArrow;
    @NonNull
    public final LayoutMoneyBinding amountChips;
    @NonNull
    public final Button addCardButton;
    @NonNull
    public final Button deleteCardButton;
    @NonNull
    public final Button payButton;
    @NonNull
    public final Button saveCardPayButton;

    @Nullable
    protected CardListViewModel viewModel;

    private long mDirtyFlags = -1L;

    public FragmentCardListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold the root plus the nine ids, so the count must exceed the largest index in
        // sViewsWithIds, which is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentCardListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching registration slots 0 and 1 used in executeBindings.
        super(bindingComponent, root, 2);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.cardList = (RecyclerView) bindings[1];
        this.amountLayout = (RelativeLayout) bindings[2];
        this.amountView = (EditText) bindings[3];
        this.amountArrow = (ImageView) bindings[4];
        // The included layout's root carries the include's id; its own binding is made here.
        this.amountChips = new LayoutMoneyBinding(bindingComponent, (View) bindings[5]);
        this.addCardButton = (Button) bindings[6];
        this.deleteCardButton = (Button) bindings[7];
        this.payButton = (Button) bindings[8];
        this.saveCardPayButton = (Button) bindings[9];
        setRootTag(root);
        // Schedules a first pass right away, so the list is hidden and the buttons are cleared
        // even before any view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 requests a full rebind; setViewModel adds 0x1, and the observed fields add 0x4
            // and 0x8.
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
        // Only BR.creditCardViewModel is accepted; any other id stores nothing and yields false.
        if (BR.creditCardViewModel == variableId) {
            setViewModel((CardListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CardListViewModel viewModel) {
        // Assigned before the rebind request, so the scheduled pass reads the new view model.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.creditCardViewModel);
        super.requestRebind();
    }

    @Nullable
    public CardListViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the view model's amount, which the amount field shows; 1 the saved cards' visibility.
        if (localFieldId > 1) {
            // Only slots 0 and 1 are ever registered, so any other id asks for no rebind.
            return false;
        }
        synchronized (this) {
            // Each observed field gets its own bit above the two variable bits. Id 0 gives 0x4 <<
            // 0 = 0x4 and id 1 gives 0x4 << 1 = 0x8. Returning true makes the base class schedule
            // a rebind.
            mDirtyFlags |= 0x4L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before any view is written. Every view below is
            // rewritten whatever bits were set, and a change arriving mid-pass sets a bit again
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        // The buttons call the view model (android:onClick="@{viewModel::onAddCardClick}" ...).
        final CardListViewModel vm = viewModel;
        // The amount field shows the view model's amount (android:text="@={viewModel.amount}"): the screen
        // writes the formatted amount there as the user types.
        updateRegistration(0, vm == null ? null : vm.amount);
        String amount = vm == null ? null : vm.amount.get();
        // A null amount leaves the field as it is. Identical text is not written back, since
        // setText would replace what the user is editing and fire the text watchers again.
        if (amount != null && !amount.contentEquals(amountView.getText())) {
            amountView.setText(amount);
        }
        // The saved cards show only when there are some (android:visibility="@{viewModel.cardsVisibility}").
        updateRegistration(1, vm == null ? null : vm.cardsVisibility);
        // With no view model the list is GONE; otherwise the int held in cardsVisibility goes
        // straight to setVisibility.
        cardList.setVisibility(vm == null ? View.GONE : vm.cardsVisibility.get());
        // Each method reference is bound to this vm instance; a null vm removes all four click
        // listeners.
        addCardButton.setOnClickListener(vm == null ? null : vm::onAddCardClick);
        deleteCardButton.setOnClickListener(vm == null ? null : vm::onDeleteCardClick);
        payButton.setOnClickListener(vm == null ? null : vm::onPayClick);
        saveCardPayButton.setOnClickListener(vm == null ? null : vm::onAutopayClick);
    }
}
