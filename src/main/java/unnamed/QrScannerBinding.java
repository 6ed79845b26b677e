/*
 * Binds a CameraViewModel to a scanner layout: three observable counts, a title and two drawables
 * drive the visibility, background, text and images of the views, and the view model's onClick
 * handles taps on three layouts. Each source owns one bit of dirtyFlags, 0x1 to 0x40, and 0x80
 * means rebind everything. setViewModel and the onChange methods set these bits under the instance
 * lock and request a rebind. executeBindings later takes and clears the bits and updates only the
 * views whose masks overlap them.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanretix.topup.ui.widget.qrcode.camera.CameraSourcePreview;
import com.lanretix.topup.ui.widget.qrcode.camera.GraphicOverlay;

public class QrScannerBinding extends ScannerBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * These views have an id but no binding expression; mapBindings stores them in slots 8 to 12
     * of the 13-slot bindings array, and slot 0 holds the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.firstLayout, 8);
        sViewsWithIds.put(R.id.imageView, 9);
        sViewsWithIds.put(R.id.fileView, 10);
        sViewsWithIds.put(R.id.preview, 11);
        sViewsWithIds.put(R.id.graphicOverlay, 12);
    }

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView iconView;

    /**
     * It is created lazily in executeBindings and reused across passes, holding the view model
     * that was current at the last rebind.
     */
    public ViewModelClickListener clickListener;

    /**
     * One bit per observed source. It starts at -1, so every bit is set until the constructor's
     * invalidateAll narrows it to 0x80, and later reads and writes happen under
     * synchronized(this).
     */
    public long dirtyFlags = -1;
    public QrScannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the layout's views into a 13-slot array before the main constructor casts each
        // slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public QrScannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local field ids, 0 to 6, that this binding observes; the casts fix
        // which array slot backs each view of the base class.
        super(bindingComponent, root, 7
                , (View) bindings[10]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[7]
                , (CameraSourcePreview) bindings[8]
                , (GraphicOverlay) bindings[9]
                , (ImageView) bindings[5]
                , (ImageView) bindings[12]
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[6]
                );
        // Clears the tags that data binding used to locate bound views; setRootTag then tags the
        // root so the binding can be found from it.
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.thirdLayout.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[3];
        this.iconView.setTag(null);
        this.backgroundLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; 0x80 is part of every mask in executeBindings, so each
        // view gets its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are replaced rather than ORed, because 0x80 alone already selects every
                // branch of executeBindings.
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x80 full-rebind bit, means executeBindings still has
            // work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 95 is handled; any other id leaves the binding unchanged and returns
        // false.
        if (95 == variableId) {
            setViewModel((CameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CameraViewModel ViewModel) {
        // Registering under local field 6 routes notifications from the view model itself to
        // onChangeViewModel, and a new object replaces the earlier registration.
        updateRegistration(6, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40 appears in every mask of executeBindings, so a new view model re-reads all six
            // fields and rebuilds the click listener.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id here matches the first argument passed to updateRegistration, so
        // each observed object reaches the method that owns its bit.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstCount((ObservableInt) object, fieldId);
            case 1 :
                return onChangeSecondCount((ObservableInt) object, fieldId);
            case 2 :
                return onChangeThirdCount((ObservableInt) object, fieldId);
            case 3 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeImage((ObservableField<Drawable>) object, fieldId);
            case 5 :
                return onChangeBadge((ObservableField<Drawable>) object, fieldId);
            case 6 :
                return onChangeViewModel((CameraViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, which marks a whole-value change, sets bit 0x1; other ids return false and
     * leave the flags untouched. The next five methods follow the same pattern with bits 0x2
     * through 0x40.
     */
    public final boolean onChangeFirstCount(ObservableInt FirstCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSecondCount(ObservableInt SecondCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeThirdCount(ObservableInt ThirdCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeImage(ObservableField<Drawable> Image, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeBadge(ObservableField<Drawable> Badge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 means the whole view model changed, so bit 0x40 triggers the same full re-read as
     * setViewModel; notifications for single properties return false.
     */
    public final boolean onChangeViewModel(CameraViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means that changes arriving while views update set
        // fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableInt ThirdCount = null;
        Drawable ImageGet = null;
        int Count = 0;
        CameraViewModel ViewModel = viewModel;
        ObservableInt SecondCount = null;
        Drawable BadgeGet = null;
        ObservableInt FirstCount = null;
        String TitleGet = null;
        int Count1 = 0;
        QrScannerBinding.ViewModelClickListener androidViewViewOnClickListenerViewModel = null;
        ObservableField<String> Title = null;
        ObservableField<Drawable> Image = null;
        int Count2 = 0;
        ObservableField<Drawable> Badge = null;

        // 0xff covers all eight bits, and each read below runs only when its mask overlaps the
        // snapshot. For example, a title change sets only 0x8, so 0xc8 matches and the title is
        // re-read, while 0xc1, 0xc2, 0xc4, 0xd0, 0xe0 and 0xc0 give zero and those views keep
        // their values.
        if ((dirtyFlags & 0xffL) != 0) {
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.firstCount
                        FirstCount = ViewModel.firstCount;
                    }
                    // Re-registers slot 0 even when FirstCount is null, which drops the listener
                    // on the previous view model's field; with no view model, Count1 stays 0.
                    updateRegistration(0, FirstCount);

                    if(FirstCount != null) {
                        // read ViewModel.firstCount.get()
                        Count1 = FirstCount.get();
                    }
                }
                // The listener depends only on the view model, so it is refreshed only for a new
                // view model (0x40) or a full rebind (0x80).
                if ((dirtyFlags & 0xc0L) != 0 && ViewModel != null) {
                    if (clickListener == null) {
                        clickListener = new QrScannerBinding.ViewModelClickListener();
                    }
                    androidViewViewOnClickListenerViewModel = clickListener.setViewModel(ViewModel);
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.secondCount
                        SecondCount = ViewModel.secondCount;
                    }
                    updateRegistration(1, SecondCount);

                    if(SecondCount != null) {
                        // read ViewModel.secondCount.get()
                        Count2 = SecondCount.get();
                    }
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.thirdCount
                        ThirdCount = ViewModel.thirdCount;
                    }
                    updateRegistration(2, ThirdCount);

                    if(ThirdCount != null) {
                        // read ViewModel.thirdCount.get()
                        Count = ThirdCount.get();
                    }
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.title
                        Title = ViewModel.title;
                    }
                    updateRegistration(3, Title);

                    if(Title != null) {
                        // read ViewModel.title.get()
                        TitleGet = Title.get();
                    }
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.image
                        Image = ViewModel.image;
                    }
                    updateRegistration(4, Image);

                    if(Image != null) {
                        // read ViewModel.image.get()
                        ImageGet = Image.get();
                    }
                }
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.badge
                        Badge = ViewModel.badge;
                    }
                    updateRegistration(5, Badge);

                    if(Badge != null) {
                        // read ViewModel.badge.get()
                        BadgeGet = Badge.get();
                    }
                }
        }


        // When the view model is null, the local listener stays null, which clears the click
        // listener on all three layouts.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.firstLayout.setOnClickListener(androidViewViewOnClickListenerViewModel);
            this.secondLayout.setOnClickListener(androidViewViewOnClickListenerViewModel);
            this.thirdLayout.setOnClickListener(androidViewViewOnClickListenerViewModel);
        }

        if ((dirtyFlags & 0xc1L) != 0) {
            // The count goes straight to setVisibility, so firstCount must hold View.VISIBLE,
            // INVISIBLE or GONE; the default 0 for a missing view model equals VISIBLE.
            this.firstLayout.setVisibility(Count1);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // thirdCount is likewise applied as a raw visibility constant.
            this.thirdLayout.setVisibility(Count);
        }

        if ((dirtyFlags & 0xd0L) != 0) {
            // A null drawable, as when the view model or its field is null, clears the image.
            ImageViewBindingAdapter.setImageDrawable(this.imageView, ImageGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, BadgeGet);
        }

        if ((dirtyFlags & 0xc2L) != 0) {
            // secondCount is read as a color int and wrapped in a drawable for the background.
            ViewBindingAdapter.setBackground(this.backgroundLayout, Converters.convertColorToDrawable(Count2));
        }

        if ((dirtyFlags & 0xc8L) != 0) {
                TextViewBindingAdapter.setText(this.titleView, TitleGet);
        }
    }
    // Listener Stub Implementations
    public static class ViewModelClickListener implements View.OnClickListener{
        public CameraViewModel value;
        /**
         * Returns this only for a non-null view model, so the result can go straight to
         * setOnClickListener and clear it otherwise.
         */
        public ViewModelClickListener setViewModel(CameraViewModel value) {
            this.value = value;
            return  value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards the tap to the view model held since the last rebind.
            this.value.onClick(view); 
        }
    }
}
