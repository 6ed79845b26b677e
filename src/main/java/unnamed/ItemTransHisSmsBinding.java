/*
 * Binds one SMS transaction-history row into four text views: time, date, called number and
 * charge. Setting the history, or a full refresh, marks the row dirty. executeBindings then reads
 * isPostpaid and adds one of two groups of derived bits to its local copy of the flags. Those bits
 * decide whether the values come from the view model and its postpaid record, or from its prepaid
 * record. Charge and number pass through the view model's converters before all four texts are set
 * together.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanretix.topup.model.remote.TransHistorySMSPostpaid;
import com.lanretix.topup.model.remote.TransHistorySMSPrepaid;

public class ItemTransHisSmsBinding extends HistoryRowBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final TextView chargeText;

    /**
     * Only 0x1 (history set) and 0x2 (full refresh) are ever stored here. The higher bits are
     * added only to the local copy in executeBindings.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds = null;
    }

    public ItemTransHisSmsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map, so the five views are found in slots 0 to 4, matching the casts in the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ItemTransHisSmsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.timeText = (TextView)bindings[1];
        this.timeText.setTag(null);
        this.dateText = (TextView)bindings[2];
        this.dateText.setTag(null);
        this.numberText = (TextView)bindings[3];
        this.numberText.setTag(null);
        this.chargeText = (TextView)bindings[4];
        this.chargeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so a full refresh recomputes and resets every
                // text.
                dirtyFlags = 0x2L;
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
        // Only variable id 66 is accepted; a value that is not a TransHistoryRowViewModel fails
        // the cast.
        if (66 == variableId) {
            setHistory((TransHistoryRowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHistory(@Nullable TransHistoryRowViewModel History) {
        // There is no updateRegistration here and onFieldChange returns false. Changes inside the
        // history object therefore do not trigger a rebind; only calling this setter again does.
        this.mHistory = History;
        synchronized(this) {
            dirtyFlags |= 0x1L;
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
        // The flags are copied and cleared atomically, so the derived bits added below never leak
        // into the stored field.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TransHistoryRowViewModel history = mHistory;
        boolean historyIsPostpaid = false;

        // 0x3 means the history was set or a full refresh was requested. This branch then picks
        // one group of derived bits.
        if ((dirtyFlags & 0x3L) != 0) {
            if (history != null) {
                // read history.isPostpaid
                historyIsPostpaid = history.isPostpaid;
            }
            // postpaid rows use the view model's own values, prepaid rows the prepaid record
            if(historyIsPostpaid) {
                    // Postpaid bits: 0x8 date, 0x20 charge, 0x80 time and 0x200 called number.
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
            else {
                    // Prepaid bits: 0x4 date, 0x10 charge, 0x40 time and 0x100 called number. A
                    // null history also lands here, because historyIsPostpaid stays false.
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
            }
        }

        String historyGetCharge = null;
        if ((dirtyFlags & 0x20L) != 0 && history != null) {
            // read history.charge
            historyGetCharge = history.getCharge();
        }

        String historyPostpaidCalledNumber = null;
        if ((dirtyFlags & 0x200L) != 0) {
            TransHistorySMSPostpaid historyPostpaid = null;
            if (history != null) {
                historyPostpaid = (TransHistorySMSPostpaid) history.postpaid;
            }
            if (historyPostpaid != null) {
                historyPostpaidCalledNumber = historyPostpaid.getCalledNumber();
            }
        }

        String historyPrepaidTime = null;
        String historyPrepaidCharge = null;
        String historyPrepaidCalledNumber = null;
        String historyPrepaidDate = null;
        // 0x154 is the union of the four prepaid bits, so the prepaid record is cast and read only
        // on the prepaid path.
        if ((dirtyFlags & 0x154L) != 0) {
            TransHistorySMSPrepaid historyPrepaid = null;
            if (history != null) {
                historyPrepaid = (TransHistorySMSPrepaid) history.prepaid;
            }
            // 0x44 covers date and time, which both come from one start datetime string formatted
            // two ways.
            if ((dirtyFlags & 0x44L) != 0) {
                String staDatetime = null;
                if (historyPrepaid != null) {
                    staDatetime = historyPrepaid.getStaDatetime();
                }
                if ((dirtyFlags & 0x4L) != 0 && history != null) {
                    historyPrepaidDate = history.formatDate(staDatetime);
                }
                if ((dirtyFlags & 0x40L) != 0 && history != null) {
                    historyPrepaidTime = history.formatTime(staDatetime);
                }
            }
            if ((dirtyFlags & 0x10L) != 0 && historyPrepaid != null) {
                historyPrepaidCharge = historyPrepaid.getCharge();
            }
            if ((dirtyFlags & 0x100L) != 0 && historyPrepaid != null) {
                historyPrepaidCalledNumber = historyPrepaid.getCalledNumber();
            }
        }

        String historyGetDate = (dirtyFlags & 0x8L) != 0 && history != null ? history.getDate() : null;
        String historyGetTime = (dirtyFlags & 0x80L) != 0 && history != null ? history.getTime() : null;

        String timeValue = null;
        String dateValue = null;
        String numberValue = null;
        String chargeValue = null;
        // Example: a prepaid history sets 0x154, so date, time, charge and number come from the
        // prepaid record. Charge and number then pass through convertMoney and convertPhone on
        // either path. With a null history every value stays null, and all four texts are set to
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            dateValue = historyIsPostpaid ? historyGetDate : historyPrepaidDate;
            String charge = historyIsPostpaid ? historyGetCharge : historyPrepaidCharge;
            timeValue = historyIsPostpaid ? historyGetTime : historyPrepaidTime;
            String calledNumber = historyIsPostpaid ? historyPostpaidCalledNumber : historyPrepaidCalledNumber;
            if (history != null) {
                chargeValue = history.convertMoney(charge);
                numberValue = history.convertPhone(calledNumber);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, timeValue);
            TextViewBindingAdapter.setText(this.dateText, dateValue);
            TextViewBindingAdapter.setText(this.numberText, numberValue);
            TextViewBindingAdapter.setText(this.chargeText, chargeValue);
        }
    }
}
