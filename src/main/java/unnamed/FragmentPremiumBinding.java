/*
 * Data binding for a loading screen that copies a StatusViewModel's message, subtitle and two int
 * values into text and visibility of inherited and local views. Unlike a field-only binding, it
 * also observes the view model itself, so a notification from the model refreshes every dependent
 * view. Change callbacks set bits in dirtyFlags and request a rebind. executeBindings takes and
 * clears those bits, re-registers listeners on the model's current fields and updates only the
 * views whose mask matches. A cached ClickHandler routes clicks from two views to the model.
 */
package unnamed;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanretix.topup.ui.widget.DisableScrollRecyclerView;
import com.lanretix.topup.ui.widget.ptr.PtrFrameLayoutFix;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FragmentPremiumBinding extends BaseLoadingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The two untagged views are found by id and placed in slots 6 and 7 of the bindings
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyLayout, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView emptyText;
    @Nullable
    public ClickHandler clickHandler;

    /**
     * Bit layout: 1 message, 2 view model replaced or notified, 4 subtitle, 8 visibility, 16
     * progress, 32 full invalidation. The constructor's invalidateAll replaces the -1 start value.
     */
    public long dirtyFlags = -1L;

    public FragmentPremiumBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // 8 slots: 0 to 5 for tagged views, 6 and 7 for the id-mapped ones.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    public FragmentPremiumBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 5 is the number of local observable slots, 0 to 4, handled by onFieldChange.
        super(component, root, 5, (TextView) bindings[4], (TextView) bindings[3], (ProgressWheel) bindings[5], (PtrFrameLayoutFix) bindings[6], (DisableScrollRecyclerView) bindings[7], (ScrollView) bindings[1]);
        this.actionView.setTag(null);
        this.subtitleView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText = (TextView) bindings[2];
        this.emptyText.setTag(null);
        this.progressWheel.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Bit 32 is part of every mask, so the first pass binds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 88 is accepted. Any other id returns false.
        if (88 == variableId) {
            setViewModel((StatusViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StatusViewModel viewModel) {
        // Registering the model in slot 1 makes its own change notifications reach
        // onViewModelChanged. Passing null drops the old registration.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 message, 1 the view model, 2 subtitle, 3
        // visibility, 4 progress. Unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onMessageChanged((ObservableField) object, fieldId);
            case 1:
                return onViewModelChanged((StatusViewModel) object, fieldId);
            case 2:
                return onSubtitleChanged((ObservableField) object, fieldId);
            case 3:
                return onVisibilityChanged((ObservableInt) object, fieldId);
            case 4:
                return onProgressChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    public final boolean onMessageChanged(ObservableField<Spanned> viewModelMessage, int fieldId) {
        // fieldId 0 is what an observable sends on set(). Other field ids are ignored, and no
        // rebind is requested for them.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onViewModelChanged(StatusViewModel viewModel, int fieldId) {
        // A whole-model notification sets bit 2. Bit 2 is in masks 35, 38, 42, 50 and 34, so every
        // view is re-read and rebound.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public final boolean onSubtitleChanged(ObservableField<CharSequence> viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public final boolean onVisibilityChanged(ObservableInt viewModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    public final boolean onProgressChanged(ObservableInt viewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock, so changes during the update set new bits for a later
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StatusViewModel viewModel = this.viewModel;
        Spanned messageGet = null;
        CharSequence subtitleGet = null;
        int visibilityGet = 0;
        int progressGet = 0;
        ObservableField<Spanned> message;
        ObservableField<CharSequence> subtitle;
        ObservableInt visibility;
        ObservableInt progress;

        // 63 covers all six bits.
        if ((dirtyFlags & 63) != 0) {
            // 35 = 32 + 2 + 1: re-read message on invalidation, on model change, or when message
            // itself changed.
            if ((dirtyFlags & 35) != 0) {
                if (viewModel != null) {
                    message = viewModel.message;
                } else {
                    message = null;
                }
                updateRegistration(0, message);
                if (message != null) {
                    messageGet = message.get();
                }
            }
            if ((dirtyFlags & 38) != 0) {
                if (viewModel != null) {
                    subtitle = viewModel.subtitle;
                } else {
                    subtitle = null;
                }
                updateRegistration(2, subtitle);
                if (subtitle != null) {
                    subtitleGet = subtitle.get();
                }
            }
            if ((dirtyFlags & 42) != 0) {
                if (viewModel != null) {
                    // Missing model or field leaves visibilityGet and progressGet at 0.
                    visibility = viewModel.visibility;
                } else {
                    visibility = null;
                }
                updateRegistration(3, visibility);
                if (visibility != null) {
                    visibilityGet = visibility.get();
                }
            }
            if ((dirtyFlags & 50) != 0) {
                if (viewModel != null) {
                    progress = viewModel.progress;
                } else {
                    progress = null;
                }
                updateRegistration(4, progress);
                if (progress != null) {
                    progressGet = progress.get();
                }
            }
        }
        // 34 = 32 + 2. The click wiring depends only on which model is bound.
        if ((dirtyFlags & 34) != 0) {
            ClickHandler onClickListener = null;

            if (viewModel != null) {
                // The handler is created once and reused, and only its presenter changes.
                onClickListener = this.clickHandler;
                if (onClickListener == null) {
                    onClickListener = new ClickHandler();
                    this.clickHandler = onClickListener;
                }
                onClickListener = onClickListener.setPresenter(viewModel);
            }

            // A null model leaves the listener null, which detaches clicks from both views.
            this.actionView.setOnClickListener(onClickListener);
            this.subtitleView.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 38) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleGet);
        }
        if ((dirtyFlags & 35) != 0) {
            // emptyText shows message, and TextViewBindingAdapter.setText accepts the Spanned as a
            // CharSequence.
            TextViewBindingAdapter.setText(this.emptyText, messageGet);
        }
        if ((dirtyFlags & 42) != 0) {
            // The visibility observable drives the progress wheel.
            this.progressWheel.setVisibility(visibilityGet);
        }
        if ((dirtyFlags & 50) != 0) {
            // The int from the progress observable is used as the scroll view's visibility value,
            // so it must hold a View visibility constant.
            this.scrollView.setVisibility(progressGet);
        }
    }

    /**
     * Forwards each click to the bound StatusViewModel.
     */
    public static class ClickHandler implements View.OnClickListener {
        public StatusViewModel presenter;

        public ClickHandler setPresenter(StatusViewModel value) {
            this.presenter = value;
            // Null for a null presenter, so the caller ends up clearing the listener.
            return (value == null ? null : this);
        }

        @Override
        public void onClick(View v) {
            // Only reached after executeBindings has set a non-null presenter.
            this.presenter.onClick(v);
        }
    }
}
