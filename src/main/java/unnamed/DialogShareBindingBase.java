/*
 * Abstract binding base for the share dialog. A subclass constructor passes in the progress wheel,
 * the share list and its title view, and the ProgressViewModel variable lives in mViewModel.
 * getViewModel returns that field as it is, so it stays null until a subclass assigns it.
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
import androidx.recyclerview.widget.RecyclerView;
import com.pnikosis.materialishprogress.ProgressWheel;
import androidx.databinding.Bindable;
/**
 * Generated-style base of DialogShareBinding: the views it looks up and the variables it binds.
 */
public abstract class DialogShareBindingBase extends ViewDataBinding {
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final RecyclerView recyclerViewShare;
    @NonNull
    public final TextView shareTittle;

    @Bindable
    protected ProgressViewModel mViewModel;

    protected DialogShareBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ProgressWheel progressWheel,
            RecyclerView recyclerViewShare,
            TextView shareTittle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressWheel = progressWheel;
        this.recyclerViewShare = recyclerViewShare;
        this.shareTittle = shareTittle;
    }

    public abstract void setViewModel(@Nullable ProgressViewModel viewModel);

    @Nullable
    public ProgressViewModel getViewModel() {
        return mViewModel;
    }
}
