/*
 * Holds observable view state for a top-up screen and a scanner screen and turns button clicks
 * into listener calls. The first constructor fills the top-up fields and keeps a TopUpListener,
 * and onClick forwards three view ids to it, logging an analytics event for two of them first. The
 * scanner constructor runs the first constructor with no TopUpListener, keeps an ActionListener
 * and points title at message, so setTitle and setMessage then write the same field. The alias
 * fields near the end share objects with the scanner fields, so a write through either name
 * reaches the same bound view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * The Observable fields notify bound views on their own, so the setters below only call set and
 * never call notifyPropertyChanged.
 */
public class CameraViewModel extends BaseObservable {

    public ObservableField<String> title;
    public ObservableField<Drawable> icon;
    public ObservableField<Drawable> background;
    public ObservableInt visibility;
    public ObservableInt count;
    public ObservableInt textColor;

    public CameraViewModel.TopUpListener listener;

    public CameraViewModel(Context context, CameraViewModel.TopUpListener listener) {
        this.listener = listener;

        title = new ObservableField<>();
        icon = new ObservableField<>();
        background = new ObservableField<>(context.getResources().getDrawable(R.drawable.btn_scan_qr));
        visibility = new ObservableInt(View.VISIBLE);
        count = new ObservableInt(0);
        textColor = new ObservableInt(context.getResources().getColor(R.color.colorWhite));
    }

    public void onClick(View v) {
        // Any view id other than the three below is ignored.
        switch (v.getId()) {
            case R.id.btnNext:
                // After the scanner constructor the listener is null, so a click only logs its
                // analytics event.
                if (listener != null) {
                    listener.onNextClicked();
                }
                break;

            case R.id.tvInput:
                Analytics.trackEvent("topup", "clicked", "qr_manual_input");

                if (listener != null) {
                    listener.onManualInputClicked();
                }
                break;

            case R.id.topUp:
                Analytics.trackEvent("topup", "clicked", "ns_close");

                if (listener != null) {
                    listener.onCloseClicked();
                }
                break;
        }
    }

    /**
     * This writes whichever object title holds now, which after the scanner constructor is
     * message.
     */
    public void setTitle(String string) {
        this.title.set(string);
    }

    public void setIcon(Drawable drawable) {
        this.icon.set(drawable);
    }

    public void setVisibility(int visibility) {
        this.visibility.set(visibility);
    }

    // ---- the scanner screen's state (ScanActivity): frame colour, overlay hint and icon, the
    // manual-input text's visibility and the torch icon; its buttons go to an ActionListener ----
    public final ObservableInt frameColor = new ObservableInt(0);
    public final ObservableInt overlayVisibility = new ObservableInt(View.GONE);
    public final ObservableInt textVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableField<String> message = new ObservableField<>();
    public final ObservableField<Drawable> overlayIcon = new ObservableField<>();
    public final ObservableField<Drawable> torchIcon = new ObservableField<>();
    public CameraViewModel.ActionListener actionListener;

    public CameraViewModel(Context context, CameraViewModel.ActionListener actionListener) {
        // The cast is needed because a bare null fits both constructors and the call would be
        // ambiguous.
        this(context, (CameraViewModel.TopUpListener) null);
        this.actionListener = actionListener;
        // The torch starts with the off icon.
        this.torchIcon.set(context.getResources().getDrawable(R.drawable.ic_torch_off));
        // the scan layout shows the hint message in its title view
        this.title = this.message;
    }

    // ---- the scanner state under the names the scan layout's binding (QrScannerBinding) reads:
    // overlay and manual-input visibilities, frame colour, overlay icon and torch icon ----
    public final ObservableInt firstCount = overlayVisibility;
    /**
     * These aliases work only because their initializers come after the fields they copy; moved
     * above them they would hold null.
     */
    public final ObservableInt secondCount = frameColor;
    public final ObservableInt thirdCount = textVisibility;
    public final ObservableField<Drawable> image = overlayIcon;
    public final ObservableField<Drawable> badge = torchIcon;

    public void setMessage(String message) {
        this.message.set(message);
    }

    public void setOverlayIcon(Drawable drawable) {
        this.overlayIcon.set(drawable);
    }

    public void setTextVisibility(int visibility) {
        this.textVisibility.set(visibility);
    }

    public interface ActionListener {
        void onClose();

        void onManualInput();

        void onTorchClick();
    }

    public interface TopUpListener {

        void onNextClicked();

        void onManualInputClicked();

        void onCloseClicked();
    }
}
