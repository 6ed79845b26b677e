/*
 * Binds the language-selection layout by locating the toolbar and the two language rows with their
 * texts and buttons, then handing them to the base class. dirtyFlags records whether a rebind is
 * pending. setModel keeps nothing and executeBindings writes to no view, so a binding pass only
 * clears the flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LanguageActivityBinding extends LanguageActivityBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final RelativeLayout rootView;
    public long dirtyFlags = -1L;

    public LanguageActivityBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings fills 9 slots: slot 0 is the root, and viewIdMap assigns slots 1 to 8,
        // matching the indices the view-taking constructor reads.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, includes, viewIdMap));
    }

    public void setModel(@Nullable LanguageModel model) {
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 keeps hasPendingBindings true until the next executeBindings clears it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field id 0 is the only one routed; other ids return false and request no
                // rebind.
                return onModelChanged((LanguageModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 99 is accepted; any other id returns false, so the caller knows the
        // value was not taken.
        if (99 == variableId) {
            setModel((LanguageModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public LanguageActivityBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Eight views are passed in the base constructor's parameter order, which differs from
        // slot order; for example, slot 5 comes second.
        super(dataBindingComponent, view, 1
                , (View) objArr[1]
                , (ImageButton) objArr[5]
                , (ImageButton) objArr[8]
                , (LinearLayout) objArr[2]
                , (RelativeLayout) objArr[3]
                , (RelativeLayout) objArr[6]
                , (TextView) objArr[4]
                , (TextView) objArr[7]
        );
        this.rootView = (RelativeLayout) objArr[0];
        this.rootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public final boolean onModelChanged(LanguageModel aboutModel, int fieldId) {
        switch (fieldId) {
            case 0:
                // fieldId 0 on the model sets bit 0x1, which makes hasPendingBindings return true.
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    // flag mapping
    //   flag 0 (0x1L): model
    //   flag 1 (0x2L): null
    // flag mapping end

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.layout_toolbar, 1);
        viewIdMap.put(R.id.rgLanguage, 2);
        viewIdMap.put(R.id.rlEn, 3);
        viewIdMap.put(R.id.tvEnglish, 4);
        viewIdMap.put(R.id.rd_en, 5);
        viewIdMap.put(R.id.rlVi, 6);
        viewIdMap.put(R.id.tvVietnamese, 7);
        viewIdMap.put(R.id.rd_vi, 8);
    }
}
