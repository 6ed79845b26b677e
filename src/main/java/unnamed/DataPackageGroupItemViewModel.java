/*
 * Holds a bound row's text, icon and visibility as observable fields. setText and setIcon push
 * values into the fields, and refresh makes every binding on this object re-read them.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * Observable item state; the icon and text start empty and the row starts hidden (GONE).
 */
public class DataPackageGroupItemViewModel extends BaseObservable {

    public ObservableField<String> text = new ObservableField<>();
    public ObservableField<Drawable> icon = new ObservableField<>();
    /**
     * Unlike the other two fields, this one is assigned in the constructor and starts as GONE.
     * Nothing in this class changes it, so a caller has to set it before the row shows.
     */
    public ObservableInt visibility;

    public DataPackageGroupItemViewModel() {
        // These two instances are discarded; only the fields assigned elsewhere hold state.
        new ObservableField<String>();
        new ObservableInt(View.GONE);
        visibility = new ObservableInt(View.GONE);
    }

    public void setText(String value) {
        text.set(value);
    }

    public void setIcon(Drawable drawable) {
        icon.set(drawable);
    }

    /**
     * The flag is not read; every call notifies all bound properties.
     */
    public void refresh(boolean addStyle) {
        notifyChange();
    }
}
