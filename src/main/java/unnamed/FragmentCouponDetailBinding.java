/*
 * Data binding for a coupon detail card that copies seven observable fields of a
 * CouponDetailBinder into inherited and local views. Each observable, the view model and a full
 * invalidation own one bit of dirtyFlags. Change callbacks set bits and request a rebind.
 * executeBindings then takes and clears the bits under the object lock and updates only the views
 * whose mask intersects them. The same pass re-registers listeners on whatever observables the
 * current view model holds. A cached ClickHandler forwards clicks on six views to the view model.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class FragmentCouponDetailBinding extends BaseCardBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Views with no binding tag are located by id and stored in slots 11 to 13 of the bindings
        // array. The tagged views fill the remaining slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expandableView, 11);
        sViewsWithIds.put(R.id.titleViewAlt, 12);
        sViewsWithIds.put(R.id.subtitleViewAlt, 13);
    }

    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView statusView;
    @Nullable
    public ClickHandler clickHandler;

    /**
     * Bit layout: 1 usageConditionText, 2 usedMarkerVisibility, 4 useButtonVisibility, 8
     * usageStatusText, 16 summaryText, 32 icon, 64 effectTimeText, 128 view model replaced, 256
     * full invalidation. The -1 initial value is overwritten by invalidateAll at the end of the
     * constructor.
     */
    public long dirtyFlags = -1L;

    public FragmentCouponDetailBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // The 14 slots hold slots 0 to 10 for tagged views and 11 to 13 for the id-mapped views
        // above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, sIncludes, sViewsWithIds));
    }

    public FragmentCouponDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 7 passed up is the count of local observable ids (0 to 6) that updateRegistration
        // and onFieldChange use. The slot casts must match the layout, or construction fails with
        // a ClassCastException.
        super(component, root, 7, (TextView) bindings[2], (ImageView)
                bindings[11], (AppCompatTextView) bindings[5], (ImageView) bindings[7], (ImageView)
                bindings[8], (ImageView) bindings[10], (ImageView) bindings[9], (TextView) bindings[13], (TextView) bindings[6], (View) bindings[12]);
        // Clearing the binding tags keeps the views from being mapped again as bound views.
        this.effectTimeView.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.statusView = (TextView) bindings[4];
        this.statusView.setTag(null);
        this.detailView.setTag(null);
        this.inviteView.setTag(null);
        this.couponView.setTag(null);
        this.shareView.setTag(null);
        this.moreView.setTag(null);
        this.useButton.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to run every branch, because bit 256 is part of every
        // mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 256. This still refreshes everything, because each mask in
            // executeBindings includes it.
            this.dirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one set before the pending rebind has run, counts as pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 115 is accepted. Any other id returns false so the caller knows the
        // variable does not belong to this layout.
        if (115 == variableId) {
            setViewModel((CouponDetailBinder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CouponDetailBinder ViewModel) {
        // The view model is not registered as an observable here. Only its fields are, and that
        // happens inside executeBindings, so the new model's fields are picked up through bit 128.
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. For example,
        // slot 4 is summaryText and arrives at onStatusChanged, whatever the handler names
        // suggest. An unknown id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onLabelChanged((ObservableField) object, fieldId);
            case 1:
                return onVisibleChanged((ObservableInt) object, fieldId);
            case 2:
                return onCountChanged((ObservableInt) object, fieldId);
            case 3:
                return onSubtitleChanged((ObservableField) object, fieldId);
            case 4:
                return onStatusChanged((ObservableField) object, fieldId);
            case 5:
                return onIconChanged((ObservableField) object, fieldId);
            case 6:
                return onTitleChanged((ObservableField) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is what ObservableField and ObservableInt send on set(). Only that marks bit 1
     * (usageConditionText, slot 0), and the true result lets the framework schedule a rebind.
     * Every handler below follows this same pattern with its own bit.
     */
    public final boolean onLabelChanged(ObservableField<String> viewModelUsageConditionText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, usedMarkerVisibility, bit 2.
     */
    public final boolean onVisibleChanged(ObservableInt viewModelUsedMarkerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, useButtonVisibility, bit 4.
     */
    public final boolean onCountChanged(ObservableInt viewModelUseButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, usageStatusText, bit 8.
     */
    public final boolean onSubtitleChanged(ObservableField<String> viewModelUsageStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, summaryText, bit 16.
     */
    public final boolean onStatusChanged(ObservableField<String> viewModelSummaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, icon, bit 32.
     */
    public final boolean onIconChanged(ObservableField<Drawable> viewModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, effectTimeText, bit 64.
     */
    public final boolean onTitleChanged(ObservableField<String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        String usageConditionTextGet = null;
        String usageStatusTextGet = null;
        String summaryTextGet = null;
        int usedMarkerVisibilityGet = 0;
        int useButtonVisibilityGet = 0;
        Drawable iconGet = null;
        String effectTimeTextGet = null;
        long dirtyFlags;
        // The bits are copied and cleared atomically, so a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CouponDetailBinder viewModel = this.viewModel;
        ObservableField<String> usageConditionText;
        ObservableInt usedMarkerVisibility;
        ObservableField<String> usageStatusText;
        ObservableField<String> summaryText;
        ObservableField<Drawable> icon;
        ObservableField<String> effectTimeText;

        // 511 covers all nine bits. When none is set, no observable is read.
        if ((dirtyFlags & 511) != 0) {
            // Each mask is one observable's bit plus 384 (view model replaced or full
            // invalidation). 385 = 256 + 128 + 1 reads usageConditionText when it changed or the
            // model changed.
            if ((dirtyFlags & 385) != 0) {
                if (viewModel != null) {
                    usageConditionText = viewModel.usageConditionText;
                } else {
                    usageConditionText = null;
                }
                // Re-points listener slot 0 at the current observable, or drops it when the view
                // model is null. Without this, a replaced model's fields would go unobserved.
                updateRegistration(0, usageConditionText);
                // With a null view model or field, the text stays null and the int values stay 0.
                if (usageConditionText != null) {
                    usageConditionTextGet = usageConditionText.get();
                }
            }
            if ((dirtyFlags & 386) != 0) {
                if (viewModel != null) {
                    usedMarkerVisibility = viewModel.usedMarkerVisibility;
                } else {
                    usedMarkerVisibility = null;
                }
                updateRegistration(1, usedMarkerVisibility);
                if (usedMarkerVisibility != null) {
                    usedMarkerVisibilityGet = usedMarkerVisibility.get();
                }
            }
            if ((dirtyFlags & 388) != 0) {
                ObservableInt useButtonVisibility;
                if (viewModel != null) {
                    useButtonVisibility = viewModel.useButtonVisibility;
                } else {
                    useButtonVisibility = null;
                }
                updateRegistration(2, useButtonVisibility);
                if (useButtonVisibility != null) {
                    useButtonVisibilityGet = useButtonVisibility.get();
                }
            }
            if ((dirtyFlags & 392) != 0) {
                if (viewModel != null) {
                    usageStatusText = viewModel.usageStatusText;
                } else {
                    usageStatusText = null;
                }
                updateRegistration(3, usageStatusText);
                if (usageStatusText != null) {
                    usageStatusTextGet = usageStatusText.get();
                }
            }
            // Worked case: summaryText.set(...) leads onFieldChange(4) to set bit 16. The next
            // pass sees 16 & 400 = 16, while every other mask yields 0, so only titleView is
            // updated.
            if ((dirtyFlags & 400) != 0) {
                if (viewModel != null) {
                    summaryText = viewModel.summaryText;
                } else {
                    summaryText = null;
                }
                updateRegistration(4, summaryText);
                if (summaryText != null) {
                    summaryTextGet = summaryText.get();
                }
            }
            if ((dirtyFlags & 416) != 0) {
                if (viewModel != null) {
                    icon = viewModel.icon;
                } else {
                    icon = null;
                }
                updateRegistration(5, icon);
                if (icon != null) {
                    iconGet = icon.get();
                }
            }
            if ((dirtyFlags & 448) != 0) {
                if (viewModel != null) {
                    effectTimeText = viewModel.effectTimeText;
                } else {
                    effectTimeText = null;
                }
                updateRegistration(6, effectTimeText);
                if (effectTimeText != null) {
                    effectTimeTextGet = effectTimeText.get();
                }
            }
        }
        // The apply phase reuses the same masks, so a view is touched only when its value was just
        // read.
        if ((dirtyFlags & 448) != 0) {
            TextViewBindingAdapter.setText(this.effectTimeView, effectTimeTextGet);
        }
        if ((dirtyFlags & 400) != 0) {
            TextViewBindingAdapter.setText(this.titleView, summaryTextGet);
        }
        // subtitleView shows usageConditionText.
        if ((dirtyFlags & 385) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, usageConditionTextGet);
        }
        if ((dirtyFlags & 386) != 0) {
            // The raw int from the view model is passed straight to setVisibility. It is 0 when
            // the model is null.
            this.statusView.setVisibility(usedMarkerVisibilityGet);
        }
        // 384 = view model replaced or full invalidation. Listeners depend only on which model is
        // bound, not on its fields.
        if ((dirtyFlags & 384) != 0) {
            ClickHandler onClickListener = null;
            if (viewModel != null) {
                // One ClickHandler is created lazily and reused across rebinds, and only its
                // presenter is swapped.
                onClickListener = this.clickHandler;
                if (onClickListener == null) {
                    onClickListener = new ClickHandler();
                    this.clickHandler = onClickListener;
                }
                // The model is non-null here, so setPresenter returns the handler itself.
                onClickListener = onClickListener.setPresenter(viewModel);
            }

            // When the view model is null, the listener stays null and clicks on all six views are
            // detached.
            this.detailView.setOnClickListener(onClickListener);
            this.inviteView.setOnClickListener(onClickListener);
            this.couponView.setOnClickListener(onClickListener);
            this.shareView.setOnClickListener(onClickListener);
            this.moreView.setOnClickListener(onClickListener);
            this.useButton.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 416) != 0) {
            // The icon drawable becomes the use button's background, while the text and visibility
            // below come from two other observables.
            ViewBindingAdapter.setBackground(this.useButton, iconGet);
        }
        if ((dirtyFlags & 392) != 0) {
            TextViewBindingAdapter.setText(this.useButton, usageStatusTextGet);
        }
        if ((dirtyFlags & 388) != 0) {
            this.useButton.setVisibility(useButtonVisibilityGet);
        }
    }

    /**
     * Listener that forwards each click to its current presenter.
     */
    public static class ClickHandler implements View.OnClickListener {
        public CouponDetailBinder presenter;

        public ClickHandler setPresenter(CouponDetailBinder value) {
            this.presenter = value;
            // Returns null for a null presenter, so callers can attach the result directly and
            // clear the listener.
            return (value == null ? null : this);
        }

        @Override
        public void onClick(View v) {
            // executeBindings only attaches the handler once a non-null presenter is set.
            this.presenter.onClick(v);
        }
    }
}
