/*
 * Binds one bank row to a CardModel: the bank name and code go into two text views, and clicks on
 * the row are forwarded to the model. Setting the model, or a change reported by it, ORs a bit
 * into dirtyFlags under the object lock. executeBindings then takes and clears those bits and
 * reapplies only the views whose mask they hit. The model is watched through registration slot 0,
 * which onFieldChange routes to onModelChanged.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemBankListDialogBinding extends TextRowBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Cached listener reused across rebinds. It is created on first need and rebound to each new
     * model.
     */
    public ClickHandler mModelOnClickAndroidxDatabindingViewViewOnClickListener;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x8.
     */
    public long dirtyFlags = -1;

    public ItemBankListDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots with no id map: the root layout at 0 and the two text views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ItemBankListDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[1]
        );
        this.bankNameText.setTag(null);
        this.rootLayout.setTag(null);
        this.bankCodeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It falls inside every mask in executeBindings, so
                // all three views are reapplied.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 42 is accepted, and any other id returns false. A value that is not a
        // CardModel fails the cast.
        if (42 == variableId) {
            setModel((CardModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CardModel Model) {
        // Slot 0 must match the case in onFieldChange, so that field changes from this model reach
        // onModelChanged.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((CardModel) object, fieldId);
        }
        return false;
    }

    public final boolean onModelChanged(CardModel Model, int fieldId) {
        // Bits: 0x1 for a change of the whole model, 0x2 for field 103, 0x4 for field 8. Any other
        // field returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 103) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change arriving during the
        // rebind sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewmodelBankNameViewJavaLangString = null;
        ClickHandler viewmodelOnClickAndroidxDatabindingViewViewOnClickListener = null;
        String viewmodelBankCodeViewJavaLangString = null;
        CardModel model = mModel;

        // Each mask combines change bits with 0x8: 0x9 drives the listener, 0xb the bank code, 0xd
        // the bank name. For example, dirtyFlags 0x2 after field 103 changes matches only 0xb, so
        // only the code text is reloaded and set.
        if ((dirtyFlags & 0xfL) != 0) {
                // With a null model the listener stays null, so the row's click listener is set to
                // null.
                if ((dirtyFlags & 0x9L) != 0 && model != null) {
                    // read model.onClick(android.view.View)
                    viewmodelOnClickAndroidxDatabindingViewViewOnClickListener = (((mModelOnClickAndroidxDatabindingViewViewOnClickListener == null) ? (mModelOnClickAndroidxDatabindingViewViewOnClickListener = new ClickHandler()) : mModelOnClickAndroidxDatabindingViewViewOnClickListener).bind(model));
                }
                if ((dirtyFlags & 0xbL) != 0 && model != null) {
                    // read model.bankCode
                    viewmodelBankCodeViewJavaLangString = model.getBankCode();
                }
                if ((dirtyFlags & 0xdL) != 0 && model != null) {
                    // read model.bankName
                    viewmodelBankNameViewJavaLangString = model.getBankName();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.bankNameText, viewmodelBankNameViewJavaLangString);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.rootLayout.setOnClickListener(viewmodelOnClickAndroidxDatabindingViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.bankCodeText, viewmodelBankCodeViewJavaLangString);
        }
    }

    public static class ClickHandler implements View.OnClickListener {
        public CardModel model;

        public ClickHandler bind(CardModel value) {
            this.model = value;
            // Returning null for a null model lets the caller install no listener rather than one
            // holding a null model.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {

            model.onClick(arg0);

        }
    }
}
