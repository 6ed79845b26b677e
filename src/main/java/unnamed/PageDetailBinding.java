/*
 * Binds a PremiumRouletteViewModel to a page showing a spanned message, an action text, click
 * handling and the visibility of two views. setViewModel and the observable change callbacks each
 * set a bit in mDirtyFlags. executeBindings then takes and clears those bits under the lock,
 * re-reads only the observables the bits touch, and re-registers them in slots 0 to 4 before
 * pushing values into the views. Clicks on both action views go through a single reused
 * ClickForwarder to the view model.
 */
package unnamed;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanretix.topup.ui.widget.DisableScrollRecyclerView;
import com.lanretix.topup.ui.widget.ptr.PtrFrameLayoutFix;
import com.pnikosis.materialishprogress.ProgressWheel;

public class PageDetailBinding extends PageDetailBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created lazily in executeBindings and kept across rebinds; only the model it forwards to is
     * replaced.
     */
    public ClickForwarder clickHandler;

    /**
     * Bits: 1 spannedText, 2 view model, 4 text, 8 firstVisibility, 16 secondVisibility, 32 full
     * invalidation. The constructor's invalidateAll replaces the initial -1 with 32.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView messageView;

    public PageDetailBinding(@Nullable DataBindingComponent component, @NonNull View bindRoot) {
        // mapBindings fills an 8-slot array. Slots 6 and 7 come from the ids in the static block;
        // the constructor casts the rest.
        this(component, bindRoot, ViewDataBinding.mapBindings(component, bindRoot, 8, sIncludes, sViewsWithIds));
    }

    public PageDetailBinding(DataBindingComponent component, View tree, Object[] things) {
        // The 5 reserves observable slots 0 to 4, matching the registration ids used in
        // executeBindings and dispatched by onFieldChange.
        super(component, tree, 5, (TextView) things[3], (TextView) things[2], (ProgressWheel) things[5], (PtrFrameLayoutFix) things[6], (DisableScrollRecyclerView) things[7], (ScrollView) things[1]);
        this.actionView.setTag((Object) null);
        this.actionTextView.setTag((Object) null);
        this.rootLayout = (RelativeLayout) things[0];
        this.rootLayout.setTag((Object) null);
        this.messageView = (TextView) things[4];
        this.messageView.setTag((Object) null);
        this.firstVisibilityView.setTag((Object) null);
        this.secondVisibilityView.setTag((Object) null);
        setRootTag(tree);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.ptr_roulette, 6);
        sViewsWithIds.put(R.id.rvPrize, 7);
    }

    public void setViewModel(@Nullable PremiumRouletteViewModel viewModel) {
        // Slot 1 observes the view model itself, so its whole-object changes set bit 2 through
        // onViewModelChange.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // 88 is the same variable id that setVariable accepts.
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        CharSequence text = null;
        int visibility = 0;
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared together so changes arriving while the views update
            // set fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ClickForwarder listenerSetter = null;
        Spanned spannedText = null;
        int visibypackage = 0;
        PremiumRouletteViewModel viewModel = this.viewModel;
        // 63 covers every bit, and each mask below includes 32 and 2, so a full invalidation or a
        // new model re-reads everything. Example: a text change sets only 4. 4 & 38 is non-zero,
        // while 4 & 35, 4 & 42 and 4 & 50 are zero, so only the action text is refreshed.
        if ((63 & dirtyFlags) != 0) {
            ObservableField<Spanned> sp;
            if ((dirtyFlags & 35) != 0) {
                sp = viewModel != null ? viewModel.spannedText : null;
                // The slot is re-registered against the current model's field, so after a model
                // swap the new field is the one observed.
                updateRegistration(0, sp);
                if (sp != null) spannedText = sp.get();
            }
            if ((dirtyFlags & 38) != 0) {
                ObservableField<CharSequence> textF = viewModel != null ? viewModel.text : null;
                updateRegistration(2, textF);
                if (textF != null) {
                    text = textF.get();
                }
            }
            if ((dirtyFlags & 34) != 0 && viewModel != null) {
                // The forwarder is reused and pointed at the current model. With no model,
                // listenerSetter stays null and the click handlers below are cleared.
                listenerSetter = this.clickHandler;
                if (listenerSetter == null) {
                    listenerSetter = new ClickForwarder();
                    this.clickHandler = listenerSetter;
                }
                listenerSetter = listenerSetter.bindViewModel(viewModel);
            }
            if ((dirtyFlags & 42) != 0) {
                ObservableInt vb1 = viewModel != null ? viewModel.firstVisibility : null;
                updateRegistration(3, vb1);
                // With no model or field the value falls back to 0, which is View.VISIBLE.
                visibypackage = vb1 != null ? vb1.get() : 0;
            }
            if ((dirtyFlags & 50) != 0) {
                ObservableInt vb = viewModel != null ? viewModel.secondVisibility : null;
                updateRegistration(4, vb);
                visibility = vb != null ? vb.get() : 0;
            }
        }
        // Mask 34 fires only on a full invalidation or a model change, since the listener depends
        // on nothing else.
        if ((dirtyFlags & 34) != 0) {
            this.actionView.setOnClickListener(listenerSetter);
            this.actionTextView.setOnClickListener(listenerSetter);
        }
        if ((dirtyFlags & 38) != 0) {
            TextViewBindingAdapter.setText(this.actionTextView, text);
        }
        if ((dirtyFlags & 35) != 0) {
            TextViewBindingAdapter.setText(this.messageView, spannedText);
        }
        if ((42 & dirtyFlags) != 0) {
            this.firstVisibilityView.setVisibility(visibypackage);
        }
        if ((50 & dirtyFlags) != 0) {
            this.secondVisibilityView.setVisibility(visibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is part of every mask, so the next pass rewrites every view.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Each case maps a registration slot to its bit: slot 0 to 1, slot 1 to 2, slot 2
                // to 4, slot 3 to 8, slot 4 to 16.
                return onSpannedChange((ObservableField) object, fieldId);
            case 1:
                return onViewModelChange((PremiumRouletteViewModel) object, fieldId);
            case 2:
                return onTextChange((ObservableField) object, fieldId);
            case 3:
                return onVisibilityChange((ObservableInt) object, fieldId);
            case 4:
                return onCountChange((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onSpannedChange(ObservableField<Spanned> observableField, int fieldId) {
        // Only field id 0, a change of the whole value, marks the binding dirty. Other property
        // ids are reported as unhandled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    public final boolean onViewModelChange(PremiumRouletteViewModel viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    public final boolean onTextChange(ObservableField<CharSequence> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    public final boolean onVisibilityChange(ObservableInt observableInt, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    public final boolean onCountChange(ObservableInt observableInt, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false without touching state.
        if (88 != variableId) {
            return false;
        }
        setViewModel((PremiumRouletteViewModel) variable);
        return true;
    }

    public static class ClickForwarder implements View.OnClickListener {
        public PremiumRouletteViewModel viewModel;

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClick(arg0);
        }

        public ClickForwarder bindViewModel(PremiumRouletteViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null model lets the caller clear the click listener instead of
            // installing a forwarder with no target.
            return viewModel == null ? null : this;
        }
    }
}
