/*
 * Keeps the screen's context next to an observable visibility that starts as GONE, so the
 * indicator stays hidden until a caller sets it to VISIBLE.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableInt;

/** The data-package list screen: visibility of its progress indicator. */
public class DataPackageViewModel extends BaseObservable {
    public final Context context;
    public final ObservableInt progressVisibility = new ObservableInt(View.GONE);

    public DataPackageViewModel(Context context) {
        this.context = context;
    }
}
