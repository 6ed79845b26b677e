/*
 * Stores the three row views that the concrete binding passes in, plus the CardModel variable it
 * binds. The model is read through getModel and set through the abstract setModel.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
/**
 * Generated-style base of ItemBankListDialogBinding: the views it looks up and the variables it binds.
 */
public abstract class TextRowBinding extends ViewDataBinding {
    @NonNull
    public final TextView bankNameText;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView bankCodeText;

    @Bindable
    protected CardModel mModel;

    protected TextRowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView bankNameText,
            RelativeLayout rootLayout,
            TextView bankCodeText) {
        // The superclass is set up before the views are stored, and the views are kept as given,
        // with no lookup here.
        super(_bindingComponent, _root, _localFieldCount);
        this.bankNameText = bankNameText;
        this.rootLayout = rootLayout;
        this.bankCodeText = bankCodeText;
    }

    public abstract void setModel(@Nullable CardModel model);

    @Nullable
    public CardModel getModel() {
        return mModel;
    }
}
