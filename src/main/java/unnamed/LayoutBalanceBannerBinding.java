/*
 * Data binding for a balance banner layout that binds a CardViewModel's close-button visibility,
 * overlay visibility, title and close click. A bit mask records pending work: 0x1 close visibility
 * changed, 0x2 overlay visibility changed, 0x4 view model set or changed, 0x8 title changed, 0x10
 * full invalidate. Setters and observable callbacks set bits and request a rebind. executeBindings
 * then takes and clears the mask and updates only the views whose bit group is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LayoutBalanceBannerBinding extends LayoutBalanceBannerBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        // Views with no binding expression are found by id at indices 4 to 7; indices 0 to 3 are
        // the views whose tags the constructor clears.
        VIEW_ID_MAP.put(R.id.content, 4);
        VIEW_ID_MAP.put(R.id.close_button, 5);
        VIEW_ID_MAP.put(R.id.unread_alert, 6);
        VIEW_ID_MAP.put(R.id.notice_image, 7);
    }

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final FrameLayout overlay;
    @NonNull
    public final AppCompatTextView titleView;
    // listeners
    public LayoutBalanceBannerBinding.ClickHandler clickHandler;
    // dirty flag
    public long dirtyFlags = -1;

    public LayoutBalanceBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the total view count, one more than the highest index 7. The mask starts as -1, all
        // bits set, until the constructor's invalidateAll assigns 0x10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_ID_MAP));
    }

    public LayoutBalanceBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, the same four that onFieldChange handles.
        super(bindingComponent, root, 4
                , (AppCompatImageView) bindings[5]
                , (FrameLayout) bindings[3]
                , (AppCompatImageView) bindings[7]
                , (ConstraintLayout) bindings[4]
                , (AppCompatTextView) bindings[6]
        );
        this.closeButton.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.overlay = (FrameLayout) bindings[1];
        this.overlay.setTag(null);
        this.titleView = (AppCompatTextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable CardViewModel ViewModel) {
        // Slot 2 registers the view model so its own notifications reach onModelChanged; bit 0x4
        // refreshes every binding that reads from it.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id returns false.
        if (4 == variableId) {
            setViewModel((CardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 alone is enough because every mask tested in
            // executeBindings includes it.
            dirtyFlags = 0x10L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls: 0 close visibility, 1 overlay
        // visibility, 2 view model, 3 title.
        switch (localFieldId) {
            case 0:
                return onCountChanged((ObservableInt) object, fieldId);
            case 1:
                return onIndexChanged((ObservableInt) object, fieldId);
            case 2:
                return onModelChanged((CardViewModel) object, fieldId);
            case 3:
                return onTextChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onCountChanged(ObservableInt ObservableInt, int fieldId) {
        // fieldId 0 means the whole observable changed; any other id returns false, which tells
        // the framework nothing needs rebinding.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onIndexChanged(ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onModelChanged(CardViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onTextChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes that arrive during this pass set fresh
        // bits for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelCloseButtonVisibilityGet = 0;
        int viewModelOverlayVisibilityGet = 0;
        String viewModelTitleGet = null;
        CardViewModel viewModel = this.viewModel;
        LayoutBalanceBannerBinding.ClickHandler viewModelOnCloseClick = null;

        // 0x1f is the union of all five bits; when none is set, no value is read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x15 is 0x10 | 0x4 | 0x1, so the close visibility is re-read on a full invalidate,
            // on a new view model or when its ObservableInt changes.
            if ((dirtyFlags & 0x15L) != 0) {
                // read viewModel.closeButtonVisibility
                ObservableInt viewModelCloseButtonVisibility = viewModel != null ? viewModel.closeButtonVisibility : null;
                // Re-registering slot 0 moves the listener to the current field, or drops it when
                // null. A missing view model or field yields 0, which is View.VISIBLE.
                updateRegistration(0, viewModelCloseButtonVisibility);

                // read viewModel.closeButtonVisibility.get()
                viewModelCloseButtonVisibilityGet = (viewModelCloseButtonVisibility != null ? viewModelCloseButtonVisibility.get() : 0);
            }
            // 0x16 combines the overlay bit 0x2 with the invalidate and view model bits.
            if ((dirtyFlags & 0x16L) != 0) {
                // read viewModel.overlayVisibility
                ObservableInt viewModelOverlayVisibility = viewModel != null ? viewModel.overlayVisibility : null;
                updateRegistration(1, viewModelOverlayVisibility);

                // read viewModel.overlayVisibility.get()
                viewModelOverlayVisibilityGet = (viewModelOverlayVisibility != null ? viewModelOverlayVisibility.get() : 0);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.title
                ObservableField<String> viewModelTitle = viewModel != null ? viewModel.title : null;
                // 0x1c is the title bit 0x8 plus 0x10 and 0x4; a missing title yields null text.
                updateRegistration(3, viewModelTitle);

                // read viewModel.title.get()
                viewModelTitleGet = (viewModelTitle != null ? viewModelTitle.get() : null);
            }
            // The click listener depends only on the view model, so only 0x10 and 0x4 matter.
            if ((dirtyFlags & 0x14L) != 0) {

                // One ClickHandler is created on first use and reused, with only its model
                // swapped.
                if (viewModel != null) {
                    // read viewModel::onCloseClick
                    viewModelOnCloseClick = (((clickHandler == null) ? (clickHandler = new LayoutBalanceBannerBinding.ClickHandler()) : clickHandler).setModel(viewModel));
                }
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The listener stays null when there is no view model, which removes any earlier click
            // listener.
            this.closeButton.setOnClickListener(viewModelOnCloseClick);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.closeButton.setVisibility(viewModelCloseButtonVisibilityGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.overlay.setVisibility(viewModelOverlayVisibilityGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
    }

    public static class ClickHandler implements View.OnClickListener {
        public CardViewModel model;

        public ClickHandler setModel(CardViewModel model) {
            this.model = model;
            // Returning null for a null model means no listener is installed, so onClick only runs
            // with a model set.
            return model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            model.onCloseClick(arg0);
        }
    }
}
