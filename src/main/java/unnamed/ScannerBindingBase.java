/*
 * Declares the typed view references and the bindable view model of the scanner layout's data
 * binding. A concrete subclass passes the looked-up views to the constructor and implements
 * setViewModel. Two of the views are also kept under a second name, so screens can use either name
 * for the same object.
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
import androidx.databinding.Bindable;
/**
 * Generated-style base of QrScannerBinding: the views it looks up and the variables it binds.
 */
public abstract class ScannerBindingBase extends ViewDataBinding {
    @NonNull
    public final View fileView;
    @NonNull
    public final RelativeLayout secondLayout;
    @NonNull
    public final RelativeLayout thirdLayout;
    @NonNull
    public final TextView backgroundLayout;
    @NonNull
    public final CameraSourcePreview cameraPreview;
    @NonNull
    public final GraphicOverlay graphicOverlay;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView scanLine;
    @NonNull
    public final RelativeLayout frame;
    @NonNull
    public final RelativeLayout firstLayout;
    @NonNull
    public final TextView titleView;
    /** The same view as {@link #secondLayout}, under the name the screens use. */
    @NonNull
    public final RelativeLayout frameContainer;
    /** The same view as {@link #thirdLayout}, under the name the screens use. */
    @NonNull
    public final RelativeLayout topMask;

    @Bindable
    protected CameraViewModel viewModel;

    /**
     * The view arguments must come in exactly this order, since each is stored by position.
     * _localFieldCount is the number of observable fields the base ViewDataBinding tracks for this
     * layout.
     */
    protected ScannerBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            View fileView,
            RelativeLayout secondLayout,
            RelativeLayout thirdLayout,
            TextView backgroundLayout,
            CameraSourcePreview cameraPreview,
            GraphicOverlay graphicOverlay,
            ImageView imageView,
            ImageView scanLine,
            RelativeLayout frame,
            RelativeLayout firstLayout,
            TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fileView = fileView;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.backgroundLayout = backgroundLayout;
        this.cameraPreview = cameraPreview;
        this.graphicOverlay = graphicOverlay;
        this.imageView = imageView;
        this.scanLine = scanLine;
        this.frame = frame;
        this.firstLayout = firstLayout;
        this.titleView = titleView;
        // The aliases are assigned from the same arguments, so frameContainer == secondLayout and
        // topMask == thirdLayout hold for the binding's whole life.
        this.frameContainer = secondLayout;
        this.topMask = thirdLayout;
    }

    public abstract void setViewModel(@Nullable CameraViewModel viewModel);

    @Nullable
    public CameraViewModel getViewModel() {
        // Returns the field as it stands: null while no model is stored.
        return viewModel;
    }
}
