/*
 * Binds a DrawableTextModel to an icon ImageView and a TextView. Setters and change callbacks set
 * bits in dirtyFlags and request a rebind; executeBindings later reads and clears those bits and
 * pushes only the affected values into the views. Bit 1 marks the model's icon field changing, bit
 * 2 the model being set or reporting field 0, bit 4 its text field changing, and bit 8 a full
 * invalidation. Listeners are kept in three local slots: 0 for the icon field, 1 for the model and
 * 2 for the text field.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DrawableTextBinding extends DrawableTextBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the header container view id to slot 3 of the array that mapBindings fills.
        sViewsWithIds.put(R.id.header_container, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to bit 8, which still
     * selects every view update.
     */
    public long dirtyFlags = -1L;

    public DrawableTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of four views, and the other constructor reads slots 0
        // through 3 from it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setModel(@Nullable DrawableTextModel model) {
        // Slot 1 follows the model object itself, so its change notifications arrive in
        // onModelFieldChanged.
        updateRegistration(1, model);
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while binding
        // sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String headerTextViewModelGetDisplayText = null;
        Drawable headerImageViewModelGetStartDrawable = null;
        ObservableField<String> headerTextViewModelTextHeaderTextViewModelTextGet = null;
        ObservableField<Drawable> headerImageViewModelDrawableHeaderImageViewModelDrawableGet = null;
        DrawableTextModel model = this.model;

        // 15 covers bits 1, 2, 4 and 8. A null model leaves both values null, and null is then
        // written, clearing the icon and the text.
        if ((dirtyFlags & 15L) != 0L) {
            // 11 is bits 1, 2 and 8: a new icon value, a new model or a full refresh. For example,
            // flags of 1 read only the icon, and the text branch is skipped because 1 & 14 is 0.
            if ((dirtyFlags & 11L) != 0L) {
                if (model != null) {
                    headerImageViewModelDrawableHeaderImageViewModelDrawableGet = model.icon;
                }
                // Re-points slot 0 at the current icon field, so later changes to it reach
                // onIconFieldChanged; this is called even when the field is null.
                updateRegistration(0, headerImageViewModelDrawableHeaderImageViewModelDrawableGet);
                if (headerImageViewModelDrawableHeaderImageViewModelDrawableGet != null) {
                    headerImageViewModelGetStartDrawable = headerImageViewModelDrawableHeaderImageViewModelDrawableGet.get();
                }
            }
            // 14 is bits 2, 4 and 8: a new model, a new text value or a full refresh.
            if ((dirtyFlags & 14L) != 0L) {
                if (model != null) {
                    headerTextViewModelTextHeaderTextViewModelTextGet = model.text;
                }
                updateRegistration(2, headerTextViewModelTextHeaderTextViewModelTextGet);
                if (headerTextViewModelTextHeaderTextViewModelTextGet != null) {
                    headerTextViewModelGetDisplayText = headerTextViewModelTextHeaderTextViewModelTextGet.get();
                }
            }
        }
        if ((dirtyFlags & 11L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, headerImageViewModelGetStartDrawable);
        }
        if ((dirtyFlags & 14L) != 0L) {
            TextViewBindingAdapter.setText(this.textView, headerTextViewModelGetDisplayText);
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
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by listener slot as registered through updateRegistration; an unknown slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onIconFieldChanged((ObservableField) object, fieldId);
            case 1 :
                return onModelFieldChanged((DrawableTextModel) object, fieldId);
            case 2 :
                return onTextFieldChanged((ObservableField) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 51 is accepted; any other id returns false and leaves the model as it
        // was.
        if (51 == variableId) {
            setModel((DrawableTextModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public DrawableTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local listener slots, 0 to 2. Bindings 3, 2 and 1 become the header
        // container, the icon view and the text view.
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[3], (ImageView) bindings[2], (TextView) bindings[1]);
        // Clears the tags mapBindings used to find these views; the root is then tied to this
        // binding and a first full bind is scheduled.
        this.iconView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public final boolean onIconFieldChanged(ObservableField<Drawable> headerImageViewModelDrawable, int fieldId) {
        // Only field id 0 counts as a change here, setting the callback's own bit. Any other id
        // returns false and sets nothing; the two callbacks below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onModelFieldChanged(DrawableTextModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onTextFieldChanged(ObservableField<String> headerTextViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
}
