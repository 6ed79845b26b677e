/*
 * Abstract base for the payment-complete screen's binding, holding fourteen views and the
 * PaymentCompleteViewModel they show. A subclass looks up the views, hands them to the
 * constructor, and implements setViewModel. Field types follow the layout rather than the names:
 * for example, statusText is a LinearLayout, titleImgArea and actionLayout are TextViews, and
 * adArea is a WheelView.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import com.lanretix.topup.ui.widget.wheelview.WheelView;
import androidx.databinding.Bindable;
/**
 * Generated-style base of FragmentPaymentCompleteBinding: the views it looks up and the variables it binds.
 */
public abstract class PaymentCompleteBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView actionLayout;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView arrowArea;
    @NonNull
    public final LinearLayout statusText;
    @NonNull
    public final LinearLayout detailLayout;
    @NonNull
    public final RelativeLayout thanksArea;
    @NonNull
    public final RelativeLayout balanceArea;
    @NonNull
    public final RelativeLayout summaryLayout;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView topUpArea;
    @NonNull
    public final TextView titleImgArea;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final WheelView adArea;

    @Bindable
    protected PaymentCompleteViewModel viewModel;

    /**
     * Arguments are assigned one-to-one in declaration order. Several share a type (six TextViews,
     * three RelativeLayouts, two ImageViews, two LinearLayouts), so an out-of-order call from the
     * subclass still compiles but binds the wrong views.
     */
    protected PaymentCompleteBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView actionLayout,
            ImageView closeButton,
            ImageView arrowArea,
            LinearLayout statusText,
            LinearLayout detailLayout,
            RelativeLayout thanksArea,
            RelativeLayout balanceArea,
            RelativeLayout summaryLayout,
            TextView amountText,
            TextView messageText,
            TextView topUpArea,
            TextView titleImgArea,
            TextView headerText,
            WheelView adArea) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionLayout = actionLayout;
        this.closeButton = closeButton;
        this.arrowArea = arrowArea;
        this.statusText = statusText;
        this.detailLayout = detailLayout;
        this.thanksArea = thanksArea;
        this.balanceArea = balanceArea;
        this.summaryLayout = summaryLayout;
        this.amountText = amountText;
        this.messageText = messageText;
        this.topUpArea = topUpArea;
        this.titleImgArea = titleImgArea;
        this.headerText = headerText;
        this.adArea = adArea;
    }

    /**
     * getViewModel returns only the protected viewModel field, which this base class never
     * assigns, so the implementation must store the argument for the getter to see it.
     */
    public abstract void setViewModel(@Nullable PaymentCompleteViewModel viewModel);

    @Nullable
    public PaymentCompleteViewModel getViewModel() {
        return viewModel;
    }
}
