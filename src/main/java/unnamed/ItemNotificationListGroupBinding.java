/*
 * Binds a NotificationGroupItem to a list row, filling its title text, description text and icon
 * drawable. Each source of change sets a bit in dirtyFlags: setItem, change callbacks from the
 * item routed through onFieldChange, and the item's observable icon field. executeBindings takes
 * and clears those bits, then rewrites only the views whose masks they touch. invalidateAll sets a
 * bit that is in every mask, and the constructor calls it, so the first pass fills every view.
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

public class ItemNotificationListGroupBinding extends ItemNotificationListGroupBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    public long dirtyFlags = -1L;

    public ItemNotificationListGroupBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings fills a 5-slot array; viewIdMap puts headerView at slot 4, and the
        // view-taking constructor reads slots 0 to 4.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, includes, viewIdMap));
    }

    public void setItem(@Nullable NotificationGroupItem invoice) {
        // Registering the item under local field id 1 sends its change notifications to
        // onFieldChange case 1.
        updateRegistration(1, invoice);
        this.item = invoice;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        String title = null;
        long dirtyFlags;
        Drawable drawableId = null;
        // Flags are copied and zeroed under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NotificationGroupItem invoice = item;
        String description = null;
        // Each mask is one field bit plus 0x2 (item replaced) and 0x10 (invalidateAll). For
        // example, after only a description change dirtyFlags is 0x4, which matches 0x16 but not
        // 0x1a or 0x13, so only descriptionText is rewritten.
        if ((dirtyFlags & 0x1fL) != 0L) {
            if ((dirtyFlags & 0x1aL) != 0L && invoice != null) {
                title = invoice.getTitle();
            }
            if ((dirtyFlags & 0x13L) != 0L) {
                ObservableField<Drawable> iconId = invoice != null ? invoice.icon : null;
                // Re-registering the icon field under local id 0 whenever its bits are set keeps
                // onDrawableChanged tied to the current item's field rather than a previous
                // item's.
                updateRegistration(0, iconId);
                if (iconId != null) {
                    drawableId = iconId.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0L) {
                if (invoice != null) {
                    description = invoice.getDescription();
                }
            }
        }
        if ((dirtyFlags & 0x16L) != 0L) {
            TextViewBindingAdapter.setText(this.descriptionText, description);
        }
        if ((dirtyFlags & 0x13L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, drawableId);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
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
            // 0x10 is in all three masks, so the next pass rewrites the title, description and
            // icon.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDrawableChanged((ObservableField) object, fieldId);
            case 1:
                return onItemChanged((NotificationGroupItem) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (53 == variableId) {
            setItem((NotificationGroupItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public ItemNotificationListGroupBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots 1, 4 and 3 go to the base constructor in its parameter order; the two local field
        // ids used by updateRegistration here are 0 and 1.
        super(dataBindingComponent, view, 2
                , (TextView) objArr[1]
                , (RelativeLayout) objArr[4]
                , (ImageView) objArr[3]
        );
        this.descriptionText.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) objArr[2];
        this.titleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public final boolean onDrawableChanged(ObservableField<Drawable> observableField, int fieldId) {
        // Only fieldId 0 marks the icon dirty; any other id returns false and requests no rebind.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    public final boolean onItemChanged(NotificationGroupItem model, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            // Ids 67 and 124 set the bits that the flag mapping lists for description and title,
            // while fieldId 0 sets the same bit as setItem.
            case 67:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            case 124:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    // flag mapping
    //   flag 0 (0x1L): item.icon
    //   flag 1 (0x2L): item
    //   flag 2 (0x4L): item.description
    //   flag 3 (0x8L): item.title
    //   flag 4 (0x10L): null
    // flag mapping end

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.headerView, 4);
    }
}
