/*
 * Adds a bindable ListViewState variable on top of RefreshListBinding. Setting the inherited view
 * model also routes it through setViewState, because a RefreshListViewModel is accepted where a
 * ListViewState is expected. Afterwards both variables refer to the same object.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ListFragmentBinding (fragment_data_package_subscribed, the subscribed
 * packages of SubscribedDataPackageFragment): the RefreshListBinding the screen names, whose progress wheel
 * shows the view state's count; the screen's view model is that state.
 */
public abstract class ListFragmentBindingBase extends RefreshListBinding {

    /**
     * Read through getViewState. It is written only by the subclass's setViewState, which
     * setViewModel calls.
     */
    @Bindable
    protected ListViewState viewState;

    protected ListFragmentBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ProgressWheel progressWheel,
            SwipeRefreshLayout ptrDataPackage,
            RecyclerView rvDataPackage,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount, progressWheel, ptrDataPackage, rvDataPackage, tvTitle);
    }

    /**
     * The concrete binding decides how the value is stored and rebound. getViewState then reads
     * back the viewState field.
     */
    public abstract void setViewState(@Nullable ListViewState viewState);

    @Nullable
    public ListViewState getViewState() {
        return viewState;
    }

    /**
     * Writes the inherited field directly and then calls setViewState, so the state variable
     * follows the model. Passing null clears both.
     */
    @Override
    public void setViewModel(@Nullable RefreshListViewModel viewModel) {
        this.viewModel = viewModel;
        setViewState(viewModel);
    }
}
