/*
 * Binds a ScrollDetailViewModel to a header text, a sub text and the visibility of the header and
 * detail views. setModel and onModelFieldChanged set bits in dirtyFlags: 1 when the model is
 * replaced or reports field 0, 2 for subText, 4 for detailsVisibility, 8 for headerText and 16 for
 * headerVisibility. invalidateAll sets 32. executeBindings reads and clears the bits, calls only
 * the matching getters and writes only those views. The model has the single listener slot 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ScrollDetailBinding extends ScrollDetailBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These two ids land in binding slots 4 and 5, which the constructor passes to the base
        // class.
        sViewsWithIds.put(R.id.scroll_details, 4);
        sViewsWithIds.put(R.id.back_image, 5);
    }

    @NonNull
    public final ScrollView scrollRoot;
    @NonNull
    public final TextView detailText;
    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 32.
     */
    public long dirtyFlags = -1L;

    public ScrollDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns six views, indexes 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void setModel(@Nullable ScrollDetailViewModel model) {
        // Slot 0 listens to the model. Bit 1 is in every read mask, so a new model refreshes all
        // four values.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock; bits set by callbacks during binding remain
        // for the next pass.
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int detailsVisibilityModelGetDetailsVisibility = 0;
        String subTextModelGetSubText = null;
        String headerTextString = null;
        int headerTextVisibility = 0;
        ScrollDetailViewModel model = this.model;

        // 63 covers bits 1 to 32. Each mask is 32 plus 1 plus one property bit: 35 for subText, 37
        // for detailsVisibility, 41 for headerText and 49 for headerVisibility. For example, a
        // headerText change sets 8, which matches only 41, so only the header text is read and
        // written.
        if ((dirtyFlags & 63L) != 0L) {
            if ((dirtyFlags & 35L) != 0L) {
                // read model.subText
                if (model != null) {
                    subTextModelGetSubText = model.getSubText();
                }
            }
            if ((dirtyFlags & 37L) != 0L) {
                // read model.detailsVisibility
                if (model != null) {
                    detailsVisibilityModelGetDetailsVisibility = model.getDetailsVisibility();
                }
            }
            if ((dirtyFlags & 41L) != 0L) {
                // read model.headerText
                if (model != null) {
                    headerTextString = model.getHeaderText();
                }
            }
            if ((dirtyFlags & 49L) != 0L) {
                // read model.headerVisibility
                if (model != null) {
                    // With a null model the visibility stays 0, which is View.VISIBLE, and the
                    // texts stay null.
                    headerTextVisibility = model.getHeaderVisibility();
                }
            }
        }
        if ((dirtyFlags & 41L) != 0L) {
            TextViewBindingAdapter.setText(this.headerText, headerTextString);
        }
        // The header view gets its text and its visibility from separate bits, so one can change
        // without the other.
        if ((dirtyFlags & 49L) != 0L) {
            this.headerText.setVisibility(headerTextVisibility);
        }
        if ((dirtyFlags & 37L) != 0L) {
            this.detailText.setVisibility(detailsVisibilityModelGetDetailsVisibility);
        }
        if ((dirtyFlags & 35L) != 0L) {
            TextViewBindingAdapter.setText(this.subText, subTextModelGetSubText);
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
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onModelFieldChanged((ScrollDetailViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 94 is accepted; other ids return false.
        if (94 == variableId) {
            setModel((ScrollDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public ScrollDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the listener slot count. Bindings 3, 5, 1 and 4 go to the base class, while 0 and 2
        // are kept here as the scroll root and detailText.
        super(bindingComponent, root, 1
            , (TextView) bindings[3], (ImageView) bindings[5], (TextView) bindings[1]
            , (TextView) bindings[4]);
        // Clears the tags used to locate the views, ties the root to this binding, then schedules
        // the first full bind.
        this.headerText.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.detailText = (TextView) bindings[2];
        this.detailText.setTag(null);
        this.subText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public final boolean onModelFieldChanged(ScrollDetailViewModel model, int fieldId) {
        // Field 0 marks the whole model; each named property id sets one bit. Any unlisted id
        // returns false and sets nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        // subText
        if (fieldId == 22) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        // detailsVisibility
        else if (fieldId == 118) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        // headerText
        else if (fieldId == 104) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        // headerVisibility
        else if (fieldId == 117) {
            synchronized (this) {
                dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }
}
