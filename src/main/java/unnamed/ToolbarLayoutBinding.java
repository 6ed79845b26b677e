/*
 * A thin abstract binding; its constructor only forwards the binding component, root view and
 * local field count to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Generated-style base of the toolbar layout that AppBarBinding includes: it binds no variable
 * and exposes no view of its own, so it only carries the root.
 */
public abstract class ToolbarLayoutBinding extends ViewDataBinding {
    /**
     * No views are looked up here, so nothing else is stored.
     */
    protected ToolbarLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
