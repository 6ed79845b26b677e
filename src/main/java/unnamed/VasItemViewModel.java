/*
 * Data-binding view model for one list item that derives title and subtitle text from a Vas
 * object, preferring its VasOther details when present. Visibility follows the enabled flag, and
 * setEnabled notifies every bound property. The observable ints hold a background color and three
 * visibilities; they are set in the constructor and not changed here.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;

import com.lanretix.topup.model.remote.Vas;
import com.lanretix.topup.model.remote.VasOther;

public class VasItemViewModel extends BaseObservable {

    public Context context;

    public ObservableInt backGroundColor;
    public ObservableInt separatorVisibility;
    public ObservableInt progressVisibility;
    public ObservableInt errorVisibility;

    public Vas vas;
    public boolean enabled;

    public VasItemViewModel(Context context, Vas vas){
        this.enabled = true;
        this.context = context;
        this.vas = vas;
        this.backGroundColor = new ObservableInt(context.getResources().getColor(R.color.white));
        this.separatorVisibility = new ObservableInt(View.GONE);
        this.progressVisibility = new ObservableInt(View.VISIBLE);
        this.errorVisibility = new ObservableInt(View.VISIBLE);
    }

    /**
     * notifyChange refreshes all bindings, including getVisibility, which is derived from enabled.
     */
    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
        notifyChange();
    }

    @Bindable
    public String getVasTitle() {
        // Returns null when vas is null or when the chosen name is null.
        VasOther vasOther = vas != null ? vas.getVasOther() : null;
        if (vasOther != null) {
            return vas.getVasOther().getVasName() == null ? null : vas.getVasOther().getVasName();
        } else {
            return vas != null && vas.getName() != null ? vas.getName() : null;
        }
    }

    @Bindable
    public String getVasSubtitle() {
        if (vas != null && vas.getVasOther() != null) {
            // Example: package name "Basic" and price "5" give "Basic - " followed by the
            // formatted price; a null or empty price drops the dash part, and a null package name
            // becomes empty.
            return (vas.getVasOther().getPackagename() == null ? "" : vas.getVasOther().getPackagename()) + ((vas.getVasOther().getPrice() == null || vas.getVasOther().getPrice().isEmpty()) ? "" : " - " + context.getString(R.string.vas_price_format, vas.getVasOther().getPrice()));
        } else {
            return vas != null && vas.getShortDescription() != null ? vas.getShortDescription() : null;
        }
    }

    @Bindable
    public int getVisibility() {
        return enabled ? View.VISIBLE : View.GONE;
    }
}
