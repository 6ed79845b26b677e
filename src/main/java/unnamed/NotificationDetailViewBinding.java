/*
 * Data-binding class that pushes a NotificationDetailItem's texts and counter into the
 * notification detail layout. Changes are tracked as bits in mDirtyFlags: setItem, invalidateAll
 * and the field-change callbacks set bits and request a rebind, and executeBindings then takes and
 * clears the flags under the lock and updates only the views whose bits are set. The counter
 * ObservableInt is observed as local field 0 and the item as local field 1.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class NotificationDetailViewBinding extends NotificationDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the notification_action view to index 6 of the bindings array, which the
        // constructor reads as the RelativeLayout.
        sViewsWithIds.put(R.id.notification_action, 6);
    }

    @NonNull
    public final ScrollView rootScrollView;
    @NonNull
    public final TextView titleText;
    /**
     * Starts with every bit set; 0x1 is the counter, 0x2 the whole item, 0x4 to 0x20 single item
     * properties and 0x40 a full invalidation.
     */
    public long mDirtyFlags = -1L;

    public NotificationDetailViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the number of views mapBindings collects from the layout into the bindings
        // array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public void setItem(@Nullable NotificationDetailItem item) {
        // Observing the new item under local id 1 makes its property changes arrive through
        // onFieldChange as onItemChanged calls.
        updateRegistration(1, item);
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Flags are copied and zeroed in one synchronized block, so changes that arrive during
        // binding set fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int counterVisibility = 0;
        NotificationDetailItem item = this.mItem;
        java.lang.String itemDA = null;
        java.lang.String itemAction = null;
        java.lang.String itemDesc = null;
        java.lang.String itemClick = null;

        // Each mask combines 0x40 (invalidate all), 0x2 (new item) and one property bit; for
        // example, 0x46 reloads desc when desc changed, the item was replaced or everything was
        // invalidated.
        if ((dirtyFlags & 0x7fL) != 0) {


            // With no item each string stays null and the visibility stays 0, so the views below
            // are cleared rather than left stale.
            if (((dirtyFlags & 0x46L) != 0)) {
                if (item != null) {
                    // read item.desc
                    itemDesc = item.getDesc();
                }
            }
            if (((dirtyFlags & 0x62L) != 0)) {
                if (item != null) {
                    // read item.da
                    itemDA = item.getDa();
                }
            }
            if (((dirtyFlags & 0x43L) != 0)) {
                ObservableInt counter = null;
                if (item != null) {
                    // read counter
                    counter = item.counter;
                }
                // Re-registering under id 0 moves the observation to the current counter, or drops
                // it when the item or counter is null.
                updateRegistration(0, counter);
                if (counter != null) {
                    // The counter value goes directly to setVisibility, so it has to hold a View
                    // visibility constant.
                    counterVisibility = counter.get();
                }
            }
            if (((dirtyFlags & 0x4aL) != 0)) {
                if (item != null) {
                    // read item.clickToOpenTxt
                    itemClick = item.getClickToOpenTxt();
                }
            }
            if (((dirtyFlags & 0x52L) != 0)) {
                if (item != null) {
                    // read item.actionTxt
                    itemAction = item.getActionTxt();
                }
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {

            this.titleText.setVisibility(counterVisibility);
        }
        if ((dirtyFlags & 0x46L) != 0) {

            TextViewBindingAdapter.setText(this.descText, itemDesc);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            TextViewBindingAdapter.setText(this.actionText, itemAction);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.daText, itemDA);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            TextViewBindingAdapter.setText(this.clickToOpenText, itemClick);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x40 is enough because every view's mask includes it.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCounterChanged((ObservableInt) object, fieldId);
            case 1 :
                return onItemChanged((NotificationDetailItem) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // 75 is the same variable id that setItem notifies; any other id returns false.
            if (75 == variableId) {
                setItem((NotificationDetailItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public NotificationDetailViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields this binding tracks, matching ids 0 and
        // 1.
        super(bindingComponent, root, 2
                , (RelativeLayout) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                );
        this.rootScrollView = (ScrollView) bindings[0];
        // The tags set on the layout's views for lookup are cleared once the views are held in
        // fields.
        this.rootScrollView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.descText.setTag(null);
        this.actionText.setTag(null);
        this.daText.setTag(null);
        this.clickToOpenText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only fieldId 0, a change to the counter value itself, marks bit 0x1; returning true tells
     * the base class that a rebind is needed.
     */
    public final boolean onCounterChanged(ObservableInt counter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field 0 means the whole item changed; 107, 105, 21 and 24 set the desc, click-to-open,
     * action and da bits, matching the masks used in executeBindings.
     */
    public final boolean onItemChanged(NotificationDetailItem item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 107: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 105: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 21: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 24: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
}
