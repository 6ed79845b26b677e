/*
 * Binds a subscribed data package card to a ListItemModel by setting five texts, two visibility
 * values and one click listener for the action button. setItem and onChangeItem mark bits in
 * mDirtyFlags under synchronized(this). executeBindings takes a copy of the bits, clears them, and
 * then reads an item property only when that property's bit, the whole-item bit 0x1 or the
 * invalidate bit 0x80 is set. Property bits are 0x2 title, 0x4 subtitle, 0x8 note visibility, 0x10
 * detail, 0x20 description and 0x40 note. The action button has no bit of its own, so it is
 * refreshed only for a new item or a full invalidate.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemDataPackageSubscribedBinding extends ItemCardBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    public ItemClickHandler clickHandler;

    public ItemDataPackageSubscribedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 8 views; with no id table, every slot comes from the views marked for binding in
        // the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemDataPackageSubscribedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, and slot 0 is used for the item.
        super(bindingComponent, root, 1
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (CardView) bindings[0]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.cardView.setTag(null);
        this.descriptionText.setTag(null);
        this.noteText.setTag(null);
        this.subtitleText.setTag(null);
        this.noteLabel.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 sits above every property bit and is included in every mask, so each block
                // in executeBindings runs.
                mDirtyFlags = 0x80L;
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
        // 43 is the generated id of the item variable; any other id returns false.
        if (43 == variableId) {
            setItem((ListItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ListItemModel Item) {
        // Watching the item in slot 0 routes its property notifications to onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ListItemModel) object, fieldId);
        }
        return false;
    }
    // fieldId values are the generated property ids of the item
    public final boolean onChangeItem(ListItemModel Item, int fieldId) {
        // fieldId 0 means the whole item changed and sets the same bit as setItem; an unknown id
        // returns false, so no rebind is requested.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemActionVisibility = 0;
        java.lang.String itemNote = null;
        int itemNoteVisibility = 0;
        ItemClickHandler clickHandlerWithItem = null;
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;
        java.lang.String itemDescription = null;
        java.lang.String itemDetail = null;
        ListItemModel item = mItem;

        // 0xff covers every bit; each block below tests its own mask, for example 0x85 is
        // invalidate | subtitle | item.
        if ((dirtyFlags & 0xffL) != 0) {



                if ((dirtyFlags & 0x85L) != 0) {
                    // With a null item every text stays null and every visibility stays 0, which
                    // is View.VISIBLE, so old values are overwritten rather than kept.
                    if (item != null) {
                        // read item.subtitle
                        itemSubtitle = item.getSubtitle();
                    }
                }
                if ((dirtyFlags & 0x89L) != 0) {
                    if (item != null) {
                        // read item.noteVisibility
                        itemNoteVisibility = item.getNoteVisibility();
                    }
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (item != null) {
                        // read item.description
                        itemDescription = item.getDescription();
                    }
                }
                if ((dirtyFlags & 0x81L) != 0) {
                    if (item != null) {
                        // read item.actionVisibility
                        itemActionVisibility = item.getActionVisibility();
                        // The handler is created on the first bind that has an item and is reused
                        // after that; each bind points it at the current item.
                        if (this.clickHandler == null) {
                            this.clickHandler = new ItemClickHandler();
                        }
                        // Only a non-null item reaches here, so withItem returns the shared
                        // handler; a null item leaves clickHandlerWithItem null and the button
                        // loses its listener.
                        clickHandlerWithItem = this.clickHandler.withItem(item);
                    }
                }
                if ((dirtyFlags & 0x83L) != 0) {
                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                    }
                }
                if ((dirtyFlags & 0x91L) != 0) {
                    if (item != null) {
                        // read item.detail
                        itemDetail = item.getDetail();
                    }
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (item != null) {
                        // read item.note
                        itemNote = item.getNote();
                    }
                }
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.actionButton.setOnClickListener(clickHandlerWithItem);
            this.actionButton.setVisibility(itemActionVisibility);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, itemDescription);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.noteText, itemNote);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // The note and its label share one visibility value, so they are shown and hidden
            // together.
            this.noteText.setVisibility(itemNoteVisibility);
            this.noteLabel.setVisibility(itemNoteVisibility);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, itemDetail);
        }
    }
    public static class ItemClickHandler implements View.OnClickListener {
        public ListItemModel item;
        public ItemClickHandler withItem(ListItemModel item) {
            this.item = item;
            // Returning null for a null item means the button gets no listener, instead of one
            // whose onClick would dereference null.
            return item == null ? null : this;
        }
        @Override
        public void onClick(View callbackArg_0) {
            // Passes the clicked view to the item set by the most recent bind.
            item.onActionClick(callbackArg_0);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
