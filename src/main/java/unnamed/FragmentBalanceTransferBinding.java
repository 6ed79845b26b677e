/*
 * Pushes a BalanceTransferViewModel's observable balance text, loading flag and selection count,
 * plus a shared click listener, into the views of a balance-transfer layout. Setters and
 * observable callbacks only OR bits into dirtyFlags under the object lock and ask for a rebind.
 * executeBindings later snapshots and clears those bits and rewrites just the views whose mask
 * intersects them. Bit 1 marks the view model, bits 2, 4 and 8 its three observables (local field
 * ids 1 to 3), and bit 16 a full invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentBalanceTransferBinding extends BalanceTransferBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdSparseArray;
    /**
     * Reused across rebinds; created the first time a non-null view model is bound.
     */
    public ViewModelClickListener clickListener;
    /**
     * Setters, observable callbacks and executeBindings read and change it under
     * synchronized(this).
     */
    public long dirtyFlags;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView titleView;

    static {
        includedLayouts = null;
        viewIdSparseArray = new SparseIntArray();
        // These views get fixed slots 6, 7 and 8 in the array that mapBindings fills, the indices
        // the three-argument constructor reads.
        viewIdSparseArray.put(R.id.information, 6);
        viewIdSparseArray.put(R.id.divider, 7);
        viewIdSparseArray.put(R.id.customAmount, 8);
    }

    public FragmentBalanceTransferBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of that array, covering indices 0 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdSparseArray));
    }

    @Override
    public void setViewModel(@Nullable BalanceTransferViewModel viewModel) {
        // Registering under local field id 0 routes the view model's own property changes through
        // onFieldChange to onChangeViewModel.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // 5 is the same id setVariable accepts for this view model.
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        String titleViewTitle;
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a change arriving while views are
        // written sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BalanceTransferViewModel viewModel = this.viewModel;
        boolean viewModelIsLoading = false;
        int viewModelSelectionCount = 0;
        String balanceText = null;
        ViewModelClickListener viewModelClickListener = null;
        // 31 is the union of all five bits; when none is set the else branch keeps the defaults.
        if ((dirtyFlags & 31L) != 0L) {
            // 19 is 16 | 2 | 1: the balance text is re-read on full invalidation, a new view
            // model, or a change to the text field itself. Re-registering moves the callback onto
            // the current model's field.
            if ((dirtyFlags & 19L) != 0L) {
                ObservableField<String> viewModelBalanceText = viewModel == null ? null : viewModel.balanceText;
                this.updateRegistration(1, viewModelBalanceText);
                if (viewModelBalanceText != null) {
                    balanceText = viewModelBalanceText.get();
                }
            }
            // 21 is 16 | 4 | 1, the same pattern for the loading flag.
            if ((dirtyFlags & 21L) != 0L) {
                ObservableBoolean viewModelIsLoading1 = viewModel == null ? null : viewModel.isLoading;
                this.updateRegistration(2, viewModelIsLoading1);
                if (viewModelIsLoading1 != null) {
                    viewModelIsLoading = viewModelIsLoading1.get();
                }
            }
            // 25 is 16 | 8 | 1 for the selection count; with no view model or field the count
            // stays 0.
            if ((dirtyFlags & 25L) != 0L) {
                ObservableInt viewModelSelectionCount1 = viewModel == null ? null : viewModel.selectionCount;
                this.updateRegistration(3, viewModelSelectionCount1);
                if (viewModelSelectionCount1 != null) {
                    viewModelSelectionCount = viewModelSelectionCount1.get();
                }
            }
            // 17 is 16 | 1: the listener depends only on which view model is bound, not on its
            // observables, and stays null without one.
            if ((dirtyFlags & 17L) != 0L && viewModel != null) {
                ViewModelClickListener viewModelClickListener1 = this.clickListener;
                if (viewModelClickListener1 == null) {
                    viewModelClickListener1 = new ViewModelClickListener();
                    this.clickListener = viewModelClickListener1;
                }
                viewModelClickListener = viewModelClickListener1.setViewModel(viewModel);
            }
        } else {
            balanceText = null;
            viewModelIsLoading = false;
            viewModelClickListener = null;
        }
        if ((dirtyFlags & 17L) != 0L) {
            // A null listener here removes the click handlers from all three views.
            this.iconButton.setOnClickListener(viewModelClickListener);
            this.actionText.setOnClickListener(viewModelClickListener);
            this.confirmText.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 25L) != 0L) {
            // The selection count becomes the amount field's maximum length, for example 4 allows
            // four characters; with nothing bound 0 is passed.
            TextViewBindingAdapter.setMaxLength((TextView)this.amountEdit, viewModelSelectionCount);
        }
        if ((dirtyFlags & 19L) != 0L) {
            titleViewTitle = balanceText;
            TextViewBindingAdapter.setText((TextView)this.titleView, titleViewTitle);
        } else {
            titleViewTitle = balanceText;
        }
        if ((dirtyFlags & 21L) != 0L) {
            // The confirm view's enabled state is taken straight from the loading flag.
            this.confirmText.setEnabled(viewModelIsLoading);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets rather than ORs bit 16, which every mask in executeBindings includes, so the
            // next pass re-reads every observable and rewrites every bound view.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        // mLocalFieldId is the id given to updateRegistration; each handler marks one bit.
        switch (mLocalFieldId) {
            default: {
                return false;
            }
            case 3: {
                return this.onChangeViewModelMaxLength((ObservableInt)object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelEnabled((ObservableBoolean)object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelTitle((ObservableField)object, fieldId);
            }
            // Case 0 leaves the switch and reaches the view-model handler after it.
            case 0: 
        }

        return this.onChangeViewModel((BalanceTransferViewModel)object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        boolean bl = true;
        // Any other variable id returns false so the caller knows it was not handled here.
        if (5 == variableId) {
            this.setViewModel((BalanceTransferViewModel)variableValue);
        } else {
            bl = false;
        }
        return bl;
    }

    public FragmentBalanceTransferBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // 4 is the number of local field ids registered (0 to 3); the slots chosen here supply the
        // views held by the base class.
        super(dataBindingComponent, root, 4, (ImageView) bindings[3], (EditText) bindings[2], (EditText) bindings[8],
                (LinearLayout) bindings[6], (RelativeLayout) bindings[7], (TextView) bindings[4], (TextView) bindings[5]);
        this.dirtyFlags = -1L;
        this.iconButton.setTag(null);
        this.amountEdit.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.actionText.setTag(null);
        this.confirmText.setTag(null);
        this.setRootTag((View)root);
        // Replaces the -1 set above with bit 16 and requests the first rebind.
        this.invalidateAll();
    }

    public final boolean onChangeViewModel(BalanceTransferViewModel object, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks a bit and reports true; other ids
        // leave dirtyFlags alone.
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 is in masks 17, 19, 21 and 25, so this refreshes every bound view and the
                // listener.
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelTitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 2 feeds mask 19, the title view text.
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelEnabled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 4 feeds mask 21, the confirm view's enabled state.
                this.dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelMaxLength(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 8 feeds mask 25, the amount field's maximum length.
                this.dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards clicks from the bound views to the view model's onClick.
     */
    public static class ViewModelClickListener
    implements View.OnClickListener {
        public BalanceTransferViewModel viewModel;

        public ViewModelClickListener setViewModel(BalanceTransferViewModel balanceTransferViewModel) {
            this.viewModel = balanceTransferViewModel;
            // Returning null for a null view model lets executeBindings clear the handlers rather
            // than install a listener with no view model behind it.
            return balanceTransferViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }

}
