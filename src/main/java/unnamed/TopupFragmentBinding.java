/*
 * Holds the views of the top-up screen, which the concrete binding's constructor hands in, plus
 * the TopUpPresenter variable. Six further fields are second references to objects already stored
 * here, so either name reaches the same instance, and changes made through one show through the
 * other. The presenter field is protected so the concrete binding can set it, and getViewModel
 * only reads it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.Bindable;
/**
 * Generated-style base of TopUpMainFragmentBinding: the views it looks up and the variables it binds.
 */
public abstract class TopupFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView btnAutoTopUp;
    @NonNull
    public final LinearLayout btnUseLoanCode;
    @NonNull
    public final LinearLayout primaryLayout;
    @NonNull
    public final LinearLayout secondaryLayout;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final LinearLayout buttonQuickPay;
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final ImageView icPhoneBook;
    @NonNull
    public final LinearLayout inputLayout;
    /**
     * This is a nested binding for an included layout, not a plain view; that layout's own views
     * are reached through it.
     */
    @NonNull
    public final FragmentLoanYourCodeBinding loanYourCodeLayout;
    @NonNull
    public final AppCompatTextView lblLoanRemind;
    @NonNull
    public final TextView lblUseCode;
    @NonNull
    public final RelativeLayout rlInputNumber;
    @NonNull
    public final TextView txtOnline;
    @NonNull
    public final TextView txtOnlinePostPaid;
    @NonNull
    public final TextView txtQuickPay;
    /** The same view as {@link #codeInput}, under the name the screens use. */
    @NonNull
    public final EditText phoneInput;
    /** The same view as {@link #loanYourCodeLayout}, under the name the screens use. */
    @NonNull
    public final FragmentLoanYourCodeBinding loanCodeLayout;
    /** The same view as {@link #btnUseLoanCode}, under the name the screens use. */
    @NonNull
    public final LinearLayout useCodeButton;
    /** The same view as {@link #lblUseCode}, under the name the screens use. */
    @NonNull
    public final TextView useCodeLabel;
    /** The same view as {@link #buttonQuickPay}, under the name the screens use. */
    @NonNull
    public final LinearLayout quickPayButton;
    /** The same view as {@link #rlInputNumber}, under the name the screens use. */
    @NonNull
    public final RelativeLayout phoneSection;

    @Bindable
    protected TopUpPresenter viewModel;

    /**
     * The parameter order must match the order in which the concrete binding passes its views.
     * Swapping two parameters of the same type would still compile but bind the wrong view.
     */
    protected TopupFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView btnAutoTopUp,
            LinearLayout btnUseLoanCode,
            LinearLayout primaryLayout,
            LinearLayout secondaryLayout,
            TextView actionText,
            ImageView actionIcon,
            LinearLayout buttonQuickPay,
            EditText codeInput,
            ImageView icPhoneBook,
            LinearLayout inputLayout,
            FragmentLoanYourCodeBinding loanYourCodeLayout,
            AppCompatTextView lblLoanRemind,
            TextView lblUseCode,
            RelativeLayout rlInputNumber,
            TextView txtOnline,
            TextView txtOnlinePostPaid,
            TextView txtQuickPay) {
        // ViewDataBinding is set up first. The assignments after it only store references and look
        // nothing up.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAutoTopUp = btnAutoTopUp;
        this.btnUseLoanCode = btnUseLoanCode;
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
        this.actionText = actionText;
        this.actionIcon = actionIcon;
        this.buttonQuickPay = buttonQuickPay;
        this.codeInput = codeInput;
        this.icPhoneBook = icPhoneBook;
        this.inputLayout = inputLayout;
        this.loanYourCodeLayout = loanYourCodeLayout;
        this.lblLoanRemind = lblLoanRemind;
        this.lblUseCode = lblUseCode;
        this.rlInputNumber = rlInputNumber;
        this.txtOnline = txtOnline;
        this.txtOnlinePostPaid = txtOnlinePostPaid;
        this.txtQuickPay = txtQuickPay;
        // The aliases are assigned from the same parameters, so phoneInput == codeInput, and
        // likewise for the others. All of them are final, so an alias and its original never
        // diverge.
        this.phoneInput = codeInput;
        this.loanCodeLayout = loanYourCodeLayout;
        this.useCodeButton = btnUseLoanCode;
        this.useCodeLabel = lblUseCode;
        this.quickPayButton = buttonQuickPay;
        this.phoneSection = rlInputNumber;
    }

    /**
     * Abstract: storing the presenter and refreshing the views is left to the concrete binding.
     */
    public abstract void setViewModel(@Nullable TopUpPresenter topUpPresenter);

    /**
     * May return null if no presenter has been set yet.
     */
    @Nullable
    public TopUpPresenter getViewModel() {
        return viewModel;
    }
}
