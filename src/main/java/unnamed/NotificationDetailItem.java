/*
 * Keeps four texts behind bindable getters, plus an observable counter visibility. Each setter
 * stores its value and calls notifyChange, which marks every property as changed, so bound views
 * re-read all of them and not just the one that was set.
 */
package unnamed;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;

/**
 * Model of the notification detail layout (NotificationDetailViewBinding): the message text, its
 * date, the "click to open" and action texts, and the visibility of the counter.
 */
public class NotificationDetailItem extends BaseObservable {
    /**
     * Holds a View visibility constant that starts at GONE; setting it updates bound views by
     * itself, without notifyChange.
     */
    public final ObservableInt counter = new ObservableInt(View.GONE);
    private String desc;
    private String da;
    private String clickToOpenTxt;
    private String actionTxt;

    @Bindable
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        // There is no equality check, so setting the same text again still triggers a refresh.
        this.desc = desc;
        notifyChange();
    }

    @Bindable
    public String getDa() {
        return da;
    }

    public void setDa(String da) {
        this.da = da;
        notifyChange();
    }

    @Bindable
    public String getClickToOpenTxt() {
        return clickToOpenTxt;
    }

    public void setClickToOpenTxt(String clickToOpenTxt) {
        this.clickToOpenTxt = clickToOpenTxt;
        notifyChange();
    }

    @Bindable
    public String getActionTxt() {
        return actionTxt;
    }

    public void setActionTxt(String actionTxt) {
        this.actionTxt = actionTxt;
        notifyChange();
    }
}
