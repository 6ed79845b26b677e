/*
 * Abstract binding base for the drawer screen. It keeps the included main app-bar binding and the
 * CustomDrawerLayout root, both handed in by a subclass constructor, plus a MainViewModel
 * variable.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import com.lanretix.topup.ui.widget.slider.CustomDrawerLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
/**
 * Generated-style base of DrawerActivityBindingImpl: the views it looks up and the variables it binds.
 */
public abstract class DrawerActivityBinding extends ViewDataBinding {
    @NonNull
    public final ActivityMainBinding appBarMain;
    @NonNull
    public final CustomDrawerLayout view0;

    /**
     * getViewModel returns this field as it is, so it stays null until the subclass's setViewModel
     * assigns it.
     */
    @Bindable
    protected MainViewModel viewModel;

    protected DrawerActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ActivityMainBinding appBarMain,
            CustomDrawerLayout view0) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarMain = appBarMain;
        this.view0 = view0;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return viewModel;
    }
}
