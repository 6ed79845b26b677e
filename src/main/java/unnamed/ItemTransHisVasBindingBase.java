/*
 * Base binding for a transaction-history row that holds a single bindable TransHistoryRowViewModel
 * under the name item and has no view fields. The abstract setItem receives the value, and getItem
 * returns the stored field.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.lanretix.topup.model.remote.TransHistoryVASPostpaid;
import com.lanretix.topup.model.remote.TransHistoryVASPrepaid;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ItemTransHisVasBinding: the views it looks up and the variables it binds.
 */
public abstract class ItemTransHisVasBindingBase extends ViewDataBinding {

    /**
     * Null by default, so getItem returns null until a subclass assigns it. The same view model
     * type backs ItemTransHisDataBindingBase under the name viewModel.
     */
    @Bindable
    protected TransHistoryRowViewModel item;

    protected ItemTransHisVasBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable TransHistoryRowViewModel item);

    @Nullable
    public TransHistoryRowViewModel getItem() {
        return item;
    }
}
