/*
 * Binds a top-up history fragment layout to a TransHistoryViewModel and keeps the count, content
 * and progress views in step with it. The constructor maps the layout's views into an array and
 * passes them to the base binding. setViewModel and the onChange methods mark bits in mDirtyFlags,
 * and executeBindings rereads only the values behind the bits that are set. Bit 0x1 is the view
 * model, 0x2 its count, 0x4 its flag and 0x8 a full invalidate. Every read and write of
 * mDirtyFlags after construction happens under synchronized(this).
 */
package unnamed;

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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.ui.widget.NonSwipeableViewPager;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FragmentTopUpHistoryBinding extends FragmentTransHistoryBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array, so slots 4 to 9 are found by id; slots 0
        // to 3 have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutFilter, 4);
        sViewsWithIds.put(R.id.tvDaily, 5);
        sViewsWithIds.put(R.id.divider1, 6);
        sViewsWithIds.put(R.id.tvMonthly, 7);
        sViewsWithIds.put(R.id.viewPager, 8);
        sViewsWithIds.put(R.id.containerError, 9);
    }
    // views
    @NonNull
    public final LinearLayout scrollView;

    public FragmentTopUpHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 10 views of the layout into one array whose indexes are the slot numbers
        // the other constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentTopUpHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots to reserve: view model, count and flag, matching
        // cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[9]
            , (View) bindings[6]
            , (ConstraintLayout) bindings[4]
            , (ProgressWheel) bindings[3]
            , (RecyclerView) bindings[1]
            , (TextView) bindings[5]
            , (AppCompatTextView) bindings[2]
            , (TextView) bindings[7]
            , (NonSwipeableViewPager) bindings[8]
            );
        this.scrollView = (LinearLayout) bindings[0];
        this.scrollView.setTag(null);
        this.countView.setTag(null);
        this.contentView.setTag(null);
        this.progressView.setTag(null);
        setRootTag(root);
        // Forces a first full bind and replaces the all-ones initial value of mDirtyFlags with
        // just 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // 66 is the generated id of the viewModel variable; any other id is refused by returning
        // false.
        if (66 == variableId) {
            setViewModel((TransHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TransHistoryViewModel ViewModel) {
        // Watching the new model in slot 0 routes its change notifications to onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TransHistoryViewModel) object, fieldId);
            case 1 :
                return onChangeCount((ObservableInt) object, fieldId);
            case 2 :
                return onChangeFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(TransHistoryViewModel ViewModel, int fieldId) {
        // Only fieldId 0, a change of the whole observable, is handled; returning true asks for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCount(ObservableInt Count, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag(ObservableBoolean Flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock keeps any change flagged during this pass
        // for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelFlagViewINVISIBLEViewVISIBLE = 0;
        int viewModelFlagViewVISIBLEViewGONE = 0;
        int viewModelCountGet = 0;
        TransHistoryViewModel viewModel = mViewModel;
        ObservableBoolean viewModelFlag = null;
        boolean viewModelFlagGet = false;
        ObservableInt viewModelCount = null;

        // 0xf covers all four source bits; when none is set, no value is read.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xb is 0x8 | 0x2 | 0x1, so a full invalidate, a count change or a new model each
                // cause count to be reread.
                if ((dirtyFlags & 0xbL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.count
                            viewModelCount = viewModel.count;
                        }
                        // Moves the slot 1 listener to the current count, or clears it when the
                        // model is null, which leaves viewModelCountGet at 0.
                        updateRegistration(1, viewModelCount);


                        if (viewModelCount != null) {
                            // read viewModel.count.get()
                            viewModelCountGet = viewModelCount.get();
                        }
                }

                // 0xd is 0x8 | 0x4 | 0x1, the bits that affect the flag.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.flag
                            viewModelFlag = viewModel.flag;
                        }
                        updateRegistration(2, viewModelFlag);


                        if (viewModelFlag != null) {
                            // read viewModel.flag.get()
                            viewModelFlagGet = viewModelFlag.get();
                        }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelFlagGet) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                    }
                    // Example: flag true gives progress VISIBLE and content INVISIBLE; false or a
                    // missing flag gives progress GONE and content VISIBLE.
                    viewModelFlagViewVISIBLEViewGONE = ((viewModelFlagGet) ? View.VISIBLE : View.GONE);
                    viewModelFlagViewINVISIBLEViewVISIBLE = ((viewModelFlagGet) ? View.INVISIBLE : View.VISIBLE);
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.countView.setVisibility(viewModelCountGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.contentView.setVisibility(viewModelFlagViewINVISIBLEViewVISIBLE);
            this.progressView.setVisibility(viewModelFlagViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
