/*
 * Binds a CreditCardFormModel to a scrollable card form: the title text, a length limit on the
 * input field, the visibility of the inner root layout, and one click handler shared by the title,
 * action text and action icon. Besides the model itself, the binding observes three of its fields
 * (title, limit and visibility), each under its own local field id and dirty bit. Setters and
 * change callbacks only set bits. executeBindings takes the bits under the lock, re-reads and
 * re-registers the fields those bits cover, and writes the affected views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class EditCreditCardViewBinding extends CreditCardFormBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 6 to 19 are filled by id; the constructor reads all slots from 0 to 19, matching
        // the size of 20 passed to mapBindings.
        sViewsWithIds.put(R.id.rl_edit_card, 6);
        sViewsWithIds.put(R.id.edit_card_title, 7);
        sViewsWithIds.put(R.id.rl_spinner_card_type, 8);
        sViewsWithIds.put(R.id.spinner_type_card, 9);
        sViewsWithIds.put(R.id.rl_input_card_number, 10);
        sViewsWithIds.put(R.id.edit_person_name, 11);
        sViewsWithIds.put(R.id.rl_card_info, 12);
        sViewsWithIds.put(R.id.edit_cvv_number, 13);
        sViewsWithIds.put(R.id.ll_month_info, 14);
        sViewsWithIds.put(R.id.spinner_month, 15);
        sViewsWithIds.put(R.id.ll_year_info, 16);
        sViewsWithIds.put(R.id.spinner_year, 17);
        sViewsWithIds.put(R.id.promo_title, 18);
        sViewsWithIds.put(R.id.edit_promo_code, 19);
    }

    /**
     * Dirty bits are 0x1 for the title field, 0x2 for the limit field, 0x4 for the model, 0x8 for
     * the visibility field and 0x10 for everything after invalidateAll. The constructor's
     * invalidateAll replaces the -1 start value.
     */
    public long mDirtyFlags = -1L;

    /**
     * Built once in executeBindings and pointed at the current model on each rebind.
     */
    public FormClickListener clickListener;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final RelativeLayout rootLayout;

    public EditCreditCardViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public EditCreditCardViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed local fields, ids 0 to 3, which are dispatched in
        // onFieldChange.
        super(bindingComponent, root, 4, (TextView) bindings[4], (TextView) bindings[3],
                (android.widget.ImageView) bindings[2], (EditText) bindings[1], (TextView) bindings[7], (EditText) bindings[13],
                (EditText) bindings[11], (EditText) bindings[19], (LinearLayout) bindings[14], (LinearLayout) bindings[16],
                (TextView) bindings[18], (RelativeLayout) bindings[12], (RelativeLayout) bindings[6], (RelativeLayout) bindings[10],
                (RelativeLayout) bindings[8], (Spinner) bindings[15], (Spinner) bindings[9], (Spinner) bindings[17]);
        this.titleText.setTag(null);
        this.actionText.setTag(null);
        this.actionIcon.setTag(null);
        this.inputField.setTag(null);
        // scrollView and rootLayout are kept here rather than in the base class; rootLayout is the
        // view whose visibility executeBindings sets.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[5];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting only 0x10 is enough because every mask executeBindings tests includes it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 30 is accepted; other ids return false.
        if (30 == variableId) {
            setModel((CreditCardFormModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable CreditCardFormModel Model) {
        // Registers the model as local field 2, so its own change reports arrive in onChangeModel;
        // its title, limit and visibility fields are registered separately during executeBindings.
        updateRegistration(2, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 0x4 is in the title, limit, listener and visibility masks, so a new model
            // refreshes every bound view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration calls: 0 is the title, 1 the limit, 2 the
        // model and 3 the visibility.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLimit((ObservableInt) object, fieldId);
            case 2 :
                return onChangeModel((CreditCardFormModel) object, fieldId);
            case 3 :
                return onChangeVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange method reacts only to field id 0 from its observable and sets that
     * observable's bit; any other id sets nothing and returns false.
     */
    public final boolean onChangeTitle(ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLimit(ObservableInt Limit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModel(CreditCardFormModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVisibility(ObservableInt Visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing the bits under one lock keeps a change that arrives during the
            // run for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CreditCardFormModel model = this.model;
        ObservableInt modelVisibility = null;
        FormClickListener modelClickListener = null;
        String titleGet;
        int visibilityGet;
        int limitGet;

        // 0x1f covers all five bits. When none is set, every value keeps its default and each
        // write below is skipped.
        if ((dirtyFlags & 0x1fL) != 0) {
            // The title is re-read when its field, the model or everything is dirty, since 0x15 is
            // 0x10 | 0x4 | 0x1. For example, if only the limit changed the bits are 0x2, this test
            // fails and titleText keeps its text.
            if ((dirtyFlags & 0x15L) != 0) {
                ObservableField<String> modelTitle;
                if (model != null) {
                    modelTitle = model.title;
                } else {
                    modelTitle = null;
                }
                // Registering on every pass moves the observer from an old model's title field to
                // the current one, or drops it when the model or the field is null.
                updateRegistration(0, modelTitle);
                if (modelTitle != null) {
                    titleGet = modelTitle.get();
                } else {
                    titleGet = null;
                }
            } else {
                titleGet = null;
            }
            // 0x16 is 0x10 | 0x4 | 0x2, so the limit is read again for a new model, for
            // everything, or for a change in the limit field itself.
            if ((dirtyFlags & 0x16L) != 0) {
                ObservableInt modelLimit;
                if (model != null) {
                    modelLimit = model.limit;
                } else {
                    modelLimit = null;
                }
                updateRegistration(1, modelLimit);
                if (modelLimit != null) {
                    limitGet = modelLimit.get();
                } else {
                    limitGet = 0;
                }
            } else {
                limitGet = 0;
            }
            // The listener depends only on which model is set, so it follows 0x14 and ignores
            // changes inside the observed fields.
            if ((dirtyFlags & 0x14L) != 0 && model != null) {
                FormClickListener listener = this.clickListener;
                if (listener == null) {
                    listener = new FormClickListener();
                    this.clickListener = listener;
                }
                modelClickListener = listener.withModel(model);
            } else {
                modelClickListener = null;
            }
            // 0x1c is 0x10 | 0x8 | 0x4. modelVisibility stays null when there is no model, so
            // registration 3 is dropped and visibility becomes 0 (View.VISIBLE).
            if ((dirtyFlags & 0x1cL) != 0) {
                if (model != null) {
                    modelVisibility = model.visibility;
                }
                updateRegistration(3, modelVisibility);
                if (modelVisibility != null) {
                    visibilityGet = modelVisibility.get();
                } else {
                    visibilityGet = 0;
                }
            } else {
                visibilityGet = 0;
            }
        } else {
            titleGet = null;
            visibilityGet = 0;
            limitGet = 0;
        }
        // All three views share one listener, so a click on any of them reaches the model's
        // onViewClick.
        if ((dirtyFlags & 0x14L) != 0) {
            this.titleText.setOnClickListener(modelClickListener);
            this.actionText.setOnClickListener(modelClickListener);
            this.actionIcon.setOnClickListener(modelClickListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            TextViewBindingAdapter.setMaxLength(this.inputField, limitGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Only rootLayout is shown or hidden; the enclosing scrollView keeps its own
            // visibility.
            this.rootLayout.setVisibility(visibilityGet);
        }
    }

    /**
     * Reusable click handler: withModel points it at a model and returns null for a null model, so
     * no listener is installed.
     */
    public static class FormClickListener implements android.view.View.OnClickListener{
        public CreditCardFormModel model;

        public FormClickListener withModel(CreditCardFormModel model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards every click, whichever view it came from, to the current model.
            model.onViewClick(view);
        }
    }
}
