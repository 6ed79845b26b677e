/*
 * Data binding that keeps a card layout in step with a CardViewModel. A change arrives through
 * setViewModel, or through onFieldChange when one of the model's observables fires, and sets a bit
 * in mDirtyFlags, then requests a rebind. executeBindings later takes and clears those bits,
 * re-reads only the values behind them, re-registers the current observables and writes text,
 * visibility and one shared click listener into the views. The bits are 0x1 firstVisibility, 0x2
 * the model, 0x4 secondVisibility, 0x8 title and 0x10 full refresh.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CardItemBinding extends CardBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;


    static {
        // Views that have an id but no binding expression; mapBindings puts them into slots 5 and
        // 6 of the seven-element bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lineVertical, 5);
        sViewsWithIds.put(R.id.imvTopUpGolden, 6);
    }

    /**
     * Created lazily on the first bind and then reused; later binds only swap the model it
     * forwards clicks to.
     */
    public CardClickHandler viewClickListener;

    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 0x10.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatTextView titleText;

    public CardItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching local field ids 0 to 3 in
        // onFieldChange. Slots 1, 2, 3, 6 and 5 of bindings go to the base class, and slots 0 and
        // 4 are kept here.
        super(bindingComponent, root, 4, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (RelativeLayout) bindings[3], (AppCompatImageView) bindings[6], (View) bindings[5]);
        this.primaryView.setTag(null);
        this.firstView.setTag(null);
        this.secondView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleText = (AppCompatTextView) bindings[4];
        this.titleText.setTag(null);
        // invalidateAll comes last so the first rebind sees every view field assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10 lies inside every mask in executeBindings, so it alone
            // forces every value to be re-read and every view rewritten.
            mDirtyFlags = 0x10L;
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
        // Only variable id 4 is accepted; any other id returns false and changes nothing.
        if (4 == variableId) {
            setViewModel((CardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CardViewModel ViewModel) {
        // Slot 1 now watches the new model. A later change on the model reaches onViewModelChanged
        // and sets the same bit 0x2 that is set here.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 firstVisibility, 1 model, 2
        // secondVisibility, 3 title. An unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onFirstVisibilityChanged((ObservableInt) object, fieldId);
            case 1:
                return onViewModelChanged((CardViewModel) object, fieldId);
            case 2:
                return onSecondVisibilityChanged((ObservableInt) object, fieldId);
            case 3:
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onFirstVisibilityChanged(ObservableInt ViewModelFirstVisibility, int fieldId) {
        // Only fieldId 0 counts as a change; any other id sets no bit and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onViewModelChanged(CardViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSecondVisibilityChanged(ObservableInt ViewModelSecondVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onTitleChanged(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewModelFirstVisibilityGet = 0;
        String viewModelTitleGet = null;
        View.OnClickListener viewModelViewClickListenerAndroidViewViewOnClickListener = null;
        ObservableInt viewModelFirstVisibility = null;
        int viewModelSecondVisibilityGet = 0;
        ObservableField<String> viewModelTitle = null;
        ObservableInt viewModelSecondVisibility = null;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a change that arrives during
            // binding sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CardViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 is firstVisibility, model or full refresh. A firstVisibility-only change (0x1)
            // enters here but skips the second-visibility, click and title blocks.
            if ((dirtyFlags & 0x13L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.firstVisibility
                    viewModelFirstVisibility = viewModel.firstVisibility;
                }
                // Runs even when the observable is null, so slot 0 follows whatever the current
                // model holds. A null model leaves the value at 0, which setVisibility treats as
                // View.VISIBLE.
                updateRegistration(0, viewModelFirstVisibility);


                if (viewModelFirstVisibility != null) {
                    // read ViewModel.firstVisibility.get()
                    viewModelFirstVisibilityGet = viewModelFirstVisibility.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.secondVisibility
                    viewModelSecondVisibility = viewModel.secondVisibility;
                }
                updateRegistration(2, viewModelSecondVisibility);


                if (viewModelSecondVisibility != null) {
                    // read ViewModel.secondVisibility.get()
                    viewModelSecondVisibilityGet = viewModelSecondVisibility.get();
                }
            }
            // With a null model the listener stays null and all three views lose their click
            // listener. Otherwise the one cached handler is pointed at the model and shared by all
            // three views.
            if ((dirtyFlags & 0x12L) != 0) {

                if (viewModel != null) {
                    // read viewModel::onClick, reusing the cached handler
                    viewModelViewClickListenerAndroidViewViewOnClickListener = (((viewClickListener == null) ? (viewClickListener = new CardClickHandler()) : viewClickListener).setValue(viewModel));
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(3, viewModelTitle);


                if (viewModelTitle != null) {
                    // read ViewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.primaryView.setOnClickListener(viewModelViewClickListenerAndroidViewViewOnClickListener);
            this.firstView.setOnClickListener(viewModelViewClickListenerAndroidViewViewOnClickListener);
            this.secondView.setOnClickListener(viewModelViewClickListenerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.firstView, viewModelTitleGet);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The int from firstVisibility goes straight to setVisibility, so the model should
            // hold View visibility constants.
            this.firstView.setVisibility(viewModelFirstVisibilityGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.secondView.setVisibility(viewModelSecondVisibilityGet);
        }
    }

    public static class CardClickHandler implements View.OnClickListener {

        public CardViewModel value;

        public CardClickHandler setValue(CardViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear a view's listener. Otherwise
            // this handler forwards each click to value.onClick.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
}
