/*
 * Binds a web view fragment's layout to a WebViewModel. Three observables on the model drive the
 * progress wheel's visibility, the container's visibility, and the circle progress image's
 * clickability and drawable. setViewModel and the listener callbacks only set bits in dirtyFlags
 * and request a rebind. executeBindings later takes those bits, re-reads only the affected
 * observables, re-registers listeners on them and updates only the matching views. Bits 3 and 4 (a
 * new view model, invalidate all) are part of every mask, so either one refreshes everything.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pnikosis.materialishprogress.ProgressWheel;

public class WebViewFragmentBindingImpl extends WebViewFragmentBinding
{
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    
    // bit 0: progress visibility, bit 1: container visibility, bit 2: clickable, bit 3: view model, bit 4: invalidate all
    public long dirtyFlags;
    
    @NonNull
    public final RelativeLayout rootLayout;
    
    static {
        // Views that have ids but no bindings, mapped to slots 4 to 8 of the view array. Slots 0
        // to 3 hold the root, the container, the circle progress image and the progress wheel.
        sViewsWithIds = new SparseIntArray();
        WebViewFragmentBindingImpl.sViewsWithIds.put(R.id.home_btn, 7);
        WebViewFragmentBindingImpl.sViewsWithIds.put(R.id.progress_bar, 4);
        WebViewFragmentBindingImpl.sViewsWithIds.put(R.id.swipe_refresh, 5);
        WebViewFragmentBindingImpl.sViewsWithIds.put(R.id.share_btn, 8);
        WebViewFragmentBindingImpl.sViewsWithIds.put(R.id.web_view, 6);
        includedLayouts = null;
    }
    
    public WebViewFragmentBindingImpl(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 9, WebViewFragmentBindingImpl.includedLayouts, WebViewFragmentBindingImpl.sViewsWithIds));
    }
    
    public WebViewFragmentBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // The local field count of 3 covers the observables watched under ids 0 (progress), 1
        // (container) and 2 (clickable).
        super(dataBindingComponent, view, 3, (ImageView)array[2], (RelativeLayout)array[1], (ImageView)array[7], (ProgressBar)array[4], (ProgressWheel)array[3], (ImageView)array[8], (SwipeRefreshLayout)array[5], (WebView)array[6]);
        // All bits stay set until invalidateAll, just below, replaces them with bit 4.
        this.dirtyFlags = -1L;
        this.circleProgressView.setTag((Object)null);
        this.container.setTag((Object)null);
        (this.rootLayout = (RelativeLayout)array[0]).setTag((Object)null);
        this.progressWheel.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    public final boolean onChangeClickable(final ObservableBoolean observableBoolean, final int n) {
        // Only property id 0 marks the flag. Any other id reports the change as not handled.
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
            return true;
        }
    }
    
    public final boolean onChangeContainerVisible(final ObservableInt observableInt, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    public final boolean onChangeProgressVisible(final ObservableInt observableInt, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets a change that arrives during
            // binding set new bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final WebViewModel viewModel = this.viewModel;
        boolean isClickable = false;
        int visibility;
        int progressVisibility;
        Drawable clickableDrawable;
        // The masks are 0x19 for bits 0, 3 and 4; 0x1A for bits 1, 3 and 4; and 0x1C for bits 2, 3
        // and 4. For example, setViewModel sets 0x8, which hits all three masks. A progress change
        // alone sets 0x1, which hits only 0x19, so only the progress wheel is updated.
        if ((dirtyFlags & 0x1FL) != 0L) {
            if ((dirtyFlags & 0x19L) != 0x0L) {
                ObservableInt progress = null;
                if (viewModel != null) {
                    progress = viewModel.progressVisible;
                }
                // Registering a null observable, when there is no view model, drops the listener
                // at id 0. The visibility then falls back to 0, which is View.VISIBLE.
                this.updateRegistration(0, progress);
                if (progress != null) {
                    progressVisibility = progress.get();
                }
                else {
                    progressVisibility = 0;
                }
            }
            else {
                progressVisibility = 0;
            }
            if ((dirtyFlags & 0x1AL) != 0x0L) {
                ObservableInt containerVisible = null;
                if (viewModel != null) {
                    containerVisible = viewModel.containerVisible;
                }
                // The same pattern applies for id 1. Re-registering follows the current model's
                // observable, so changes from a swapped-in model still reach
                // onChangeContainerVisible.
                this.updateRegistration(1, containerVisible);
                if (containerVisible != null) {
                    visibility = containerVisible.get();
                }
                else {
                    visibility = 0;
                }
            }
            else {
                visibility = 0;
            }
            if ((dirtyFlags & 0x1CL) != 0x0L) {
                final ObservableBoolean clickable = (viewModel != null) ? viewModel.clickable : null;
                this.updateRegistration(2, clickable);
                if (clickable != null) {
                    isClickable = clickable.get();
                }
                if ((dirtyFlags & 0x1CL) != 0x0L) {
                    if (isClickable) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // A true clickable state selects circle_progress_clickable. False, or a missing
                // model, selects circle_progress_disabled.
                clickableDrawable = getDrawableFromResource(this.circleProgressView, isClickable ? R.drawable.circle_progress_clickable : R.drawable.circle_progress_disabled);
            }
            else {
                clickableDrawable = null;
            }
        }
        else {
            // No bit matched here, and each setter below is guarded by a mask within 0x1F, so
            // these defaults never reach a view.
            visibility = 0;
            progressVisibility = 0;
            clickableDrawable = null;
        }
        if ((0x1CL & dirtyFlags) != 0x0L) {
            this.circleProgressView.setClickable(isClickable);
            ImageViewBindingAdapter.setImageDrawable(this.circleProgressView, clickableDrawable);
        }
        if ((0x1AL & dirtyFlags) != 0x0L) {
            this.container.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            this.progressWheel.setVisibility(progressVisibility);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included layouts, so only this binding's own flags decide.
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough, since it is part of every mask in executeBindings.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // These local field ids match the ones passed to updateRegistration in executeBindings.
        switch (n) {
            default: {
                return false;
            }
            case 2: {
                return this.onChangeClickable((ObservableBoolean)o, n2);
            }
            case 1: {
                return this.onChangeContainerVisible((ObservableInt)o, n2);
            }
            case 0: {
                return this.onChangeProgressVisible((ObservableInt)o, n2);
            }
        }
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // 115 is the variable id that setViewModel announces.
        if (115 != n) {
            return false;
        }
        this.setViewModel((WebViewModel)o);
        return true;
    }
    
    @Override
    public void setViewModel(@Nullable final WebViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 3 makes the next executeBindings re-read all three observables from the new
            // model.
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(115);
        super.requestRebind();
    }
}
