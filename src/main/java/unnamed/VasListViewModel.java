package unnamed;

import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableInt;

/** The VAS list screen: visibility of its progress indicator. */
public class VasListViewModel extends BaseObservable {
    public final Context context;
    public final ObservableInt visibility = new ObservableInt(View.GONE);

    public VasListViewModel(Context context) {
        this.context = context;
    }
}
