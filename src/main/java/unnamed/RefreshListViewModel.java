package unnamed;

import android.content.Context;

import androidx.databinding.ObservableInt;

/**
 * A refreshable list (RefreshListBinding, fragment_data_package_subscribed): visibility of its
 * progress wheel, the count of the list's view state.
 */
public class RefreshListViewModel extends ListViewState {
    public final Context context;
    public final ObservableInt visibility = count;

    public RefreshListViewModel(Context context) {
        this.context = context;
    }
}
