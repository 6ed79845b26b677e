package unnamed;

import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableInt;

/** A refreshable list (refresh_list): visibility of its progress wheel. */
public class ProgressViewModel2 extends BaseObservable {
    public final Context context;
    public final ObservableInt visibility = new ObservableInt(View.GONE);

    public ProgressViewModel2(Context context) {
        this.context = context;
    }
}
