/*
 * Data-binding class for an amount-item row. It watches one AmountItemViewModel, copies its label
 * into tvLabel and routes clicks on btnSubmit to the model's onItemClick. Setting the model, or a
 * change notification from it, sets dirty bits and requests a rebind. executeBindings then
 * snapshots and clears the bits under the lock and updates only the views those bits affect.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemAmountDialogBinding extends ItemAmountDialogBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 2 and 3 hold views that have ids but no expressions. The tagged views the
        // expressions update come from slots 0 and 1.
        sViewsWithIds.put(R.id.textView7, 2);
        sViewsWithIds.put(R.id.textView8, 3);
    }

    /**
     * Reused click listener: created lazily in executeBindings and repointed at the current view
     * model on each bind.
     */
    public ClickHandler clickHandler;
    /**
     * Bit 0x1 means the view model was replaced, 0x2 means its field 2 changed, and 0x4 means a
     * full invalidate. Starts with all bits set until the constructor's invalidateAll runs.
     */
    public long dirtyFlags = -1;

    public ItemAmountDialogBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root,
                ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    public ItemAmountDialogBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 1 is the count of observed local fields; slot 0 is the view model.
        super(component, root, 1
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.btnSubmit.setTag(null);
        this.tvLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 passes both the 0x5 and the 0x7 masks in executeBindings, so a full invalidate
            // refreshes both the listener and the label.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 41 is the generated id of the viewModel variable; any other id is reported as unhandled
        // by returning false.
        if (41 == variableId) {
            setViewModel((AmountItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AmountItemViewModel viewModel) {
        // Observes the model as local field 0, so its notifications reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits that other threads set during binding stay
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AmountItemViewModel viewModel = this.viewModel;
        String viewModelLabel = null;
        ClickHandler viewModelOnClick = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // The listener depends only on the model reference (bit 0x1 or 0x4), not on field 2.
            // With a null model it stays null, which clears the button's listener.
            if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
                if (clickHandler == null) {
                    clickHandler = new ClickHandler();
                }
                viewModelOnClick = clickHandler.withViewModel(viewModel);
            }
            // The label is reread whenever any of the three bits is set. For example, dirty 0x2
            // from a field-2 change gives 0x2 & 0x7 ≠ 0, so the label is rebound, but 0x2 & 0x5 =
            // 0, so the listener is skipped.
            if (viewModel != null) {
                viewModelLabel = viewModel.label;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.btnSubmit.setOnClickListener(viewModelOnClick);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.tvLabel, viewModelLabel);
        }
    }

    public static class ClickHandler implements android.view.View.OnClickListener {
        public AmountItemViewModel viewModel;

        public ClickHandler withViewModel(AmountItemViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null model, so the button's listener is cleared rather than left
            // pointing at an empty handler.
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Delegates the click to whichever model was last bound through withViewModel.
            this.viewModel.onItemClick(view);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((AmountItemViewModel) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModel(AmountItemViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // A whole-object change (BR._all) counts as a model change and sets 0x1, and field id
            // 2 sets 0x2. Any other field id returns false, which tells the binding framework that
            // no rebind is needed.
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 2: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
}
