/*
 * Binds a PaymentCompleteViewModel to a payment-complete layout: three visibilities, five strings,
 * one background drawable and a click listener. Each of the nine observables has a local field id
 * 0 to 8 and a matching dirty bit 1, 2, 4 up to 256; bit 512 marks a newly set view model and bit
 * 1024 a full invalidation. Setters and onFieldChange only OR bits under the object lock and
 * request a rebind, and executeBindings snapshots the bits, re-reads the observables whose mask
 * intersects them and writes only the matching views.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanretix.topup.ui.widget.wheelview.WheelView;

public class FragmentPaymentCompleteBinding extends PaymentCompleteBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdSparseArray;
    /**
     * Reused across rebinds; created the first time a non-null view model is bound.
     */
    public ViewModelClickListener clickListener;
    /**
     * Bits 1 to 256 follow the observable field ids, 512 the view model and 1024 invalidation; it
     * holds -1 only until the constructor calls invalidateAll.
     */
    public long dirtyFlags;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView valueView;

    static {
        includedLayouts = null;
        viewIdSparseArray = new SparseIntArray();
        // These seven views take fixed slots 10 to 16 of the array built by mapBindings, the
        // indices the three-argument constructor reads.
        viewIdSparseArray.put(R.id.thanksArea, 10);
        viewIdSparseArray.put(R.id.titleImgArea, 11);
        viewIdSparseArray.put(R.id.arrowArea, 12);
        viewIdSparseArray.put(R.id.topUpArea, 13);
        viewIdSparseArray.put(R.id.balanceArea, 14);
        viewIdSparseArray.put(R.id.adArea, 15);
        viewIdSparseArray.put(R.id.closeButton, 16);
    }

    public FragmentPaymentCompleteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots, indices 0 to 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includedLayouts, viewIdSparseArray));
    }

    /**
     * The view model itself is never registered for callbacks, so only its nine observables
     * trigger onFieldChange; replacing the model sets bit 512, which every mask below includes.
     */
    public void setViewModel(@Nullable PaymentCompleteViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 512L;
        }
        // 115 is the id setVariable accepts for this view model.
        this.notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change arriving while views are
            // written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PaymentCompleteViewModel viewModel = this.viewModel;
        // Defaults used when the view model or an observable is null: 0 for visibilities, which is
        // View.VISIBLE, and null for texts, background and listener.
        int viewModelVisibilityA = 0;
        String viewModelTextC = null;
        String viewModelTextA = null;
        Drawable viewModelBackground = null;
        String viewModelTextB = null;
        int viewModelVisibilityC = 0;
        String viewModelTextD = null;
        String viewModelTextE = null;
        int viewModelVisibilityB = 0;
        ViewModelClickListener viewModelClickListener = null;
        // 2047 covers all eleven bits; each inner mask is 1536 (new model or invalidation) plus
        // one observable's bit.
        if ((dirtyFlags & 2047L) != 0L) {
            // 1537 is 1536 | 1 for statusVisibility. Re-registering under id 0 moves the callback
            // onto the current model's field, or drops it when there is none.
            if ((dirtyFlags & 1537L) != 0L) {
                ObservableInt viewModelVisibilityA1 = viewModel == null ? null : viewModel.statusVisibility;
                this.updateRegistration(0, viewModelVisibilityA1);
                if (viewModelVisibilityA1 != null) {
                    viewModelVisibilityA = viewModelVisibilityA1.get();
                }
            }
            // 1538 is 1536 | 2 for the header string, registered under id 1.
            if ((dirtyFlags & 1538L) != 0L) {
                ObservableField<String> viewModelTextC1 = viewModel == null ? null : viewModel.headerString;
                this.updateRegistration(1, viewModelTextC1);
                if (viewModelTextC1 != null) {
                    viewModelTextC = viewModelTextC1.get();
                }
            }
            if ((dirtyFlags & 1540L) != 0L) {
                ObservableField<String> viewModelTextA1 = viewModel == null ? null : viewModel.labelString;
                this.updateRegistration(2, viewModelTextA1);
                if (viewModelTextA1 != null) {
                    viewModelTextA = viewModelTextA1.get();
                }
            }
            // 1544 is 1536 | 8 for the action background drawable, registered under id 3.
            if ((dirtyFlags & 1544L) != 0L) {
                ObservableField<Drawable> viewModelBackground1 = viewModel == null ? null : viewModel.actionBackground;
                this.updateRegistration(3, viewModelBackground1);
                if (viewModelBackground1 != null) {
                    viewModelBackground = viewModelBackground1.get();
                }
            }
            if ((dirtyFlags & 1552L) != 0L) {
                ObservableField<String> viewModelTextB1 = viewModel == null ? null : viewModel.valueString;
                this.updateRegistration(4, viewModelTextB1);
                if (viewModelTextB1 != null) {
                    viewModelTextB = viewModelTextB1.get();
                }
            }
            if ((dirtyFlags & 1568L) != 0L) {
                ObservableInt viewModelVisibilityC1 = viewModel == null ? null : viewModel.summaryVisibility;
                this.updateRegistration(5, viewModelVisibilityC1);
                if (viewModelVisibilityC1 != null) {
                    viewModelVisibilityC = viewModelVisibilityC1.get();
                }
            }
            if ((dirtyFlags & 1600L) != 0L) {
                ObservableField<String> viewModelTextD1 = viewModel == null ? null : viewModel.amountString;
                this.updateRegistration(6, viewModelTextD1);
                if (viewModelTextD1 != null) {
                    viewModelTextD = viewModelTextD1.get();
                }
            }
            // Plain 1536: the listener depends only on which model is bound, so observable changes
            // never rebuild it.
            if ((dirtyFlags & 1536L) != 0L && viewModel != null) {
                ViewModelClickListener viewModelClickListener1 = this.clickListener;
                if (viewModelClickListener1 == null) {
                    viewModelClickListener1 = new ViewModelClickListener();
                    this.clickListener = viewModelClickListener1;
                }
                viewModelClickListener = viewModelClickListener1.setViewModel(viewModel);
            }
            // Example: when only messageString changes, dirtyFlags is 128; 128 & 1664 is non-zero
            // while every other mask yields 0, so only messageText is rewritten.
            if ((dirtyFlags & 1664L) != 0L) {
                ObservableField<String> viewModelTextE1 = viewModel == null ? null : viewModel.messageString;
                this.updateRegistration(7, viewModelTextE1);
                if (viewModelTextE1 != null) {
                    viewModelTextE = viewModelTextE1.get();
                }
            }
            if ((dirtyFlags & 1792L) != 0L) {
                ObservableInt viewModelVisibilityB1 = viewModel == null ? null : viewModel.detailVisibility;
                this.updateRegistration(8, viewModelVisibilityB1);
                if (viewModelVisibilityB1 != null) {
                    viewModelVisibilityB = viewModelVisibilityB1.get();
                }
            }
        }
        // Each view is written only when its own mask matches; a view whose bits are clear keeps
        // its current state.
        if ((dirtyFlags & 1537L) != 0L) {
            statusText.setVisibility(viewModelVisibilityA);
        }
        if ((dirtyFlags & 1792L) != 0L) {
            detailLayout.setVisibility(viewModelVisibilityB);
        }
        if ((dirtyFlags & 1568L) != 0L) {
            summaryLayout.setVisibility(viewModelVisibilityC);
        }
        if ((dirtyFlags & 1540L) != 0L) {
            TextViewBindingAdapter.setText(this.labelView, viewModelTextA);
        }
        if ((dirtyFlags & 1552L) != 0L) {
            TextViewBindingAdapter.setText(this.valueView, viewModelTextB);
        }
        if ((dirtyFlags & 1544L) != 0L) {
            // A null drawable, from a missing view model or an empty field, is passed through as
            // the background.
            ViewBindingAdapter.setBackground(this.actionLayout, viewModelBackground);
        }
        if ((dirtyFlags & 1536L) != 0L) {
            // A null listener removes the click handler from actionLayout.
            this.actionLayout.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 1600L) != 0L) {
            TextViewBindingAdapter.setText(this.amountText, viewModelTextD);
        }
        if ((dirtyFlags & 1664L) != 0L) {
            TextViewBindingAdapter.setText(this.messageText, viewModelTextE);
        }
        if ((dirtyFlags & 1538L) != 0L) {
            TextViewBindingAdapter.setText(this.headerText, viewModelTextC);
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
            // Sets rather than ORs bit 1024, which every mask includes, so the next pass re-reads
            // all nine observables and rewrites every bound view and the listener.
            this.dirtyFlags = 1024L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        // mLocalFieldId is the id given to updateRegistration in executeBindings; ids 0 to 8 route
        // to the handler for that observable.
        switch (mLocalFieldId) {
            default: {
                return false;
            }
            case 8: {
                return this.onChangeViewModelVisibilityB((ObservableInt)object, fieldId);
            }
            case 7: {
                return this.onChangeViewModelTextE((ObservableField)object, fieldId);
            }
            case 6: {
                return this.onChangeViewModelTextD((ObservableField)object, fieldId);
            }
            case 5: {
                return this.onChangeViewModelVisibilityC((ObservableInt)object, fieldId);
            }
            case 4: {
                return this.onChangeViewModelTextB((ObservableField)object, fieldId);
            }
            case 3: {
                return this.onChangeViewModelBackground((ObservableField)object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelTextA((ObservableField)object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelTextC((ObservableField)object, fieldId);
            }
            // Case 0 leaves the switch and reaches the status-visibility handler after it.
            case 0: 
        }

        return this.onChangeViewModelVisibilityA((ObservableInt)object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        boolean bl = true;
        // Any other variable id returns false so the caller knows it was not handled here.
        if (115 == variableId) {
            this.setViewModel((PaymentCompleteViewModel)variableValue);
        } else {
            bl = false;
        }
        return bl;
    }

    public FragmentPaymentCompleteBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // 9 is the number of local field ids (0 to 8); the slots listed here feed the views held
        // by the base class, while slots 0, 3 and 6 are taken below.
        super(dataBindingComponent, root, 9, (TextView) bindings[8], (ImageView) bindings[16], (ImageView) bindings[12],
                (LinearLayout) bindings[5], (LinearLayout) bindings[2], (RelativeLayout) bindings[10],
                (RelativeLayout) bindings[14], (RelativeLayout) bindings[7], (TextView) bindings[4],
                (TextView) bindings[9], (TextView) bindings[13], (TextView) bindings[11], (TextView) bindings[1],
                (WheelView) bindings[15]);
        this.dirtyFlags = -1L;
        this.statusText.setTag(null);
        this.detailLayout.setTag(null);
        this.summaryLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.labelView = (TextView) bindings[3];
        this.labelView.setTag(null);
        this.valueView = (TextView) bindings[6];
        this.valueView.setTag(null);
        this.actionLayout.setTag(null);
        this.amountText.setTag(null);
        this.messageText.setTag(null);
        this.headerText.setTag(null);
        this.setRootTag((View)root);
        // Replaces the -1 set above with bit 1024 and requests the first rebind.
        this.invalidateAll();
    }

    public final boolean onChangeViewModelVisibilityC(ObservableInt observableInt, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks a bit and reports true; other
        // ids leave dirtyFlags alone, and the handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 32 feeds mask 1568, the summary layout visibility.
                this.dirtyFlags |= 32L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelTextA(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 4 feeds mask 1540, the label view text.
                this.dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelBackground(ObservableField<Drawable> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 8 feeds mask 1544, the action layout background.
                this.dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelTextB(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 16 feeds mask 1552, the value view text.
                this.dirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelVisibilityA(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 feeds mask 1537, the status text visibility.
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelTextC(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 2 feeds mask 1538, the header text.
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelTextD(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 64 feeds mask 1600, the amount text.
                this.dirtyFlags |= 64L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelTextE(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 128 feeds mask 1664, the message text.
                this.dirtyFlags |= 128L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelVisibilityB(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 256 feeds mask 1792, the detail layout visibility.
                this.dirtyFlags |= 256L;
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards clicks on actionLayout to the view model's onClick.
     */
    public static class ViewModelClickListener
    implements View.OnClickListener {
        public PaymentCompleteViewModel viewModel;

        public ViewModelClickListener setViewModel(PaymentCompleteViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null view model lets executeBindings clear the handler rather
            // than install a listener with no view model behind it.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }

}
