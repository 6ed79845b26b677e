/*
 * Base binding for a transaction-history row. It exposes no views as fields, only one bindable
 * TransHistoryRowViewModel named viewModel. A subclass provides setViewModel, and getViewModel
 * returns whatever the field holds, which is null by default.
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
import com.lanretix.topup.model.remote.TransHistoryDataPostpaid;
import com.lanretix.topup.model.remote.TransHistoryDataPrepaid;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ItemTransHisDataBinding: the views it looks up and the variables it binds.
 */
public abstract class ItemTransHisDataBindingBase extends ViewDataBinding {

    @Bindable
    protected TransHistoryRowViewModel viewModel;

    /**
     * Takes no view arguments, so this base gives callers no direct handle on any child view; only
     * the root and the local field count reach the superclass.
     */
    protected ItemTransHisDataBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable TransHistoryRowViewModel viewModel);

    @Nullable
    public TransHistoryRowViewModel getViewModel() {
        return viewModel;
    }
}
