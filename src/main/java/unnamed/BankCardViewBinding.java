/*
 * Binds an account view model's observable fields to a bank-card form layout and keeps an included
 * money layout in step with it. Setters and change callbacks only OR bits into mDirtyFlags under
 * the instance lock and request a rebind. executeBindings later snapshots and clears those bits,
 * reads the view model, re-registers an observer on each field it reads, and writes only the
 * affected values into views. Bits 0x1 to 0x200 mark single fields or the view model, 0x400 marks
 * a full invalidate, and higher bits are markers set during one pass. The included money layout
 * gets its own invalidate, pending check, lifecycle owner and execute call.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

public class BankCardViewBinding extends BankCardViewBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray SPARSE_INT_ARRAY;

    static {
        // Twenty-four view slots in total; the container in slot 1 includes layout_money, and that
        // layout's binding is stored in slot 17.
        INCLUDES = new ViewDataBinding.IncludedLayouts(24);
        INCLUDES.setIncludes(1, new String[]{"layout_money"}, new int[]{17}, new int[]{R.layout.layout_money});
        // Views without binding expressions are still captured by id: each id maps to the slot
        // where mapBindings stores the view, e.g. edit_promo_code lands in bindings[23] and is
        // passed to the superclass as an EditText argument.
        SPARSE_INT_ARRAY = new SparseIntArray();
        SPARSE_INT_ARRAY.put(R.id.rl_spinner, 18);
        SPARSE_INT_ARRAY.put(R.id.rl_dropdown, 19);
        SPARSE_INT_ARRAY.put(R.id.button_manual_input, 20);
        SPARSE_INT_ARRAY.put(R.id.rl_select_card, 21);
        SPARSE_INT_ARRAY.put(R.id.txt_promo_code, 22);
        SPARSE_INT_ARRAY.put(R.id.edit_promo_code, 23);
    }

    public ViewModelClickListener mViewModelOnClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x400
     * before any pass runs.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final NestedScrollView rootScrollView;
    @NonNull
    public final View extraDivider;

    public BankCardViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 24-element array indexed by the slot
        // numbers from the layout tags, INCLUDES and SPARSE_INT_ARRAY, which the second
        // constructor unpacks by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, INCLUDES, SPARSE_INT_ARRAY));
    }

    public BankCardViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of local observable slots, matching cases 0 to 9 in onFieldChange
        // and the slot numbers passed to updateRegistration.
        super(bindingComponent, root, 10, (TextView) bindings[7], (TextView) bindings[15], (TextView) bindings[20], (TextView) bindings[16],
                (CheckBox) bindings[11], (EditText) bindings[23], (EditText) bindings[3], (RelativeLayout) bindings[13], (LayoutMoneyBinding) bindings[17],
                (RelativeLayout) bindings[10], (LinearLayout) bindings[1], (RelativeLayout) bindings[19], (RelativeLayout) bindings[21],
                (RelativeLayout) bindings[18], (RelativeLayout) bindings[6], (RelativeLayout) bindings[9], (TextView) bindings[4],
                (TextView) bindings[14], (TextView) bindings[12], (TextView) bindings[2], (TextView) bindings[22], (TextView) bindings[5]);
        // Clearing the tags that marked bound views frees each view's tag; setRootTag then marks
        // the root so the binding can be found from it.
        selectionTextView.setTag(null);
        optionText.setTag(null);
        actionButton.setTag(null);
        checkBox.setTag(null);
        inputEdit.setTag(null);
        detailLayout.setTag(null);
        summaryLayout.setTag(null);
        rootScrollView = (NestedScrollView) bindings[0];
        rootScrollView.setTag(null);
        extraDivider = (View) bindings[8];
        extraDivider.setTag(null);
        contentLayout.setTag(null);
        selectLayout.setTag(null);
        extraLayout.setTag(null);
        clearLayout.setTag(null);
        formattedText.setTag(null);
        summaryText.setTag(null);
        modeText.setTag(null);
        selectableLabel.setTag(null);
        setRootTag(root);
        // Only queues the first full bind; views are not written until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 is inside every section mask in executeBindings, so a full invalidate
            // refreshes all views; the money layout is invalidated directly below instead of
            // through its 0x8 bit.
            mDirtyFlags = 1024L;
        }
        moneyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so a caller waiting for settled views
        // sees its changes too.
        if (moneyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false so the caller knows this
        // layout does not declare it.
        if (6 == variableId) {
            setViewModel((AccountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel viewModel) {
        // Moves the slot 8 registration to the new view model, so its property change callbacks
        // reach onChangeViewModel, which sets the same 0x100 bit.
        updateRegistration(8, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x100 is part of every section mask, so a new view model re-reads every field and
            // re-registers each nested observable against the new model.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passes the owner on so the included layout follows the same lifecycle.
        moneyLayout.setLifecycleOwner(owner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; each handler marks its own
        // dirty bit and returns true, which schedules a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSelectionText((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelChecked((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeMoneyLayout((LayoutMoneyBinding) object, fieldId);
            case 4:
                return onChangeViewModelInputText((ObservableField) object, fieldId);
            case 5:
                return onChangeViewModelFormatValue((ObservableField) object, fieldId);
            case 6:
                return onChangeViewModelShowDetail((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelExtraVisibility((ObservableInt) object, fieldId);
            case 8:
                return onChangeViewModel((AccountViewModel) object, fieldId);
            case 9:
                return onChangeViewModelSelectable((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Slot 5: bit 0x20 drives only the formatted card text.
     */
    public final boolean onChangeViewModelFormatValue(ObservableField<String> field, int fieldId) {
        // fieldId 0 means the whole observable changed; any other property id is ignored and
        // returns false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0: bit 0x1 drives the selection text and its bold or normal style.
     */
    public final boolean onChangeViewModelSelectionText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1: bit 0x2 refreshes only the checkbox state.
     */
    public final boolean onChangeViewModelChecked(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6: bit 0x40 switches between the detail layout and the summary views.
     */
    public final boolean onChangeViewModelShowDetail(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2: bit 0x4 only re-evaluates whether the action button is enabled.
     */
    public final boolean onChangeViewModelEnabled(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3: bit 0x8 falls outside every section mask, so it only causes a pass that ends in
     * executeBindingsOn for the included layout.
     */
    public final boolean onChangeMoneyLayout(LayoutMoneyBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4: bit 0x10 refreshes the input text, its style and the clear button's visibility.
     */
    public final boolean onChangeViewModelInputText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7: bit 0x80 sets the visibility of the extra divider and extra layout.
     */
    public final boolean onChangeViewModelExtraVisibility(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8: a notification from the view model as a whole sets the same bit as setViewModel,
     * forcing every field to be re-read.
     */
    public final boolean onChangeViewModel(AccountViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9: bit 0x200 updates clickability and label color for the selectable state.
     */
    public final boolean onChangeViewModelSelectable(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving during the pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AccountViewModel viewModel = this.viewModel;
        // 8 is View.GONE; the 0 used for visibility below is View.VISIBLE.
        int gone = 8;
        String formattedValue;
        String inputValue;
        int selectionNull;
        String modeString;
        int inputNull;
        boolean checked;
        String actionString;
        int selectableColor;
        boolean selectable;
        boolean enabled;
        ViewModelClickListener clickListener;
        String selectionValue;
        int detailVisibility;
        int summaryVisibility;
        int extraVisibility;
        // 0x7f7 is every field bit plus 0x100 and 0x400, but not 0x8; when none of them is set,
        // only the included layout is rebound.
        if ((0x7f7L & dirtyFlags) != 0L) {
            // 0x501 is the selection field (0x1), the view model (0x100) and a full invalidate
            // (0x400); each section below follows this pattern with its own field bit.
            long selectionDirty = dirtyFlags & 0x501L;
            if (selectionDirty != 0L) {
                ObservableField<String> selectionField;
                if (viewModel != null) {
                    selectionField = viewModel.selectionText;
                } else {
                    selectionField = null;
                }
                // Re-registering on each read moves the slot 0 observer to the current field, and
                // a null field drops the registration, so a replaced view model stops reporting
                // into this binding.
                updateRegistration(0, selectionField);
                if (selectionField != null) {
                    selectionValue = selectionField.get();
                } else {
                    selectionValue = null;
                }
                if (selectionValue == null) {
                    selectionNull = 1;
                } else {
                    selectionNull = 0;
                }
                // 0x1000 marks a null value and 0x800 a non-null one; 0x800 later gates the
                // isEmpty check.
                if (selectionDirty != 0L) {
                    if (selectionNull != 0) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                selectionValue = null;
                selectionNull = 0;
            }
            // The mode section depends only on the view model or a full invalidate; editing is a
            // plain field, so its change shows only after setViewModel or a view-model change
            // notification.
            long modeDirty = dirtyFlags & 0x500L;
            if (modeDirty != 0L) {
                boolean editing;
                if (viewModel != null) {
                    editing = viewModel.editing;
                    // One listener instance is cached and re-pointed at the current view model;
                    // setValue returns null for a null model so click handlers get cleared.
                    ViewModelClickListener listener = mViewModelOnClickAndroidViewViewOnClickListener;
                    if (listener == null) {
                        listener = new ViewModelClickListener();
                        mViewModelOnClickAndroidViewViewOnClickListener = listener;
                    }
                    clickListener = listener.setValue(viewModel);
                } else {
                    editing = false;
                    clickListener = null;
                }
                if (modeDirty != 0L) {
                    long flags;
                    long extraFlags;
                    if (editing) {
                        flags = dirtyFlags | 0x10000L;
                        extraFlags = 1048576L;
                    } else {
                        flags = dirtyFlags | 0x8000L;
                        extraFlags = 524288L;
                    }
                    dirtyFlags = flags | extraFlags;
                }
                // Mode label and action text switch together: editing shows the editing and done
                // strings, otherwise the saved and edit strings.
                modeString = modeText.getResources().getString(editing ? R.string.bank_card_mode_editing : R.string.bank_card_mode_saved);
                actionString = actionButton.getResources().getString(editing ? R.string.bank_card_action_done : R.string.bank_card_action_edit);
            } else {
                modeString = null;
                actionString = null;
                clickListener = null;
            }
            if ((dirtyFlags & 0x502L) != 0L) {
                ObservableBoolean checkedField;
                if (viewModel != null) {
                    checkedField = viewModel.checked;
                } else {
                    checkedField = null;
                }
                updateRegistration(1, checkedField);
                if (checkedField != null) {
                    checked = checkedField.get();
                } else {
                    checked = false;
                }
            } else {
                checked = false;
            }
            if ((dirtyFlags & 0x504L) != 0L) {
                ObservableBoolean enabledField;
                if (viewModel != null) {
                    enabledField = viewModel.enabled;
                } else {
                    enabledField = null;
                }
                updateRegistration(2, enabledField);
                if (enabledField != null) {
                    enabled = enabledField.get();
                } else {
                    enabled = false;
                }
            } else {
                enabled = false;
            }
            // Same null marking as the selection section: 0x10000000 for null, 0x8000000 for
            // non-null, the latter gating isEmpty below.
            long inputDirty = dirtyFlags & 0x510L;
            if (inputDirty != 0L) {
                ObservableField<String> inputField;
                if (viewModel != null) {
                    inputField = viewModel.inputText;
                } else {
                    inputField = null;
                }
                updateRegistration(4, inputField);
                if (inputField != null) {
                    inputValue = inputField.get();
                } else {
                    inputValue = null;
                }
                if (inputValue == null) {
                    inputNull = 1;
                } else {
                    inputNull = 0;
                }
                if (inputDirty != 0L) {
                    if (inputNull != 0) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
            } else {
                inputValue = null;
                inputNull = 0;
            }
            if ((dirtyFlags & 0x520L) != 0L) {
                ObservableField<String> formatField;
                if (viewModel != null) {
                    formatField = viewModel.formatValue;
                } else {
                    formatField = null;
                }
                updateRegistration(5, formatField);
                // A missing field or value is passed to String.format as a null argument rather
                // than skipped.
                String formatArgument = formatField != null ? formatField.get() : null;
                formattedValue = String.format(formattedText.getResources().getString(R.string.bank_card_number_format), formatArgument);
            } else {
                formattedValue = null;
            }
            long detailDirty = dirtyFlags & 0x540L;
            if (detailDirty != 0L) {
                ObservableBoolean showDetailField;
                if (viewModel != null) {
                    showDetailField = viewModel.showDetail;
                } else {
                    showDetailField = null;
                }
                updateRegistration(6, showDetailField);
                boolean showDetail;
                if (showDetailField != null) {
                    showDetail = showDetailField.get();
                } else {
                    showDetail = false;
                }
                if (detailDirty != 0L) {
                    long flags;
                    long extraFlags;
                    if (showDetail) {
                        flags = dirtyFlags | 0x4000L;
                        extraFlags = 262144L;
                    } else {
                        flags = dirtyFlags | 0x2000L;
                        extraFlags = 131072L;
                    }
                    dirtyFlags = flags | extraFlags;
                }
                // showDetail true gives summary GONE (8) and detail VISIBLE (0); false gives the
                // reverse, so exactly one of the two groups shows.
                summaryVisibility = showDetail ? 8 : 0;
                if (showDetail) {
                    detailVisibility = 0;
                } else {
                    detailVisibility = 8;
                }
            } else {
                detailVisibility = 0;
                summaryVisibility = 0;
            }
            if ((dirtyFlags & 0x580L) != 0L) {
                ObservableInt extraVisibilityField;
                if (viewModel != null) {
                    extraVisibilityField = viewModel.extraVisibility;
                } else {
                    extraVisibilityField = null;
                }
                updateRegistration(7, extraVisibilityField);
                if (extraVisibilityField != null) {
                    // The observable int is used directly as a visibility value for both extra
                    // views; a missing field leaves them VISIBLE (0).
                    extraVisibility = extraVisibilityField.get();
                } else {
                    extraVisibility = 0;
                }
            } else {
                extraVisibility = 0;
            }
            long selectableDirty = dirtyFlags & 0x700L;
            if (selectableDirty != 0L) {
                ObservableBoolean selectableField;
                if (viewModel != null) {
                    selectableField = viewModel.selectable;
                } else {
                    selectableField = null;
                }
                updateRegistration(9, selectableField);
                if (selectableField != null) {
                    selectable = selectableField.get();
                } else {
                    selectable = false;
                }
                if (selectableDirty != 0L) {
                    dirtyFlags |= selectable ? 67108864L : 33554432L;
                }
                if (selectable) {
                    // The label color is read from resources and chosen by the selectable state.
                    selectableColor = ViewDataBinding.getColorFromResource(selectableLabel, R.color.label_selectable);
                } else {
                    selectableColor = ViewDataBinding.getColorFromResource(selectableLabel, R.color.label_not_selectable);
                }
            } else {
                selectable = false;
                selectableColor = 0;
            }
        } else {
            // Defaults only: when the outer block is skipped, every section mask below is clear,
            // so none of these values reaches a view.
            selectable = false;
            selectableColor = 0;
            extraVisibility = 0;
            enabled = false;
            detailVisibility = 0;
            summaryVisibility = 0;
            modeString = null;
            actionString = null;
            selectionValue = null;
            selectionNull = 0;
            checked = false;
            clickListener = null;
            inputValue = null;
            inputNull = 0;
            formattedValue = null;
        }
        boolean inputEmpty;
        // isEmpty is only called when the non-null marker 0x8000000 was set in this pass.
        if ((dirtyFlags & 0x8000000L) != 0L && inputValue != null) {
            inputEmpty = inputValue.isEmpty();
        } else {
            inputEmpty = false;
        }
        boolean selectionEmpty;
        if ((dirtyFlags & 0x800L) != 0L && selectionValue != null) {
            selectionEmpty = selectionValue.isEmpty();
        } else {
            selectionEmpty = false;
        }
        long selectionDirty = dirtyFlags & 0x501L;
        String selectionStyle;
        if (selectionDirty != 0L) {
            // A null selection counts as empty and is shown in normal weight; e.g. "" or null
            // gives "normal", "1234" gives "bold".
            if (selectionNull != 0) {
                selectionEmpty = true;
            }
            if (selectionDirty != 0L) {
                dirtyFlags |= selectionEmpty ? 1073741824L : 536870912L;
            }
            selectionStyle = selectionEmpty ? "normal" : "bold";
        } else {
            selectionStyle = null;
        }
        long inputDirty = dirtyFlags & 0x510L;
        int clearVisibility;
        String inputStyle;
        if (inputDirty != 0L) {
            if (inputNull != 0) {
                inputEmpty = true;
            }
            if (inputDirty != 0L) {
                long flags;
                long extraFlags;
                if (inputEmpty) {
                    flags = dirtyFlags | 0x400000L;
                    extraFlags = 16777216L;
                } else {
                    flags = dirtyFlags | 0x200000L;
                    extraFlags = 8388608L;
                }
                dirtyFlags = flags | extraFlags;
            }
            // The clear button shows only when there is input: "12" gives VISIBLE (0) and bold,
            // while "" or null gives GONE (8) and normal.
            clearVisibility = !inputEmpty ? 0 : gone;
            inputStyle = inputEmpty ? "normal" : "bold";
        } else {
            inputStyle = null;
            clearVisibility = 0;
        }
        // Each setter block runs only when its field bit, 0x100 or 0x400 is set, so a change to
        // one field leaves unrelated views untouched.
        if ((dirtyFlags & 0x700L) != 0L) {
            selectionTextView.setClickable(selectable);
            selectLayout.setClickable(selectable);
            selectableLabel.setTextColor(selectableColor);
        }
        if ((dirtyFlags & 0x501L) != 0L) {
            TextViewBindingAdapter.setText(selectionTextView, selectionValue);
            BindingAdapters.setTextStyle(selectionTextView, selectionStyle);
        }
        // All click targets share the one cached listener, or get null when there is no view
        // model.
        if ((dirtyFlags & 0x500L) != 0L) {
            optionText.setOnClickListener(clickListener);
            actionButton.setOnClickListener(clickListener);
            TextViewBindingAdapter.setText(actionButton, actionString);
            checkBox.setOnClickListener(clickListener);
            summaryLayout.setOnClickListener(clickListener);
            formattedText.setOnClickListener(clickListener);
            summaryText.setOnClickListener(clickListener);
            TextViewBindingAdapter.setText(modeText, modeString);
        }
        if ((dirtyFlags & 0x504L) != 0L) {
            actionButton.setEnabled(enabled);
        }
        if ((dirtyFlags & 0x502L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkBox, checked);
        }
        if ((dirtyFlags & 0x510L) != 0L) {
            TextViewBindingAdapter.setText(inputEdit, inputValue);
            BindingAdapters.setTextStyle(inputEdit, inputStyle);
            clearLayout.setVisibility(clearVisibility);
        }
        if ((0x540L & dirtyFlags) != 0L) {
            detailLayout.setVisibility(detailVisibility);
            summaryLayout.setVisibility(summaryVisibility);
            summaryText.setVisibility(summaryVisibility);
        }
        if ((0x580L & dirtyFlags) != 0L) {
            extraDivider.setVisibility(extraVisibility);
            extraLayout.setVisibility(extraVisibility);
        }
        if ((dirtyFlags & 0x520L) != 0L) {
            TextViewBindingAdapter.setText(formattedText, formattedValue);
        }
        // The included money layout runs its own pending bindings at the end of every pass,
        // whatever bits were set.
        ViewDataBinding.executeBindingsOn(moneyLayout);
    }

    // Forwards clicks to the bound view model.
    public static class ViewModelClickListener implements View.OnClickListener {
        public AccountViewModel value;

        /**
         * Returning null for a null model lets executeBindings clear click handlers instead of
         * installing a listener with no model to forward to.
         */
        public ViewModelClickListener setValue(AccountViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }
}
