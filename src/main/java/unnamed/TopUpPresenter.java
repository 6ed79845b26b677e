/*
 * Holds observable state for the hub's layout and turns each tap into one of two callback calls.
 * The phone number is a plain field that the screen sets and reads, with no change notification.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/** View model of the top-up hub: the phone field's maximum length and the two ways to top up. */
public class TopUpPresenter extends BaseObservable {

    public interface TopUpPresenterCallback {
        void onPayOnline();

        void onManualTopup();
    }

    public final Activity activity;
    public final TopUpPresenterCallback callback;
    /** 13 for an 11-digit number with its two spaces, 12 for a short (10-digit) one. */
    public final ObservableInt maxLength = new ObservableInt(13);
    /** The hint text above the phone field. */
    public final ObservableField<CharSequence> hint = new ObservableField<>();
    /** The loan code shown in the hub's value text. */
    public final ObservableField<String> loanCode = new ObservableField<>();
    /** True shows the primary (online payment) part, false the secondary one in its place. */
    public final ObservableBoolean showPrimary = new ObservableBoolean(true);
    public String phoneNumber;

    public TopUpPresenter(Activity activity, TopUpPresenterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The primary (online payment) part of the hub pays online; the scratch-card part opens the PIN screen. */
    public void onViewClicked(View view) {
        // Nothing happens without a callback or a view.
        if (callback == null || view == null) return;
        String name = "";
        // The tap is routed by the view's resource entry name. A view with no id, or with an id
        // not found in resources, leaves the name empty.
        try {
            if (view.getId() != View.NO_ID) name = view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException ignored) {
        }
        // Matching is a case-sensitive substring test. An entry name such as primary_layout pays
        // online, while secondary_layout or an empty name falls through to manual top-up.
        if (name.contains("online") || name.contains("primary")) {
            callback.onPayOnline();
        } else {
            callback.onManualTopup();
        }
    }
}
