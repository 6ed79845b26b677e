/*
 * Keeps one dirty flag in place of per-variable bits. invalidateAll and any watched observable set
 * the flag, and executeBindings clears it before calling the subclass's bindValues. Slot ids
 * passed to watch index the observableCount slots given to the constructor, so they must run from
 * 0 to observableCount - 1.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings written by hand for layouts the app's DataBinderMapper does not list
 * (roulette_result, coupon_result, card_result, dialog_purchase_confirm): each subclass finds its
 * views by id, keeps its variables and copies their values into the views in {@link #bindValues()}.
 * Observable variables registered with {@link #watch(int, Observable)} rebind on change.
 */
public abstract class HandBoundBinding extends ViewDataBinding {

    private boolean dirty = true;

    protected HandBoundBinding(View root, int observableCount) {
        super((androidx.databinding.DataBindingComponent) null, root, observableCount);
        setRootTag(root);   // a rebind after the root is attached finds its binding by this tag
    }

    /** Copies the current variable values into the views. */
    protected abstract void bindValues();

    /**
     * Passing null for a slot drops its earlier registration; passing another observable moves the
     * slot to that one.
     */
    protected final void watch(int localFieldId, @Nullable Observable observable) {
        updateRegistration(localFieldId, observable);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells ViewDataBinding the change matters, so it schedules a rebind. The
        // flag makes hasPendingBindings report the change until that rebind runs.
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variables are set through subclass setters, so every id passed here is reported as not
        // handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before bindValues runs, so a change that fires while values are
        // being copied sets it again and is not lost.
        synchronized (this) {
            dirty = false;
        }
        bindValues();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }
}
