/*
 * Binds an ItemRowViewModel to the views of a row: caption, primary, secondary, value, footer,
 * status, detail and action text; icon, badge, container and title visibility; and the action
 * view's background and click listener. Property callbacks each set one bit of dirtyFlags and
 * request a rebind. executeBindings reads and clears the bits, fetches only the values whose bits
 * are set and writes only those views. The view model's two ObservableInt fields use listener
 * slots 0 and 1, and the view model itself uses slot 2.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class ItemRowBinding extends ItemRowBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These three view ids map to binding slots 13, 14 and 15, which the constructor hands to
        // the base class.
        sViewsWithIds.put(R.id.icon_view, 13);
        sViewsWithIds.put(R.id.view_background, 14);
        sViewsWithIds.put(R.id.caption_text, 15);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ConstraintLayout containerLayout;
    /**
     * Created the first time a non-null view model is bound, then reused for every later view
     * model.
     */
    public ClickHandler clickListener;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with bit 16384
     * alone.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final TextView titleText;

    public ItemRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns sixteen views, indexes 0 to 15, which the other constructor
        // distributes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public void setViewModel(@Nullable ItemRowViewModel viewModel) {
        // Slot 2 tracks the view model itself. Bit 4 is part of every read mask in
        // executeBindings, so a new view model refreshes every view.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Takes and clears the flags under the lock; bits set by callbacks during this pass stay
        // set for the next one.
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int headerRowVModelPrimaryIntGet = 0;
        String valueTextString = null;
        Drawable actionBackgroundDrawable = null;
        int headerRowVModelSecondaryIntGet = 0;
        int iconVisibility = 0;
        String primaryTextString = null;
        String statusTextString = null;
        String footerTextString = null;
        int badgeVisibility = 0;
        String detailTextString = null;
        int actionVisibility = 0;
        ClickHandler actionClickListener = null;
        String actionTextString = null;
        String secondaryTextString = null;
        String captionTextString = null;
        ObservableInt headerRowVModelPrimaryInt = null;
        ObservableInt headerRowVModelSecondaryInt = null;
        ItemRowViewModel viewModel = this.viewModel;

        // 32767 is bits 1 through 16384, meaning any pending change. Each mask below is 16384
        // (full refresh) plus 4 (new view model) plus the bit of the one property it reads. For
        // example, flags of 8 from a captionText change match only 16396, so only the caption text
        // is read and written.
        if ((dirtyFlags & 32767L) != 0L) {
            // 16389 adds bit 1, set when the containerVisibility ObservableInt changes. Slot 0 is
            // then moved to whichever field object the current view model holds.
            if ((dirtyFlags & 16389L) != 0L) {
                // read viewModel.containerVisibility
                if (viewModel != null) {
                    headerRowVModelPrimaryInt = viewModel.containerVisibility;
                }
                updateRegistration(0, headerRowVModelPrimaryInt);
                // With a null view model or a null field the value stays 0, which setVisibility
                // treats as View.VISIBLE.
                if (headerRowVModelPrimaryInt != null) {
                    headerRowVModelPrimaryIntGet = headerRowVModelPrimaryInt.get();
                }
            }
            if ((dirtyFlags & 16516L) != 0L) {
                // read viewModel.valueText
                if (viewModel != null) {
                    valueTextString = viewModel.getValueText();
                }
            }
            if ((dirtyFlags & 18436L) != 0L) {
                // read viewModel.actionBackground
                if (viewModel != null) {
                    actionBackgroundDrawable = viewModel.getActionBackground();
                }
            }
            // 16390 adds bit 2, set when the titleVisibility ObservableInt changes; that field is
            // registered in slot 1.
            if ((dirtyFlags & 16390L) != 0L) {
                // read viewModel.titleVisibility
                if (viewModel != null) {
                    headerRowVModelSecondaryInt = viewModel.titleVisibility;
                }
                updateRegistration(1, headerRowVModelSecondaryInt);
                if (headerRowVModelSecondaryInt != null) {
                    headerRowVModelSecondaryIntGet = headerRowVModelSecondaryInt.get();
                }
            }
            // Plain getters like this one have no listener slot; their updates come through the
            // view model's own property ids in onViewModelFieldChanged.
            if ((dirtyFlags & 16404L) != 0L) {
                // read viewModel.iconVisibility
                if (viewModel != null) {
                    iconVisibility = viewModel.getIconVisibility();
                }
            }
            if ((dirtyFlags & 16420L) != 0L) {
                // read viewModel.primaryText
                if (viewModel != null) {
                    primaryTextString = viewModel.getPrimaryText();
                }
            }
            if ((dirtyFlags & 17412L) != 0L) {
                // read viewModel.statusText
                if (viewModel != null) {
                    statusTextString = viewModel.getStatusText();
                }
            }
            if ((dirtyFlags & 16452L) != 0L) {
                // read viewModel.footerText
                if (viewModel != null) {
                    footerTextString = viewModel.getFooterText();
                }
            }
            if ((dirtyFlags & 16900L) != 0L) {
                // read viewModel.badgeVisibility
                if (viewModel != null) {
                    badgeVisibility = viewModel.getBadgeVisibility();
                }
            }
            if ((dirtyFlags & 24580L) != 0L) {
                // read viewModel.detailText
                if (viewModel != null) {
                    detailTextString = viewModel.getDetailText();
                }
            }
            // 16388 has no property bit of its own, so the action visibility and click listener
            // refresh only for a new view model or a full refresh.
            if ((dirtyFlags & 16388L) != 0L) {
                // read viewModel.actionVisibility
                if (viewModel != null) {
                    actionVisibility = viewModel.getActionVisibility();
                    if (this.clickListener == null) {
                        this.clickListener = new ClickHandler();
                    }
                    // The view model is non-null here, so withViewModel returns the shared
                    // handler. With a null view model, actionClickListener stays null and the
                    // action view's listener is cleared below.
                    actionClickListener = this.clickListener.withViewModel(viewModel);
                }
            }
            if ((dirtyFlags & 20484L) != 0L) {
                // read viewModel.actionText
                if (viewModel != null) {
                    actionTextString = viewModel.getActionText();
                }
            }
            if ((dirtyFlags & 16644L) != 0L) {
                // read viewModel.secondaryText
                if (viewModel != null) {
                    secondaryTextString = viewModel.getSecondaryText();
                }
            }
            if ((dirtyFlags & 16396L) != 0L) {
                // read viewModel.captionText
                if (viewModel != null) {
                    captionTextString = viewModel.getCaptionText();
                }
            }
        }
        // Each write reuses its read mask, so a view is touched only when its value was just read.
        // With a null view model the defaults, null text and 0 visibility, are written.
        if ((dirtyFlags & 18436L) != 0L) {
            ViewBindingAdapter.setBackground(this.actionView, actionBackgroundDrawable);
        }
        if ((dirtyFlags & 16388L) != 0L) {
            // The action view gets its listener, visibility, background and text from four
            // separate masks, so a change to one leaves the others alone.
            this.actionView.setOnClickListener(actionClickListener);
            this.actionView.setVisibility(actionVisibility);
        }
        if ((dirtyFlags & 20484L) != 0L) {
            TextViewBindingAdapter.setText(this.actionView, actionTextString);
        }
        if ((dirtyFlags & 16420L) != 0L) {
            TextViewBindingAdapter.setText(this.primaryText, primaryTextString);
        }
        if ((dirtyFlags & 16644L) != 0L) {
            TextViewBindingAdapter.setText(this.secondaryText, secondaryTextString);
        }
        if ((dirtyFlags & 16404L) != 0L) {
            this.iconView.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 16389L) != 0L) {
            this.containerLayout.setVisibility(headerRowVModelPrimaryIntGet);
        }
        if ((dirtyFlags & 16390L) != 0L) {
            this.titleText.setVisibility(headerRowVModelSecondaryIntGet);
        }
        if ((dirtyFlags & 16396L) != 0L) {
            TextViewBindingAdapter.setText(this.captionText, captionTextString);
        }
        if ((dirtyFlags & 16900L) != 0L) {
            // The badge and the status text share badgeVisibility, so both change together on bit
            // 512, while the status text's content follows bit 1024.
            this.badgeView.setVisibility(badgeVisibility);
            this.statusText.setVisibility(badgeVisibility);
        }
        if ((dirtyFlags & 16516L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, valueTextString);
        }
        if ((dirtyFlags & 16452L) != 0L) {
            TextViewBindingAdapter.setText(this.footerText, footerTextString);
        }
        if ((dirtyFlags & 17412L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, statusTextString);
        }
        if ((dirtyFlags & 24580L) != 0L) {
            TextViewBindingAdapter.setText(this.detailText, detailTextString);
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
            // 16384 alone matches every mask, forcing a full read and write on the next pass.
            dirtyFlags = 16384L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls: 0 is containerVisibility, 1 is
        // titleVisibility and 2 is the view model. An unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onPrimaryIntChanged((ObservableInt) object, fieldId);
            case 1 :
                return onSecondaryIntChanged((ObservableInt) object, fieldId);
            case 2 :
                return onViewModelFieldChanged((ItemRowViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 43 is accepted; any other id returns false and leaves the view model as
        // it was.
        if (43 == variableId) {
            setViewModel((ItemRowViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public ItemRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of listener slots. The other arguments pass thirteen of the sixteen
        // mapped views to the base class, while slots 0, 1 and 12 are kept here as the root,
        // container and title.
        super(bindingComponent, root, 3
            , (TextView) bindings[10], (TextView) bindings[4], (TextView) bindings[7]
            , (TextView) bindings[3], (TextView) bindings[2], (AppCompatTextView) bindings[15]
            , (RelativeLayout) bindings[13], (LinearLayout) bindings[14], (TextView) bindings[8]
            , (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[9]
            , (TextView) bindings[11]);
        // Clears the tags mapBindings used to find these views. The root is then tied to this
        // binding, and invalidateAll schedules the first full bind.
        this.actionView.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.titleText = (TextView) bindings[12];
        this.titleText.setTag(null);
        this.captionText.setTag(null);
        this.badgeView.setTag(null);
        this.valueText.setTag(null);
        this.footerText.setTag(null);
        this.statusText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * One reusable listener that forwards clicks to the onActionClick of the view model it last
     * received.
     */
    public static class ClickHandler implements View.OnClickListener {
        public ItemRowViewModel viewModel;
        /**
         * Stores the view model and returns itself. For a null view model it returns null, and
         * that null is what setOnClickListener then receives.
         */
        public ClickHandler withViewModel(ItemRowViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.viewModel.onActionClick(view);
        }
    }
    public final boolean onPrimaryIntChanged(ObservableInt headerRowVModelPrimaryInt, int fieldId) {
        // Each ObservableInt callback sets only its own bit, and only for field id 0; any other id
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSecondaryIntChanged(ObservableInt headerRowVModelSecondaryInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onViewModelFieldChanged(ItemRowViewModel viewModel, int fieldId) {
        // Field id 0 marks the whole view model with bit 4, which refreshes every view. Each named
        // property id sets one bit, so only its mask fires. Any unlisted id returns false and sets
        // no bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        // captionText
        else if (fieldId == 71) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        // iconVisibility
        else if (fieldId == 121) {
            synchronized (this) {
                dirtyFlags |= 16L;
            }
            return true;
        }
        // primaryText
        else if (fieldId == 18) {
            synchronized (this) {
                dirtyFlags |= 32L;
            }
            return true;
        }
        // footerText
        else if (fieldId == 16) {
            synchronized (this) {
                dirtyFlags |= 64L;
            }
            return true;
        }
        // valueText
        else if (fieldId == 20) {
            synchronized (this) {
                dirtyFlags |= 128L;
            }
            return true;
        }
        // secondaryText
        else if (fieldId == 32) {
            synchronized (this) {
                dirtyFlags |= 256L;
            }
            return true;
        }
        // badgeVisibility
        else if (fieldId == 123) {
            synchronized (this) {
                dirtyFlags |= 512L;
            }
            return true;
        }
        // statusText
        else if (fieldId == 106) {
            synchronized (this) {
                dirtyFlags |= 1024L;
            }
            return true;
        }
        // actionBackground
        else if (fieldId == 9) {
            synchronized (this) {
                dirtyFlags |= 2048L;
            }
            return true;
        }
        // actionText
        else if (fieldId == 61) {
            synchronized (this) {
                dirtyFlags |= 4096L;
            }
            return true;
        }
        // detailText
        else if (fieldId == 90) {
            synchronized (this) {
                dirtyFlags |= 8192L;
            }
            return true;
        }
        return false;
    }
}
