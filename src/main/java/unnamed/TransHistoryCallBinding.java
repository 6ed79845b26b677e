/*
 * Data binding that fills five text views of a call-history row from a TransHistoryRowViewModel.
 * setItem marks bit 0x1 and requests a rebind. executeBindings first picks a prepaid or postpaid
 * branch from item.isPostpaid and sets extra local bits for it, so only that branch's getters run.
 * It then formats the called number, duration and charge through the item and writes date, time,
 * number, duration and charge. The item is not observed, so a changed item shows only after
 * setItem or invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanretix.topup.model.remote.TransHistoryCallPostpaid;
import com.lanretix.topup.model.remote.TransHistoryCallPrepaid;

public class TransHistoryCallBinding extends TransHistoryBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No id-only views are looked up; all six bindings slots come from views the layout marks
        // for binding.
        sViewsWithIds = null;
    }
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView4;
    @NonNull
    public final TextView mboundView5;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;
    public TransHistoryCallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public TransHistoryCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: nothing is registered, and onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is a full refresh and 0x1 a new item; both fall under the 0x3 checks in
                // executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only variable id 66 sets the item; other ids return false.
        if (66 == variableId) {
            setItem((TransHistoryRowViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable TransHistoryRowViewModel Item) {
        // No updateRegistration here, so changes inside the item are not watched; calling setItem
        // again is what refreshes the row.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step keeps a bit set during this pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        TransHistoryRowViewModel item = mItem;
        // With a null item this stays false, so the prepaid path runs and every value comes out
        // null.
        boolean itemIsPostpaid = false;

        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.isPostpaid
                itemIsPostpaid = item.isPostpaid;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // The extra bits live only in the local copy and select the branch. A postpaid
                // item with dirty 0x1 becomes 0xaa9 (0x1 | 0x8 | 0x20 | 0x80 | 0x200 | 0x800).
                if(itemIsPostpaid) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        // A prepaid item with dirty 0x1 becomes 0x555 (0x1 | 0x4 | 0x10 | 0x40 |
                        // 0x100 | 0x400).
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }
        }

        String itemPrepaidGetCharge;
        String itemPrepaidGetCalledNumber;
        String itemPrepaidGetDuration;
        String formatDateItemGetStaDatetime;
        String formatDateTimeItemGetStaDatetime;
        // 0x554 is the prepaid bit set: 0x555 & 0x554 is nonzero, but the postpaid 0xaa9 & 0x554
        // is 0, so prepaid getters are skipped.
        if ((dirtyFlags & 0x554L) != 0) {
            // read item.prepaid
            TransHistoryCallPrepaid itemPrepaid = item != null ? (TransHistoryCallPrepaid) item.prepaid : null;

            itemPrepaidGetCharge = ((dirtyFlags & 0x100L) != 0 && itemPrepaid != null) ? itemPrepaid.getCharge() : null;
            itemPrepaidGetCalledNumber = ((dirtyFlags & 0x400L) != 0 && itemPrepaid != null) ? itemPrepaid.getCalledNumber() : null;
            itemPrepaidGetDuration = ((dirtyFlags & 0x4L) != 0 && itemPrepaid != null) ? itemPrepaid.getDuration() : null;
            // 0x50 covers the date bit 0x10 and the date-time bit 0x40. staDatetime is read once
            // and feeds both formatDate and formatDateTime.
            if ((dirtyFlags & 0x50L) != 0) {
                // read (itemPrepaid != null) ? itemPrepaid.getStaDatetime() : null
                String itemPrepaidGetStaDatetime = (itemPrepaid != null) ? itemPrepaid.getStaDatetime() : null;
                // read item.formatDate(itemPrepaidGetStaDatetime)
                formatDateItemGetStaDatetime = ((dirtyFlags & 0x10L) != 0 && item != null) ? item.formatDate(itemPrepaidGetStaDatetime) : null;
                // read item.formatDateTime(itemPrepaidGetStaDatetime)
                formatDateTimeItemGetStaDatetime = ((dirtyFlags & 0x40L) != 0 && item != null) ? item.formatDateTime(itemPrepaidGetStaDatetime) : null;
            } else {
                formatDateItemGetStaDatetime = null;
                formatDateTimeItemGetStaDatetime = null;
            }
        } else {
            itemPrepaidGetCharge = null;
            itemPrepaidGetCalledNumber = null;
            itemPrepaidGetDuration = null;
            formatDateItemGetStaDatetime = null;
            formatDateTimeItemGetStaDatetime = null;
        }

        String itemPostpaidGetStaTime;
        String itemPostpaidGetDuration;
        String itemPostpaidGetCalledNumber;
        String itemPostpaidGetStaDate;
        // 0x8a8 holds the postpaid getter bits except 0x200; the postpaid charge is read from
        // item.getPostpaidCharge() rather than from the postpaid record.
        if ((dirtyFlags & 0x8a8L) != 0) {
            // read item.postpaid
            TransHistoryCallPostpaid itemPostpaid = item != null ? (TransHistoryCallPostpaid) item.postpaid : null;

            itemPostpaidGetStaTime = ((dirtyFlags & 0x80L) != 0 && itemPostpaid != null) ? itemPostpaid.getStaTime() : null;
            itemPostpaidGetDuration = ((dirtyFlags & 0x8L) != 0 && itemPostpaid != null) ? itemPostpaid.getDuration() : null;
            itemPostpaidGetCalledNumber = ((dirtyFlags & 0x800L) != 0 && itemPostpaid != null) ? itemPostpaid.getCalledNumber() : null;
            itemPostpaidGetStaDate = ((dirtyFlags & 0x20L) != 0 && itemPostpaid != null) ? itemPostpaid.getStaDate() : null;
        } else {
            itemPostpaidGetStaTime = null;
            itemPostpaidGetDuration = null;
            itemPostpaidGetCalledNumber = null;
            itemPostpaidGetStaDate = null;
        }

        // read item.getPostpaidCharge()
        String itemPostpaidCharge = ((dirtyFlags & 0x200L) != 0 && item != null) ? item.getPostpaidCharge() : null;

        String dateText;
        String timeText;
        String formatCalledNumberItemGetCalledNumber;
        String formatCallDurationItemGetDuration;
        String formatCallChargeItemGetCharge;
        if ((dirtyFlags & 0x3L) != 0) {
            // Postpaid date and time are the record's raw getStaDate and getStaTime values.
            // Prepaid date and time are both derived from one staDatetime via the item's
            // formatters.
            String duration = itemIsPostpaid ? itemPostpaidGetDuration : itemPrepaidGetDuration;
            dateText = itemIsPostpaid ? itemPostpaidGetStaDate : formatDateItemGetStaDatetime;
            timeText = itemIsPostpaid ? itemPostpaidGetStaTime : formatDateTimeItemGetStaDatetime;
            String charge = itemIsPostpaid ? itemPostpaidCharge : itemPrepaidGetCharge;
            String calledNumber = itemIsPostpaid ? itemPostpaidGetCalledNumber : itemPrepaidGetCalledNumber;
            // Duration, charge and called number from either branch pass through the item's format
            // methods; a null item leaves all three null.
            if (item != null) {
                formatCallDurationItemGetDuration = item.formatDuration(duration);
                formatCallChargeItemGetCharge = item.formatCharge(charge);
                formatCalledNumberItemGetCalledNumber = item.formatCalledNumber(calledNumber);
            } else {
                formatCalledNumberItemGetCalledNumber = null;
                formatCallDurationItemGetDuration = null;
                formatCallChargeItemGetCharge = null;
            }
        } else {
            dateText = null;
            formatCalledNumberItemGetCalledNumber = null;
            formatCallDurationItemGetDuration = null;
            formatCallChargeItemGetCharge = null;
            timeText = null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The five views receive, in order, date, time, called number, duration and charge.
            TextViewBindingAdapter.setText(this.mboundView1, dateText);
            TextViewBindingAdapter.setText(this.mboundView2, timeText);
            TextViewBindingAdapter.setText(this.mboundView3, formatCalledNumberItemGetCalledNumber);
            TextViewBindingAdapter.setText(this.mboundView4, formatCallDurationItemGetDuration);
            TextViewBindingAdapter.setText(this.mboundView5, formatCallChargeItemGetCharge);
        }
    }
}
