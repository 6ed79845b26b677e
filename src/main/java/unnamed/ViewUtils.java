package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * The app's shared view and device helpers.
 */
public class ViewUtils {
    public static ViewUtils instance;
    public Context context;

    public static synchronized ViewUtils getInstance() {
        if (instance == null) {
            instance = new ViewUtils();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The device's ANDROID_ID, which the server keys the login to; "" when the device has none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The subscriber's number as the login stored it.
     */
    public static String getPhoneNumber(Context context) {
        return UserPreferences.getInstance().getPhoneNumber();
    }
}
