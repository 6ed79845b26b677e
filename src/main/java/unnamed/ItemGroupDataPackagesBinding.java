/*
 * Binds a data-package group row to an item view model whose text and icon are ObservableFields.
 * Three registration slots feed onFieldChange: 0 for the item itself, 1 for its text field and 2
 * for its icon field. Each change ORs its own bit into dirtyFlags. executeBindings then rereads
 * and re-registers only the field whose mask was hit, and pushes the value into the title or icon
 * view. Fields are re-registered during binding, so the watches follow whichever item is currently
 * set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemGroupDataPackagesBinding extends ImageRowBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the content view needs an id lookup. It takes slot 3, after the root, the title and
        // the icon at slots 0 to 2.
        sViewsWithIds.put(R.id.content_data_packages, 3);
    }

    public ItemGroupDataPackagesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ItemGroupDataPackagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 equals the number of registration slots used in this class: 0, 1 and 2.
        super(bindingComponent, root, 3
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[1]
        );
        this.imageIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 refreshes everything, because it lies in both masks, 0xb and 0xd.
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
        // Variable id 50 is the only one accepted; any other id returns false.
        if (50 == variableId) {
            setItem((DataPackageGroupItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable DataPackageGroupItemViewModel Item) {
        // Registers the item in slot 0. Its text and icon fields get slots 1 and 2 later, in
        // executeBindings.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case must match the slot number passed to updateRegistration, or a change from that
        // object falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((DataPackageGroupItemViewModel) object, fieldId);
            case 1 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onIconChanged((ObservableField<Drawable>) object, fieldId);
        }
        return false;
    }
    public final boolean onItemChanged(DataPackageGroupItemViewModel Item, int fieldId) {
        // Only BR._all counts here. Bits are 0x1 for the item, and 0x2 and 0x4 in the two handlers
        // below for title and icon.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onIconChanged(ObservableField<Drawable> icon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change during binding is kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable itemIconGet = null;
        String itemTextGet = null;
        ObservableField<String> itemText = null;
        DataPackageGroupItemViewModel item = mItem;
        ObservableField<Drawable> itemIcon = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xb means item, title or full refresh; 0xd means item, icon or full refresh. For
            // example, when the title field changes, onTitleChanged sets 0x2 and only this branch
            // runs, so the icon is neither reread nor reset.
            if ((dirtyFlags & 0xbL) != 0) {

                if (item != null) {
                    // read item.text
                    itemText = item.text;
                }
                // Re-registered on each pass through this branch, so slot 1 tracks the text field
                // of the current item. itemText is null when there is no item.
                updateRegistration(1, itemText);

                // A null item or a null field leaves the text null, and that null is what the
                // title view receives.
                if (itemText != null) {
                    // read item.text.get()
                    itemTextGet = itemText.get();
                }
            }

            if ((dirtyFlags & 0xdL) != 0) {

                if (item != null) {
                    // read item.icon
                    itemIcon = item.icon;
                }
                // Same rule as slot 1, for the icon field.
                updateRegistration(2, itemIcon);

                if (itemIcon != null) {
                    // read item.icon.get()
                    itemIconGet = itemIcon.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageIcon, itemIconGet);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.textTitle, itemTextGet);
        }
    }
}
