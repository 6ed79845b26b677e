/*
 * Holds the view references and the bindable view model of the balance-transfer screen's binding,
 * and leaves setViewModel and the binding work to a concrete subclass. The subclass looks up the
 * views, passes them to the constructor, and stores the model through setViewModel, which
 * getViewModel then returns.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of FragmentBalanceTransferBinding: the views it looks up and the variables it binds.
 */
public abstract class BalanceTransferBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView iconButton;
    @NonNull
    public final EditText actionText;
    @NonNull
    public final EditText customAmount;
    @NonNull
    public final LinearLayout information;
    @NonNull
    public final RelativeLayout divider;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView amountEdit;
    /** The same views as {@link #actionText} and {@link #customAmount}, under the names the screen uses. */
    public final EditText phoneInput, amountInput;

    /**
     * Protected so the subclass's setViewModel can store the model here; it stays null until that
     * is called.
     */
    @Bindable
    protected BalanceTransferViewModel viewModel;

    protected BalanceTransferBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView iconButton,
            EditText actionText,
            EditText customAmount,
            LinearLayout information,
            RelativeLayout divider,
            TextView confirmText,
            TextView amountEdit) {
        // The local field count tells ViewDataBinding how many observable fields the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconButton = iconButton;
        this.actionText = actionText;
        this.customAmount = customAmount;
        this.information = information;
        this.divider = divider;
        this.confirmText = confirmText;
        this.amountEdit = amountEdit;
        // phoneInput and amountInput hold the same objects as actionText and customAmount, so text
        // read or set under either name is the same view's text.
        this.phoneInput = actionText;
        this.amountInput = customAmount;
    }

    /**
     * The concrete binding implements this; getViewModel returns whatever it stores in viewModel.
     */
    public abstract void setViewModel(@Nullable BalanceTransferViewModel viewModel);

    /**
     * Returns null until a model has been set.
     */
    @Nullable
    public BalanceTransferViewModel getViewModel() {
        return viewModel;
    }
}
