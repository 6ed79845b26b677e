/*
 * Stores the views of the bank-card screen's binding and the AccountViewModel its expressions
 * read, and leaves setViewModel and the binding logic to a concrete subclass. That subclass finds
 * the views in its layout, hands them all to the constructor in the declared order, and then
 * writes the model through setViewModel, which getViewModel returns. moneyLayout is itself a
 * binding of an included layout rather than a view, so the money views are reached through its own
 * fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.Bindable;
/**
 * Generated-style base of BankCardViewBinding: the views it looks up and the variables it binds.
 */
public abstract class BankCardViewBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView selectionTextView;
    @NonNull
    public final TextView optionText;
    @NonNull
    public final TextView buttonManualInput;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final EditText editPromoCode;
    @NonNull
    public final EditText inputEdit;
    @NonNull
    public final RelativeLayout detailLayout;
    /**
     * A nested binding, not a view; its root and child views belong to the included layout.
     */
    @NonNull
    public final LayoutMoneyBinding moneyLayout;
    @NonNull
    public final RelativeLayout summaryLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout rlDropdown;
    @NonNull
    public final RelativeLayout rlSelectCard;
    @NonNull
    public final RelativeLayout rlSpinner;
    @NonNull
    public final RelativeLayout selectLayout;
    @NonNull
    public final RelativeLayout extraLayout;
    @NonNull
    public final TextView clearLayout;
    @NonNull
    public final TextView formattedText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView modeText;
    @NonNull
    public final TextView txtPromoCode;
    @NonNull
    public final TextView selectableLabel;

    @Bindable
    protected AccountViewModel viewModel;

    protected BankCardViewBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView selectionTextView,
            TextView optionText,
            TextView buttonManualInput,
            TextView actionButton,
            CheckBox checkBox,
            EditText editPromoCode,
            EditText inputEdit,
            RelativeLayout detailLayout,
            LayoutMoneyBinding moneyLayout,
            RelativeLayout summaryLayout,
            LinearLayout contentLayout,
            RelativeLayout rlDropdown,
            RelativeLayout rlSelectCard,
            RelativeLayout rlSpinner,
            RelativeLayout selectLayout,
            RelativeLayout extraLayout,
            TextView clearLayout,
            TextView formattedText,
            TextView summaryText,
            TextView modeText,
            TextView txtPromoCode,
            TextView selectableLabel) {
        // The count tells ViewDataBinding how many observable fields the subclass will register
        // through updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is stored under its own name. Many arguments share a type, so swapping two
        // of them at the call site compiles and silently puts a view under the wrong name.
        this.selectionTextView = selectionTextView;
        this.optionText = optionText;
        this.buttonManualInput = buttonManualInput;
        this.actionButton = actionButton;
        this.checkBox = checkBox;
        this.editPromoCode = editPromoCode;
        this.inputEdit = inputEdit;
        this.detailLayout = detailLayout;
        this.moneyLayout = moneyLayout;
        this.summaryLayout = summaryLayout;
        this.contentLayout = contentLayout;
        this.rlDropdown = rlDropdown;
        this.rlSelectCard = rlSelectCard;
        this.rlSpinner = rlSpinner;
        this.selectLayout = selectLayout;
        this.extraLayout = extraLayout;
        this.clearLayout = clearLayout;
        this.formattedText = formattedText;
        this.summaryText = summaryText;
        this.modeText = modeText;
        this.txtPromoCode = txtPromoCode;
        this.selectableLabel = selectableLabel;
    }

    public abstract void setViewModel(@Nullable AccountViewModel viewModel);

    /**
     * Null until setViewModel has stored a model.
     */
    @Nullable
    public AccountViewModel getViewModel() {
        return viewModel;
    }
}
