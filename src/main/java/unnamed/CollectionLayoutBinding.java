/*
 * Binds one ListItemModel to a card of text views: the item's title, subtitle, label, description
 * and value text, the visibility of the value text and its caption, and the action text's
 * visibility and click handler. Setting the item, or a change the item reports, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears the bits under the
 * lock and updates only the views whose bits are set. The layout's views arrive in an array that
 * mapBindings fills, and each view is read from a fixed slot.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CollectionLayoutBinding extends CollectionItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 8 is the only view added by id; the constructor reads slots 0 to 8, which the array
        // size of 9 passed to mapBindings must cover.
        sViewsWithIds.put(R.id.rl_item_data, 8);
    }

    /**
     * Dirty bits are 0x1 for the whole item, 0x2 to 0x40 for single item properties reported
     * through onChangeItem, and 0x80 for everything after invalidateAll. The constructor's call to
     * invalidateAll replaces the -1 start value with 0x80.
     */
    public long mDirtyFlags = -1L;

    /**
     * Created on first need in executeBindings and reused on every later rebind, pointed at the
     * current item each time.
     */
    public DetailClickListener clickListener;

    public CollectionLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public CollectionLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only local field 0, the item, is ever
        // registered, in setItem.
        super(bindingComponent, root, 1, (TextView) bindings[5], (CardView) bindings[0],
                (TextView) bindings[1], (ConstraintLayout) bindings[8], (TextView) bindings[6], (TextView) bindings[7],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        // Clears the tag on each mapped view; setRootTag then stores this binding on root.
        this.actionText.setTag(null);
        this.card.setTag(null);
        this.labelText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.titleText.setTag(null);
        this.valueCaption.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs because 0x80 on its own is enough: every mask tested in
            // executeBindings includes it.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a bit set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 43 is accepted, the same id that setItem announces; any other id
        // returns false and changes nothing.
        if (43 == variableId) {
            setItem((ListItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ListItemModel Item) {
        // Moves the observer registration for local field 0 to the new item, so the item's change
        // reports reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 is part of every mask executeBindings tests, so a new item refreshes all
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item, is registered; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ListItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id the item reports to one dirty bit: 0 to 0x1, 71 to 0x2, 16 to 0x4, 123
     * to 0x8, 19 to 0x10, 90 to 0x20 and 106 to 0x40. Returning true makes the caller request a
     * rebind; an unknown id sets nothing and returns false.
     */
    public final boolean onChangeItem(ListItemModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 123) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 90) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing the bits in one locked step keeps any change that arrives during
            // the run for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListItemModel item = this.item;
        int actionVisibility = 0;
        String title;
        int valueVisibility;
        String subtitle;
        DetailClickListener itemClickListener;
        String label;
        String description;
        String value;

        // 0xff is the union of all bits. When nothing is dirty every value keeps its default, and
        // no view is written below because each later test fails too.
        if ((dirtyFlags & 0xffL) != 0) {
            // Each property is read only when its own bit, 0x1 or 0x80 is set. For example, a
            // report for id 90 sets 0x20, which passes 0xa1 for the subtitle but fails 0x85, so
            // title stays null and titleText is left alone below.
            title = (dirtyFlags & 0x85L) != 0 && item != null ? item.getTitle() : null;
            if ((dirtyFlags & 0x89L) != 0 && item != null) {
                valueVisibility = item.getValueVisibility();
            } else {
                valueVisibility = 0;
            }
            subtitle = (dirtyFlags & 0xa1L) != 0 && item != null ? item.getSubtitle() : null;
            if ((dirtyFlags & 0x81L) != 0 && item != null) {
                // The action has no property bit of its own, so only a new item or invalidateAll
                // (mask 0x81) refreshes its visibility and listener.
                actionVisibility = item.getActionVisibility();
                DetailClickListener listener = this.clickListener;
                if (listener == null) {
                    listener = new DetailClickListener();
                    this.clickListener = listener;
                }
                // withItem returns null only for a null item, and this branch already requires a
                // non-null item, so the listener itself comes back.
                itemClickListener = listener.withItem(item);
            } else {
                itemClickListener = null;
            }
            label = (dirtyFlags & 0x83L) != 0 && item != null ? item.getLabel() : null;
            description = (dirtyFlags & 0x91L) != 0 && item != null ? item.getDescription() : null;
            value = (dirtyFlags & 0xc1L) != 0 && item != null ? item.getValue() : null;
        } else {
            subtitle = null;
            value = null;
            title = null;
            itemClickListener = null;
            label = null;
            description = null;
            actionVisibility = 0;
            valueVisibility = 0;
        }
        // Each write uses the same mask as the matching read above, so a view only ever receives a
        // freshly read value, which is null or 0 when the item is null.
        if ((dirtyFlags & 0x81L) != 0) {
            this.actionText.setOnClickListener(itemClickListener);
            this.actionText.setVisibility(actionVisibility);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, label);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, value);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.valueText.setVisibility(valueVisibility);
            // The caption takes the same visibility as the value text, under the same 0x89 mask.
            this.valueCaption.setVisibility(valueVisibility);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, description);
        }
    }

    /**
     * Reusable click handler whose target item is swapped by withItem; onClick forwards the click
     * to that item's onActionClick.
     */
    public static class DetailClickListener implements android.view.View.OnClickListener{
        public ListItemModel item;

        public DetailClickListener withItem(ListItemModel item) {
            this.item = item;
            // A null item yields null, so the caller installs no click listener instead of one
            // with no target.
            return (item == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            item.onActionClick(view);
        }
    }
}
