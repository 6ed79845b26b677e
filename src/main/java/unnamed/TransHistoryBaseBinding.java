/*
 * Abstract ViewDataBinding that holds the row model of one history row in mItem; concrete
 * subclasses implement setItem, and getItem returns whatever they stored.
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
import com.lanretix.topup.model.remote.TransHistoryCallPostpaid;
import com.lanretix.topup.model.remote.TransHistoryCallPrepaid;
import androidx.databinding.Bindable;
/**
 * Generated-style base of TransHistoryCallBinding: the views it looks up and the variables it binds.
 */
public abstract class TransHistoryBaseBinding extends ViewDataBinding {

    @Bindable
    protected TransHistoryRowViewModel mItem;

    /**
     * The arguments go straight to ViewDataBinding; _localFieldCount is the number of observable
     * fields it tracks for this layout.
     */
    protected TransHistoryBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable TransHistoryRowViewModel item);

    @Nullable
    public TransHistoryRowViewModel getItem() {
        return mItem;
    }
}
