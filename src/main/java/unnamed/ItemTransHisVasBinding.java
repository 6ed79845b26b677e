/*
 * Binds one transaction history row that shows either a prepaid or a postpaid record held by a
 * TransHistoryRowViewModel. Nothing is observed, so the row rebinds only when setItem or
 * invalidateAll sets a dirty bit (1 item, 2 full refresh). executeBindings turns isPostpaid into
 * branch bits, reads fields only from the matching record, formats the amount and the service name
 * through the item, and writes four TextViews, hiding two of them for postpaid.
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

import com.lanretix.topup.model.remote.TransHistoryVASPostpaid;
import com.lanretix.topup.model.remote.TransHistoryVASPrepaid;

public class ItemTransHisVasBinding extends ItemTransHisVasBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIdMap = null;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final TextView chargeText;
    @NonNull
    public final TextView serviceText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView totalText;
    /**
     * Holds only bits 1 and 2; the higher bits exist just in executeBindings' local copy.
     */
    public long dirtyFlags = -1L;

    public ItemTransHisVasBinding(@Nullable DataBindingComponent parent, @NonNull View view) {
        this(parent, view, ViewDataBinding.mapBindings(parent, view, 5, includes, viewIdMap));
    }

    @Override
    public void setItem(@Nullable TransHistoryRowViewModel Item) {
        // The item is not registered for change events, so later changes inside it show only after
        // setItem or invalidateAll.
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags  |= 1L;
        }

        // 66 is the item's variable id, also checked in setVariable.
        this.notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        boolean isPostpaid = false;
        String noChargeAmount = null;
        String chargeText = null;
        int chargeDesVisible = 0;
        String serviceText = null;
        String servicePckText = null;
        String priceText = null;
        String serverText = null;
        long flagsLocal = 0L;
        synchronized (this) {
            flagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        TransHistoryRowViewModel Item = this.item;
        TransHistoryVASPrepaid itemPrepaid = null;
        // 3 = 1|2, so any item change or full refresh recomputes the whole row.
        if ((flagsLocal & 3L) != 0L) {
            if (Item != null) {
                isPostpaid = Item.isPostpaid;
            }

            if ((flagsLocal & 3L) != 0L) {
                if (isPostpaid) {
                    // Postpaid sets 8, 32, 128, 512 and 2048; prepaid sets 4, 16, 64, 256 and
                    // 1024. The masks below read values only for the chosen branch.
                    flagsLocal |= 8L | 32L | 128L | 512L | 2048L;
                } else {
                    flagsLocal |= 4L | 16L | 64L | 256L | 1024L;
                }
            }

            // 8 is View.GONE and 0 is View.VISIBLE, so charge and service texts are hidden for
            // postpaid rows, whose record has no charge time.
            chargeDesVisible = isPostpaid ? 8 : 0;
        }

        TransHistoryVASPostpaid itemPostpaid = null;
        String chargeDateTime = null;
        // 1108 = 4+16+64+1024, the prepaid bits that read fields from Item.prepaid.
        if ((flagsLocal & 1108L) != 0L) {
            if (Item != null) {
                itemPrepaid = (TransHistoryVASPrepaid) Item.prepaid;
            }

            // 68 = 4|64: the charge time is read once and feeds both the date text (bit 64) and
            // the time text (bit 4).
            if ((flagsLocal & 68L) != 0L) {
                if (itemPrepaid != null) {
                    chargeDateTime = itemPrepaid.getChargeDatetime();
                }

                if ((flagsLocal & 64L) != 0L && Item != null) {
                    chargeText = Item.getDateText(chargeDateTime);
                }

                if ((flagsLocal & 4L) != 0L && Item != null) {
                    serviceText = Item.getTimeText(chargeDateTime);
                }
            }

            if ((flagsLocal & 16L) != 0L && itemPrepaid != null) {
                noChargeAmount = itemPrepaid.getCharge();
            }

            // The package name is read only for prepaid rows, through bit 1024.
            if ((flagsLocal & 1024L) != 0L && itemPrepaid != null) {
                servicePckText = itemPrepaid.getSerPckName();
            }
        }

        // Bit 32 is set only for postpaid, so priceText here comes from Item.postpaid.
        if ((flagsLocal & 32L) != 0L) {
            if (Item != null) {
                itemPostpaid = (TransHistoryVASPostpaid) Item.postpaid;
            }

            if (itemPostpaid != null) {
                priceText = itemPostpaid.getCharge();
            }
        }

        // 2048 is set only for postpaid, so the service name is fetched only for those rows.
        if ((flagsLocal & 2048L) != 0L && Item != null) {
            serverText = Item.getServiceName();
        }

        if ((flagsLocal & 3L) != 0L) {
            // For postpaid, the date and time texts become empty, the amount comes from the
            // postpaid charge and the package text becomes the service name.
            if (isPostpaid) {
                serviceText = "";
                noChargeAmount = priceText;
                chargeText = "";
                servicePckText = serverText;
            }

            // Prepaid example: bits 4, 16, 64 and 1024 fill the time, charge, date and package
            // name; totalText then gets formatCharge of the charge, and priceText is reused for
            // formatServiceName of the package name. A null item blanks both.
            if (Item != null) {
                noChargeAmount = Item.formatCharge(noChargeAmount);
                priceText = Item.formatServiceName(servicePckText);
            } else {
                noChargeAmount = null;
                priceText = null;
            }
        }

        // Every rebind requested by setItem or invalidateAll sets bit 1 or 2, so each one updates
        // all four texts and both visibilities.
        if ((flagsLocal & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.chargeText, chargeText);
            this.chargeText.setVisibility(chargeDesVisible);
            TextViewBindingAdapter.setText(this.serviceText, (CharSequence) serviceText);
            this.serviceText.setVisibility(chargeDesVisible);
            TextViewBindingAdapter.setText(this.priceText, (CharSequence) priceText);
            TextViewBindingAdapter.setText(this.totalText, (CharSequence) noChargeAmount);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags  != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 requests a full refresh and passes mask 3 like the item bit.
            this.dirtyFlags  = 2L;
        }

        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object view, int fieldId) {
        // No observables are registered (the constructor passes 0 slots), so no change events are
        // handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (66 == variableId) {
            this.setItem((TransHistoryRowViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public ItemTransHisVasBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 listener slots and a null viewIdMap: all five views carry bindings, at slots 0 to 4.
        super(bindingComponent, root, 0);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag((Object) null);
        this.chargeText = (TextView) bindings[1];
        this.chargeText.setTag((Object) null);
        this.serviceText = (TextView) bindings[2];
        this.serviceText.setTag((Object) null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag((Object) null);
        this.totalText = (TextView) bindings[4];
        this.totalText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
