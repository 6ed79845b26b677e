/*
 * Data-binding class for a transaction-history row that shows the date, time, package and amount
 * of either a postpaid or a prepaid record. The TransHistoryRowViewModel is not observed, so only
 * setViewModel or invalidateAll trigger a rebind. executeBindings picks the branch from isPostpaid
 * and adds read flags for that branch's values. It fetches only those values and formats them
 * through the model before setting all four text views.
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

import com.lanretix.topup.model.remote.TransHistoryDataPostpaid;
import com.lanretix.topup.model.remote.TransHistoryDataPrepaid;

public class ItemTransHisDataBinding extends ItemTransHisDataBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView amountTextView;
    @NonNull
    public final TextView packageTextView;
    @NonNull
    public final TextView timeTextView;
    @NonNull
    public final TextView dateTextView;
    @NonNull
    public final FrameLayout container;

    /**
     * Bit 0x1 means the model was set and 0x2 means a full invalidate. Higher bits are never
     * stored in this field; executeBindings adds them only to its local copy.
     */
    public long dirtyFlags = -1;

    public ItemTransHisDataBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 5 slots: container at 0, then date at 1, time at 2, package at 3 and amount at 4.
        this(component, root,
                ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    public ItemTransHisDataBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 0 observed fields: the row model is read once per bind, so a change inside it is shown
        // only after another setViewModel or invalidateAll.
        super(component, root, 0
        );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.amountTextView = (TextView) bindings[4];
        this.amountTextView.setTag(null);
        this.dateTextView = (TextView) bindings[1];
        this.dateTextView.setTag(null);
        this.packageTextView = (TextView) bindings[3];
        this.packageTextView.setTag(null);
        this.timeTextView = (TextView) bindings[2];
        this.timeTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 66 is the generated id of the viewModel variable; other ids return false.
        if (66 == variableId) {
            setViewModel((TransHistoryRowViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TransHistoryRowViewModel viewModel) {
        // No updateRegistration call here, so this binding never hears about changes made inside
        // the model.
        this.viewModel = viewModel;
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TransHistoryRowViewModel viewModel = this.viewModel;
        boolean isPostpaid = false;

        // Branch choice: a null model counts as prepaid, because isPostpaid stays false.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                isPostpaid = viewModel.isPostpaid;
            }
            // mark the postpaid or the prepaid values for reading
            if (isPostpaid) {
                // Postpaid read flags are 0x8 time, 0x20 package, 0x80 date and 0x200 amount;
                // prepaid flags are 0x4 time, 0x10 package, 0x40 date and 0x100 amount. For
                // example, a postpaid model with dirty 0x1 becomes 0x2a9.
                dirtyFlags = dirtyFlags | 0x8L | 0x20L | 0x80L | 0x200L;
            } else {
                dirtyFlags = dirtyFlags | 0x4L | 0x10L | 0x40L | 0x100L;
            }
        }

        String postpaidAmount = null;
        String postpaidTime = null;
        String postpaidDate = null;
        String postpaidPackage = null;
        // 0x2a8 is the OR of the four postpaid flags, so this block runs only on the postpaid
        // branch; for example, 0x2a9 & 0x2a8 = 0x2a8.
        if ((dirtyFlags & 0x2a8L) != 0) {
            TransHistoryDataPostpaid postpaidData = null;
            if (viewModel != null) {
                postpaidData = viewModel.postpaidData;
            }
            if ((dirtyFlags & 0x200L) != 0 && postpaidData != null) {
                postpaidAmount = postpaidData.getPackageValue();
            }
            // 0x88 is time | date: the start datetime is read once and formatted both ways.
            if ((dirtyFlags & 0x88L) != 0) {
                String staDatetime = null;
                if (postpaidData != null) {
                    staDatetime = postpaidData.getStaDatetime();
                }
                if ((dirtyFlags & 0x8L) != 0 && viewModel != null) {
                    postpaidTime = viewModel.formatTime(staDatetime);
                }
                if ((dirtyFlags & 0x80L) != 0 && viewModel != null) {
                    postpaidDate = viewModel.formatDate(staDatetime);
                }
            }
            if ((dirtyFlags & 0x20L) != 0 && postpaidData != null) {
                postpaidPackage = postpaidData.getPckCode();
            }
        }

        String prepaidDate = null;
        String prepaidTime = null;
        String prepaidPackage = null;
        String prepaidAmount = null;
        // 0x154 is the OR of the prepaid flags. For example, a prepaid model with dirty 0x2
        // becomes 0x156, and 0x156 & 0x154 ≠ 0.
        if ((dirtyFlags & 0x154L) != 0) {
            TransHistoryDataPrepaid prepaidData = null;
            if (viewModel != null) {
                prepaidData = viewModel.prepaidData;
            }
            // 0x44 is time | date, both taken from the charge datetime.
            if ((dirtyFlags & 0x44L) != 0) {
                String chargeDatetime = null;
                if (prepaidData != null) {
                    chargeDatetime = prepaidData.getChargeDatetime();
                }
                if ((dirtyFlags & 0x40L) != 0 && viewModel != null) {
                    prepaidDate = viewModel.formatDate(chargeDatetime);
                }
                if ((dirtyFlags & 0x4L) != 0 && viewModel != null) {
                    prepaidTime = viewModel.formatTime(chargeDatetime);
                }
            }
            if ((dirtyFlags & 0x10L) != 0 && prepaidData != null) {
                prepaidPackage = prepaidData.getSerPckName();
            }
            if ((dirtyFlags & 0x100L) != 0 && prepaidData != null) {
                prepaidAmount = prepaidData.getCharge();
            }
        }

        String dateText = null;
        String timeText = null;
        String packageText = null;
        String amountText = null;
        // Picks the branch's raw values; every displayed text still goes through a model
        // formatter, so with a null model all four views get null.
        if ((dirtyFlags & 0x3L) != 0) {
            timeText = isPostpaid ? postpaidTime : prepaidTime;
            String packageCode = isPostpaid ? postpaidPackage : prepaidPackage;
            dateText = isPostpaid ? postpaidDate : prepaidDate;
            String amount = isPostpaid ? postpaidAmount : prepaidAmount;
            if (viewModel != null) {
                packageText = viewModel.formatPackage(packageCode);
                amountText = viewModel.formatAmount(amount);
            }
        }
        // All four views are rewritten together on either the model bit or the invalidate bit; no
        // single view is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.dateTextView, dateText);
            TextViewBindingAdapter.setText(this.timeTextView, timeText);
            TextViewBindingAdapter.setText(this.packageTextView, packageText);
            TextViewBindingAdapter.setText(this.amountTextView, amountText);
        }
    }
}
