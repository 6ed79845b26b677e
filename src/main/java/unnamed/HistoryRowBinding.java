/*
 * Holds the history variable of a row layout that keeps no views as fields. It declares the setter
 * that subclasses implement and reads back the protected field, which stays null until assigned.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.lanretix.topup.model.remote.TransHistorySMSPostpaid;
import com.lanretix.topup.model.remote.TransHistorySMSPrepaid;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
/**
 * Generated-style base of ItemTransHisSmsBinding: the views it looks up and the variables it binds.
 */
public abstract class HistoryRowBinding extends ViewDataBinding {

    @Bindable
    protected TransHistoryRowViewModel mHistory;

    /**
     * Only passes its arguments on; the local field count fixes how many observables a subclass
     * can watch.
     */
    protected HistoryRowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setHistory(@Nullable TransHistoryRowViewModel history);

    @Nullable
    public TransHistoryRowViewModel getHistory() {
        return mHistory;
    }
}
