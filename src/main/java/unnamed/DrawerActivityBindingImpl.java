/*
 * Binds a drawer layout whose only bound content is an included app bar layout, and passes the
 * view model and lifecycle owner on to that inner binding. Changes are recorded as bits in
 * dirtyFlags under this object's lock. executeBindings takes and clears those bits, then pushes
 * work to the app bar binding. Pending state counts both this binding's flags and the included
 * binding's.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.lanretix.topup.ui.widget.slider.CustomDrawerLayout;

public class DrawerActivityBindingImpl extends DrawerActivityBinding
{
    @Nullable
    public static final IncludedLayouts includedLayouts = new IncludedLayouts(2);
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // bit 0: app bar binding, bit 1: view model, bit 2: invalidate all
    public long dirtyFlags;

    static
    {
        // View slot 0, the drawer root, includes app_bar_main, which mapBindings places at slot 1
        // of the view array.
        includedLayouts.setIncludes(0, new String[] { "app_bar_main" }, new int[] { 1 }, new int[] { R.layout.app_bar_main });
        sViewsWithIds = null;
    }

    public DrawerActivityBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view)
    {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, includedLayouts, sViewsWithIds));
    }

    public DrawerActivityBindingImpl(final DataBindingComponent bindingComponent, final View rootView, final Object[] array)
    {
        // The local field count of 1 matches the one observed field, the app bar binding, which is
        // handled as field id 0 in onFieldChange.
        super(bindingComponent, rootView, 1, (ActivityMainBinding)array[1], (CustomDrawerLayout)array[0]);
        // All bits stay set until invalidateAll, just below, narrows them to bit 2.
        this.dirtyFlags = -1L;
        ((CustomDrawerLayout)array[0]).setTag((Object)null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    public final boolean onChangeAppBarMain(final ActivityMainBinding appBarMainBinding, final int n)
    {
        // Only property id 0 sets bit 0. Any other id reports no change.
        if (n == 0)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags = 0L;
        synchronized (this)
        {
            // The flags are copied and cleared under the lock, so a change that arrives mid-bind
            // sets fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MainViewModel viewModel = this.viewModel;
        // 0x6 covers bit 1 (a new view model) and bit 2 (invalidate all). After invalidateAll the
        // flags are 4, and 4 & 6 = 4, so the view model is passed on. Bit 0 alone skips this step
        // and only reruns the app bar's own bindings.
        if ((dirtyFlags & 0x6L) != 0x0L)
        {
            this.appBarMain.setViewModel(viewModel);
        }
        executeBindingsOn(this.appBarMain);
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.dirtyFlags != 0L)
            {
                return true;
            }
        }
        if (this.appBarMain.hasPendingBindings())
        {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            this.dirtyFlags = 4L;
        }
        // The included binding is invalidated too, so its bindings also rerun on the next pass.
        this.appBarMain.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2)
    {
        if (n == 0)
        {
            return this.onChangeAppBarMain((ActivityMainBinding)o, n2);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner)
    {
        super.setLifecycleOwner(lifecycleOwner);
        this.appBarMain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o)
    {
        // 116 is the same variable id that setViewModel announces through notifyPropertyChanged.
        if (116 == n)
        {
            this.setViewModel((MainViewModel)o);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable final MainViewModel viewModel)
    {
        this.viewModel = viewModel;
        synchronized (this)
        {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(116);
        super.requestRebind();
    }
}
