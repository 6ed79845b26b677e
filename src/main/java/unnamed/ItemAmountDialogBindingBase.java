/*
 * Declares the views and the bound view model of an amount dialog layout, for a subclass that
 * fills them in. The constructor only stores the views it is handed. The subclass implements
 * setViewModel, which is the path by which a model reaches the protected field that getViewModel
 * returns.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ItemAmountDialogBinding: the views it looks up and the variables it binds.
 */
public abstract class ItemAmountDialogBindingBase extends ViewDataBinding {
    @NonNull
    public final RelativeLayout textView7;
    @NonNull
    public final RelativeLayout btnSubmit;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView textView8;

    @Bindable
    protected AmountItemViewModel viewModel;

    protected ItemAmountDialogBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout textView7,
            RelativeLayout btnSubmit,
            TextView tvLabel,
            TextView textView8) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView7 = textView7;
        this.btnSubmit = btnSubmit;
        this.tvLabel = tvLabel;
        this.textView8 = textView8;
    }

    public abstract void setViewModel(@Nullable AmountItemViewModel viewModel);

    @Nullable
    public AmountItemViewModel getViewModel() {
        return viewModel;
    }
}
