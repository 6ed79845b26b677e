/*
 * Binds the main activity layout to a MainViewModel: observable fields on the model set the header
 * icon's padding, drawable and visibility and the badge's visibility, and the model is passed on
 * to the included content binding. Setters and onFieldChange only set bits in mDirtyFlags under
 * the instance lock and request a rebind. executeBindings later takes and clears those bits, reads
 * just the fields whose bits are set, re-registers their observables and pushes the values to the
 * views. The included content binding shares the lifecycle owner, is invalidated along with this
 * one and is executed at the end of each pass.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;

public class ActivityMainBinding extends ActivityMainBindingBase {

    /**
     * Describes ten binding slots; the view in slot 1 includes the content_main layout, whose
     * binding is stored in slot 4.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 5 to 9 of the array built by mapBindings.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"content_main"}, new int[]{4}, new int[]{R.layout.content_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bgMain, 5);
        sViewsWithIds.put(R.id.appBar, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.icon_action_bar_main, 8);
        sViewsWithIds.put(R.id.title_action_bar_main, 9);
    }

    /**
     * Bit set of pending changes: 0x1 included content, 0x2 visible, 0x4 count, 0x8 selection,
     * 0x10 progress, 0x20 a new view model, 0x40 a full invalidate. It starts with every bit set
     * until the constructor's invalidateAll replaces it with 0x40.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final CoordinatorLayout coordinatorContainer;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout and returns a ten-element array indexed by the slots
        // declared above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable ids this binding tracks, matching cases 0 to 4
        // in onFieldChange; slot 4 holds the included content binding.
        super(bindingComponent, root, 5, (AppBarLayout) bindings[6],
                (View) bindings[5], (ContentMainBinding) bindings[4],
                (ImageView) bindings[3], (ImageView) bindings[8],
                (RelativeLayout) bindings[2], (TextView) bindings[9],
                (Toolbar) bindings[7]);
        // Clearing the tags removes the binding markers the layout placed on these views, once
        // mapBindings has used them.
        this.iconView.setTag(null);
        this.frameContainer = (FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.coordinatorContainer = (CoordinatorLayout) bindings[1];
        this.coordinatorContainer.setTag(null);
        this.badgeView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included content binding also counts as pending here, even when this
        // binding's own flags are clear.
        if (contentMainBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x40 alone is in every mask executeBindings tests, so the
            // next pass re-reads all fields.
            mDirtyFlags = 64;
        }
        // Invalidates the included binding too, so it rebinds in the same pass.
        contentMainBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 116 is the generated id for the viewModel variable; any other id is ignored and reported
        // as not set.
        if (116 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel viewModel) {
        // The model itself is not registered as an observable, only its fields are during
        // executeBindings, so replacing the model is noticed only through this setter.
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 is in every field mask and in 0x60, so a new model re-reads all its fields and
            // is handed to the included binding.
            mDirtyFlags |= 32;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentMainBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 4 are the slots used by updateRegistration. Each handler only sets its
        // dirty bit and returns true when the whole object changed (BR._all); a true result makes
        // the binding schedule a rebind, and any other field id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeIncludedContent((ContentMainBinding) object, fieldId);
            case 1:
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelCount((ObservableInt) object, fieldId);
            case 3:
                return onChangeViewModelSelection((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelProgress((ObservableInt) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeIncludedContent(ContentMainBinding includedContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelVisible(ObservableBoolean viewModelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelCount(ObservableInt viewModelCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelSelection(ObservableInt viewModelSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelProgress(ObservableInt viewModelProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        MainViewModel viewModel = this.viewModel;
        float iconViewPadding = 0;
        int viewModelCount1 = 0;
        int viewModelSelection0 = 0;
        boolean viewModelSelection1 = false;
        int viewModelProgress1 = 0;

        // 0x7e is the union of the four field masks. 0x1 is left out, so a change reported only by
        // the included binding reads no model fields here.
        if ((dirtyFlags & 0x7eL) != 0) {

            if ((dirtyFlags & 0x62L) != 0) {
                ObservableBoolean viewModelVisible = null;
                boolean viewModelVisible1 = false;
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.visible;
                }
                // Registering under id 1 ties later changes of this observable to onFieldChange
                // case 1; a null observable drops the old registration.
                updateRegistration(1, viewModelVisible);

                if (viewModelVisible != null) {
                    // read viewModel.visible.get()
                    viewModelVisible1 = viewModelVisible.get();
                }
                // Records which branch was taken in high bits of the local copy: 0x1000 when
                // visible, 0x800 when hidden.
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModelVisible1) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // getDimension returns pixels, so the padding is a float pixel size taken from one
                // of two dimension resources.
                iconViewPadding = iconView.getResources().getDimension(viewModelVisible1 ? R.dimen.main_icon_padding_visible : R.dimen.main_icon_padding_hidden);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableInt viewModelCount = null;
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.count;
                }
                updateRegistration(2, viewModelCount);

                if (viewModelCount != null) {
                    // read viewModel.count.get()
                    viewModelCount1 = viewModelCount.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableInt viewModelSelection = null;
                if (viewModel != null) {
                    // read viewModel.selection
                    viewModelSelection = viewModel.selection;
                }
                updateRegistration(3, viewModelSelection);

                if (viewModelSelection != null) {
                    // read viewModel.selection.get()
                    viewModelSelection0 = viewModelSelection.get();
                }

                // read viewModel.selection.get() == 0
                viewModelSelection1 = viewModelSelection0 == 0;
                // A zero selection sets 0x100, and any other value sets 0x80, which makes the
                // block below load the non-zero icon. A null model or null observable counts as
                // selection 0.
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelSelection1) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableInt viewModelProgress = null;
                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.progress;
                }
                updateRegistration(4, viewModelProgress);

                if (viewModelProgress != null) {
                    // read viewModel.progress.get()
                    viewModelProgress1 = viewModelProgress.get();
                }
            }
        }
        // Icon used when the selection is not zero: one icon for selection 1, another for the rest
        Drawable viewModelSelectionOneDrawable = null;
        // Example: selection 1 sets 0x80 above, then 0x400 here, and loads the selection-one
        // drawable. Selection 3 sets 0x200 and loads the other drawable. Selection 0 never sets
        // 0x80 and skips this block.
        if ((dirtyFlags & 0x80L) != 0) {
            boolean viewModelSelectionIsOne = viewModelSelection0 == 1;
            if ((dirtyFlags & 0x80L) != 0) {
                if (viewModelSelectionIsOne) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            viewModelSelectionOneDrawable = getDrawableFromResource(iconView, viewModelSelectionIsOne ? R.drawable.ic_header_selection_one : R.drawable.ic_header_selection_other);
        }
        Drawable viewModelSelection10 = null;
        // Uses the zero-selection drawable directly, or falls back to the drawable chosen above;
        // both are loaded through the icon view's resources.
        if ((dirtyFlags & 0x68L) != 0) {
            viewModelSelection10 = viewModelSelection1
                    ? getDrawableFromResource(iconView, R.drawable.ic_header_selection_zero)
                    : viewModelSelectionOneDrawable;
        }
        // 0x60 covers a new model and a full invalidate; field changes alone do not resend the
        // model to the included binding.
        if ((dirtyFlags & 0x60L) != 0) {
            contentMainBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The single float is applied as the padding of all four sides.
            ViewBindingAdapter.setPadding(this.iconView, iconViewPadding);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, viewModelSelection10);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Passes count's int value straight to setVisibility; with no model or observable it
            // passes 0.
            this.iconView.setVisibility(viewModelCount1);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Progress's int value goes straight to the badge's setVisibility in the same way, and
            // is 0 with no model.
            this.badgeView.setVisibility(viewModelProgress1);
        }
        // Runs the included binding's pending work last, after the model has been handed to it
        // above.
        ViewDataBinding.executeBindingsOn(contentMainBinding);
    }
}
