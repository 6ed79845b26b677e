/*
 * Data binding that keeps a list-item layout in step with an ItemViewModel. setViewModel and
 * onFieldChange each mark a bit in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits under the lock and re-reads only the affected model values, re-registering
 * listeners on the current observables. It then writes the title and subtitle text, two
 * visibilities and a click listener. The bits are 0x1 model, 0x2 firstVisibility, 0x4 subtitle,
 * 0x8 secondVisibility, 0x10 title and 0x20 full refresh.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ChildItemBinding extends ChildBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-only views without a binding expression; mapBindings stores them in slots 5 to 9 of
        // the ten-element bindings array.
        sViewsWithIds.put(R.id.content_layout, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.primary_view, 7);
        sViewsWithIds.put(R.id.right_2, 8);
        sViewsWithIds.put(R.id.right_1, 9);
    }

    /**
     * Built on the first bind that has a model and reused afterwards; only its forwarded model
     * changes.
     */
    public ChildClickHandler viewClickListener;

    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 0x20.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final RelativeLayout itemLayout;

    public ChildItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ChildItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching local field ids 0 to 4 in
        // onFieldChange. Slots 3, 6, 5, 7, 4, 9, 8 and 2 go to the base class in that order, and
        // slots 0 and 1 stay here.
        super(bindingComponent, root, 5, (TextView) bindings[3], (View) bindings[6], (ImageView) bindings[5], (LinearLayout) bindings[7], (ProgressBar) bindings[4], (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[2]);
        this.titleText.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemLayout = (RelativeLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.firstView.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Called after every view field is assigned and the tags are reset, so the first rebind
        // can touch any of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x20, which is part of every mask in executeBindings, so the next pass
            // re-reads and rewrites everything.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 102 is handled; any other id returns false without touching the
        // binding.
        if (102 == variableId) {
            setViewModel((ItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ItemViewModel viewModel) {
        // Slot 0 watches the model itself, so a change notified on it comes back through
        // onViewModelChanged as bit 0x1, the same bit set here.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls: 0 model, 1 firstVisibility, 2 subtitle, 3
        // secondVisibility, 4 title. Any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((ItemViewModel) object, fieldId);
            case 1:
                return onFirstVisibilityChanged((ObservableInt) object, fieldId);
            case 2:
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onSecondVisibilityChanged((ObservableInt) object, fieldId);
            case 4:
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onViewModelChanged(ItemViewModel viewModel, int fieldId) {
        // Only fieldId 0 marks the binding dirty and returns true; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFirstVisibilityChanged(
            ObservableInt viewModelFirstVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSubtitleChanged(
            ObservableField<String> viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSecondVisibilityChanged(
            ObservableInt viewModelSecondVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onTitleChanged(
            ObservableField<String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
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
        int viewModelFirstVisibilityGet = 0;
        String viewModelSubtitleGet = null;
        View.OnClickListener viewModelViewClickListenerAndroidViewViewOnClickListener = null;
        int viewModelSecondVisibilityGet = 0;
        ObservableInt viewModelFirstVisibility = null;
        ObservableField<String> viewModelTitle = null;
        ObservableField<String> viewModelSubtitle = null;
        String viewModelTitleGet = null;
        ObservableInt viewModelSecondVisibility = null;
        synchronized (this) {
            // Copy-and-clear under the lock: bits set by another thread while this pass runs stay
            // in mDirtyFlags and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x23 is firstVisibility, model or full refresh. For example, a subtitle-only change
            // (0x4) fails this test and matches only 0x25, so just the subtitle is re-read.
            if ((dirtyFlags & 0x23L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.firstVisibility
                    viewModelFirstVisibility = viewModel.firstVisibility;
                }
                // Re-registering each pass keeps slot 1 on the current observable, even after the
                // model is replaced or becomes null.
                updateRegistration(1, viewModelFirstVisibility);


                if (viewModelFirstVisibility != null) {
                    // read ViewModel.firstVisibility.get()
                    viewModelFirstVisibilityGet = viewModelFirstVisibility.get();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.subtitle
                    viewModelSubtitle = viewModel.subtitle;
                }
                updateRegistration(2, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    // read ViewModel.subtitle.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            // Only titleText gets this listener. With no model it stays null and the title loses
            // its click handling.
            if ((dirtyFlags & 0x21L) != 0) {

                if (viewModel != null) {
                    // read viewModel::onClick, reusing the cached handler
                    viewModelViewClickListenerAndroidViewViewOnClickListener = (((viewClickListener
                            == null) ? (viewClickListener
                            = new ChildClickHandler())
                            : viewClickListener).setValue(viewModel));
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.secondVisibility
                    viewModelSecondVisibility = viewModel.secondVisibility;
                }
                updateRegistration(3, viewModelSecondVisibility);


                if (viewModelSecondVisibility != null) {
                    // read ViewModel.secondVisibility.get()
                    viewModelSecondVisibilityGet = viewModelSecondVisibility.get();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.title
                    viewModelTitle = viewModel.title;
                }
                // A null model or title field leaves viewModelTitleGet null, and that null is what
                // the title view receives.
                updateRegistration(4, viewModelTitle);


                if (viewModelTitle != null) {
                    // read ViewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.titleText.setOnClickListener(viewModelViewClickListenerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // secondVisibility drives itemLayout, while firstVisibility drives firstView.
            this.itemLayout.setVisibility(viewModelSecondVisibilityGet);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.firstView.setVisibility(viewModelFirstVisibilityGet);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // Subtitle text is written only when the subtitle, the model or a full refresh is
            // dirty (0x25).
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
    }

    public static class ChildClickHandler implements View.OnClickListener {

        public ItemViewModel value;

        public ChildClickHandler setValue(ItemViewModel value) {
            this.value = value;
            // Returns null for a null model so the caller clears the listener; otherwise it
            // returns this handler for reuse.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards every click to the model held at the last setValue call.
            this.value.onClick(arg0);
        }
    }
}
