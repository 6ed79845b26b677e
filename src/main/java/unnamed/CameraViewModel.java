package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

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
        switch (v.getId()) {
            case R.id.btnNext:
                if (listener != null) {
                    listener.onNextClicked();
                }
                break;

            case R.id.tvInput:
                CrashlyticsAnalyticWrapper.trackEvent("topup", "clicked", "qr_manual_input");

                if (listener != null) {
                    listener.onManualInputClicked();
                }
                break;

            case R.id.topUp:
                CrashlyticsAnalyticWrapper.trackEvent("topup", "clicked", "ns_close");

                if (listener != null) {
                    listener.onCloseClicked();
                }
                break;
        }
    }

    public void setTitle(String string) {
        this.title.set(string);
    }

    public void setIcon(Drawable drawable) {
        this.icon.set(drawable);
    }

    public void setVisibility(int visibility) {
        this.visibility.set(visibility);
    }

    public interface TopUpListener {

        void onNextClicked();

        void onManualInputClicked();

        void onCloseClicked();
    }
}
