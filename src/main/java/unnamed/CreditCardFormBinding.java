/*
 * Abstract data binding base for the credit card form. A concrete subclass maps the layout and
 * passes each looked-up view to the constructor, which stores them in public final fields for
 * screens to read. The model variable is declared @Bindable and held in a protected field.
 * setModel is left to the subclass, and getModel returns whatever that field holds.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of EditCreditCardViewBinding: the views it looks up and the variables it binds.
 */
public abstract class CreditCardFormBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final TextView editCardTitle;
    @NonNull
    public final EditText editCvvNumber;
    @NonNull
    public final EditText editPersonName;
    @NonNull
    public final EditText editPromoCode;
    @NonNull
    public final LinearLayout llMonthInfo;
    @NonNull
    public final LinearLayout llYearInfo;
    @NonNull
    public final TextView promoTitle;
    @NonNull
    public final RelativeLayout rlCardInfo;
    @NonNull
    public final RelativeLayout rlEditCard;
    @NonNull
    public final RelativeLayout rlInputCardNumber;
    @NonNull
    public final RelativeLayout rlSpinnerCardType;
    @NonNull
    public final Spinner spinnerMonth;
    @NonNull
    public final Spinner spinnerTypeCard;
    @NonNull
    public final Spinner spinnerYear;

    @Bindable
    protected CreditCardFormModel model;

    /**
     * Views are assigned by parameter position; swapping two parameters of the same type still
     * compiles but binds the wrong view to the field.
     */
    protected CreditCardFormBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView titleText,
            TextView actionText,
            ImageView actionIcon,
            EditText inputField,
            TextView editCardTitle,
            EditText editCvvNumber,
            EditText editPersonName,
            EditText editPromoCode,
            LinearLayout llMonthInfo,
            LinearLayout llYearInfo,
            TextView promoTitle,
            RelativeLayout rlCardInfo,
            RelativeLayout rlEditCard,
            RelativeLayout rlInputCardNumber,
            RelativeLayout rlSpinnerCardType,
            Spinner spinnerMonth,
            Spinner spinnerTypeCard,
            Spinner spinnerYear) {
        // _localFieldCount is the number of observable fields the subclass tracks; the base class
        // sizes its field-observer table from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.actionText = actionText;
        this.actionIcon = actionIcon;
        this.inputField = inputField;
        this.editCardTitle = editCardTitle;
        this.editCvvNumber = editCvvNumber;
        this.editPersonName = editPersonName;
        this.editPromoCode = editPromoCode;
        this.llMonthInfo = llMonthInfo;
        this.llYearInfo = llYearInfo;
        this.promoTitle = promoTitle;
        this.rlCardInfo = rlCardInfo;
        this.rlEditCard = rlEditCard;
        this.rlInputCardNumber = rlInputCardNumber;
        this.rlSpinnerCardType = rlSpinnerCardType;
        this.spinnerMonth = spinnerMonth;
        this.spinnerTypeCard = spinnerTypeCard;
        this.spinnerYear = spinnerYear;
    }

    /**
     * Subclasses implement this; unless they assign model, getModel keeps returning null.
     */
    public abstract void setModel(@Nullable CreditCardFormModel model);

    @Nullable
    public CreditCardFormModel getModel() {
        return model;
    }
}
