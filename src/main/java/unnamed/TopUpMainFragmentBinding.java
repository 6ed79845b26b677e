/*
 * Data binding for the top-up screen that copies a TopUpPresenter's observable hint, loan code,
 * primary-visibility flag and max length onto views and sends clicks to the presenter. Each
 * observable is registered under a local field id from 0 to 5, and a change sets one bit in
 * dirtyFlags through onFieldChange. executeBindings snapshots and clears those bits, reads only
 * the values whose masks are hit, writes them to the views, then runs the included loan-code
 * binding. The presenter itself is field 1 and bit 2, and invalidateAll sets bit 64, which every
 * mask contains, forcing a full pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

public class TopUpMainFragmentBinding extends TopupFragmentBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIds;
    public ClickHandler clickHandler;
    /**
     * Bit layout: 1 hint, 2 presenter, 4 loan code, 8 show-primary flag, 16 max length, 32
     * included binding, 64 full invalidation. It starts at -1, with all bits set, until the
     * constructor's invalidateAll sets 64.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ScrollView scrollRoot;
    @NonNull
    public final TextView valueText;

    /**
     * One listener is shared by all clickable views, and it forwards each click with its view to
     * the presenter's onViewClicked.
     */
    public static class ClickHandler implements View.OnClickListener {
        public TopUpPresenter viewModel;

        /**
         * Returns null for a null presenter, which would clear listeners; executeBindings only
         * calls it with a non-null one.
         */
        public ClickHandler withViewModel(TopUpPresenter topUpPresenter) {
            this.viewModel = topUpPresenter;
            if (topUpPresenter == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onViewClicked(view);
        }
    }

    /**
     * The handlers share one rule: only fieldId 0, a change to the whole observable, sets their
     * bit; any other fieldId returns false and leaves the flags unchanged.
     */
    public final boolean onCounterChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    public final boolean onHintChanged(ObservableField<CharSequence> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onIncludedChanged(FragmentLoanYourCodeBinding includedBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    public final boolean onLoanCodeChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onVisibilityChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    static {
        // 21 slots: 0 to 9 are views the constructor takes by position, 10 is the included
        // fragment_loan_your_code binding placed inside the view at slot 1, and 11 to 20 come from
        // the id table below.
        IncludedLayouts includedLayouts2 = new IncludedLayouts(21);
        includedLayouts = includedLayouts2;
        includedLayouts2.setIncludes(1, new String[]{"fragment_loan_your_code"}, new int[]{10}, new int[]{R.layout.fragment_loan_your_code});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ic_phone_book, 11);
        viewIds.put(R.id.rl_input_number, 12);
        viewIds.put(R.id.txt_online_post_paid, 13);
        viewIds.put(R.id.txt_online, 14);
        viewIds.put(R.id.button_quick_pay, 15);
        viewIds.put(R.id.txt_quick_pay, 16);
        viewIds.put(R.id.btnAutoTopUp, 17);
        viewIds.put(R.id.btnUseLoanCode, 18);
        viewIds.put(R.id.lblUseCode, 19);
        viewIds.put(R.id.lblLoanRemind, 20);
    }

    public TopUpMainFragmentBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 21, includedLayouts, viewIds));
    }

    public TopUpMainFragmentBinding(DataBindingComponent dataBindingComponent, final View view, Object[] objArr) {
        // 6 is the number of local field ids, 0 to 5, that onFieldChange dispatches. The slot
        // order must match the id table and the include settings, e.g. slot 10 is cast to the
        // included binding.
        super(dataBindingComponent, view, 6, (AppCompatTextView) objArr[17], (LinearLayout) objArr[18], (LinearLayout) objArr[8], (LinearLayout) objArr[9], (TextView) objArr[7], (ImageView) objArr[4], (LinearLayout) objArr[15], (EditText) objArr[3], (ImageView) objArr[11], (LinearLayout) objArr[2], (FragmentLoanYourCodeBinding) objArr[10], (AppCompatTextView) objArr[20], (TextView) objArr[19], (RelativeLayout) objArr[12], (TextView) objArr[14], (TextView) objArr[13], (TextView) objArr[16]);
        this.primaryLayout.setTag(null);
        this.secondaryLayout.setTag(null);
        this.actionText.setTag(null);
        this.actionIcon.setTag(null);
        this.codeInput.setTag(null);
        this.inputLayout.setTag(null);
        this.scrollRoot = (ScrollView) objArr[0];
        this.scrollRoot.setTag(null);
        this.frameLayout = (FrameLayout) objArr[1];
        this.frameLayout.setTag(null);
        this.valueText = (TextView) objArr[5];
        this.valueText.setTag(null);
        this.hintText = (TextView) objArr[6];
        this.hintText.setTag(null);
        setRootTag(view);
        // Marks everything dirty so that the first executeBindings applies every value.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable TopUpPresenter topUpPresenter) {
        // Re-registers field 1 on the new presenter so its change notifications reach
        // onViewModelChanged; bit 2 is in every per-value mask, so a new presenter refreshes all
        // values.
        updateRegistration(1, topUpPresenter);
        this.viewModel = topUpPresenter;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Announces variable 108, the same id that setVariable accepts.
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears under the lock; a change that arrives while views update sets
            // its bit again and is handled on the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TopUpPresenter topUpPresenter = this.viewModel;
        CharSequence charSequence;
        String str;
        View.OnClickListener onClickListener;
        int secondaryVisibility;
        int maxLength;
        int primaryVisibility;
        // 0x5f covers every bit except 32, so a change only in the included binding skips all
        // reads and leaves the locals at their defaults.
        if ((dirtyFlags & 0x5fL) != 0L) {
            if ((dirtyFlags & 0x43L) != 0L) {
                ObservableField<CharSequence> hintField;
                if (topUpPresenter != null) {
                    hintField = topUpPresenter.hint;
                } else {
                    hintField = null;
                }
                // Called even with null, so switching presenters moves the field-0 registration to
                // the new hint field or drops it.
                updateRegistration(0, hintField);
                if (hintField != null) {
                    charSequence = hintField.get();
                } else {
                    charSequence = null;
                }
            } else {
                charSequence = null;
            }
            if ((dirtyFlags & 0x46L) != 0L) {
                ObservableField<String> loanCodeField;
                if (topUpPresenter != null) {
                    loanCodeField = topUpPresenter.loanCode;
                } else {
                    loanCodeField = null;
                }
                updateRegistration(2, loanCodeField);
                if (loanCodeField != null) {
                    str = loanCodeField.get();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            // A missing presenter leaves the listener null, which clears clicks on all five views
            // below.
            if ((dirtyFlags & 0x42L) != 0L && topUpPresenter != null) {
                ClickHandler clickHandler = this.clickHandler;
                if (clickHandler == null) {
                    clickHandler = new ClickHandler();
                    this.clickHandler = clickHandler;
                }
                onClickListener = clickHandler.withViewModel(topUpPresenter);
            } else {
                onClickListener = null;
            }
            // Example: showPrimary turns true, so onVisibilityChanged sets bit 8; 8 & 0x4a is
            // nonzero, so primary becomes 0 (visible) and secondary 8 (gone), while every other
            // mask misses and nothing else is written.
            long visibilityFlags = dirtyFlags & 0x4aL;
            if (visibilityFlags != 0L) {
                ObservableBoolean showPrimaryField;
                if (topUpPresenter != null) {
                    showPrimaryField = topUpPresenter.showPrimary;
                } else {
                    showPrimaryField = null;
                }
                updateRegistration(3, showPrimaryField);
                boolean showPrimary;
                if (showPrimaryField != null) {
                    showPrimary = showPrimaryField.get();
                } else {
                    showPrimary = false;
                }
                if (visibilityFlags != 0L) {
                    dirtyFlags |= showPrimary ? 256L : 128L;
                }
                // Within this branch the two layouts always get opposite visibilities.
                secondaryVisibility = 8;
                if (showPrimary) {
                    primaryVisibility = 0;
                } else {
                    primaryVisibility = 8;
                }
                boolean hidePrimary = !showPrimary;
                if ((dirtyFlags & 0x4aL) != 0L) {
                    dirtyFlags |= hidePrimary ? 1024L : 512L;
                }
                if (hidePrimary) {
                    secondaryVisibility = 0;
                }
            } else {
                secondaryVisibility = 0;
                primaryVisibility = 0;
            }
            if ((dirtyFlags & 0x52L) != 0L) {
                ObservableInt maxLengthField;
                if (topUpPresenter != null) {
                    maxLengthField = topUpPresenter.maxLength;
                } else {
                    maxLengthField = null;
                }
                updateRegistration(4, maxLengthField);
                if (maxLengthField != null) {
                    maxLength = maxLengthField.get();
                } else {
                    // A missing presenter or field gives max length 0.
                    maxLength = 0;
                }
            } else {
                maxLength = 0;
            }
        } else {
            charSequence = null;
            str = null;
            onClickListener = null;
            maxLength = 0;
            primaryVisibility = 0;
            secondaryVisibility = 0;
        }
        // Views are written only for masks that were hit, so untouched views keep their current
        // state.
        if ((dirtyFlags & 0x42L) != 0L) {
            this.primaryLayout.setOnClickListener(onClickListener);
            this.secondaryLayout.setOnClickListener(onClickListener);
            this.actionText.setOnClickListener(onClickListener);
            this.actionIcon.setOnClickListener(onClickListener);
            this.inputLayout.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x4aL) != 0L) {
            this.primaryLayout.setVisibility(primaryVisibility);
            this.secondaryLayout.setVisibility(secondaryVisibility);
        }
        if ((dirtyFlags & 0x52L) != 0L) {
            TextViewBindingAdapter.setMaxLength(this.codeInput, maxLength);
        }
        if ((dirtyFlags & 0x46L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, str);
        }
        if ((dirtyFlags & 0x43L) != 0L) {
            TextViewBindingAdapter.setText(this.hintText, charSequence);
        }
        // The included binding runs on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(this.loanYourCodeLayout);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that the included binding observes with the same lifecycle.
        this.loanYourCodeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (this.loanYourCodeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 64 alone already selects every value.
            this.dirtyFlags = 64;
        }
        this.loanYourCodeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Local field ids match the updateRegistration calls: 0 hint, 1 presenter, 2 loan code, 3
        // show-primary flag, 4 max length, 5 included binding; the casts depend on that pairing.
        if (localFieldId == 0) {
            return onHintChanged((ObservableField) obj, fieldId);
        }
        if (localFieldId == 1) {
            return onViewModelChanged((TopUpPresenter) obj, fieldId);
        }
        if (localFieldId == 2) {
            return onLoanCodeChanged((ObservableField) obj, fieldId);
        }
        if (localFieldId == 3) {
            return onVisibilityChanged((ObservableBoolean) obj, fieldId);
        }
        if (localFieldId == 4) {
            return onCounterChanged((ObservableInt) obj, fieldId);
        }
        if (localFieldId != 5) {
            return false;
        }
        return onIncludedChanged((FragmentLoanYourCodeBinding) obj, fieldId);
    }

    public final boolean onViewModelChanged(TopUpPresenter topUpPresenter, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Only variable id 108 is handled; any other id returns false.
        if (108 != variableId) {
            return false;
        }
        setViewModel((TopUpPresenter) obj);
        return true;
    }
}
