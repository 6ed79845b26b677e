/*
 * Two observables back the history layout, each reachable under several names; count starts
 * VISIBLE and flag false, so a new screen shows the wheel and hides the empty text.
 */
package unnamed;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

/**
 * View model of the history layout (FragmentTopUpHistoryBinding): {@link #count} is the
 * visibility of the progress wheel (visible until the first load ends) and {@link #flag} shows
 * the empty-history text in place of the list. The history screens use other names for the same
 * two fields.
 */
public class TransHistoryViewModel extends BaseObservable {
    /** Visibility of the loading wheel, a View visibility constant. */
    public final ObservableInt count = new ObservableInt(View.VISIBLE);
    /** True when the history is empty: the list is hidden and the empty text shown. */
    public final ObservableBoolean flag = new ObservableBoolean(false);

    /**
     * These are the same objects as count and flag, not copies, so a set through any name updates
     * every binding on the others.
     */
    public final ObservableInt progressVisibility = count;
    public final ObservableInt loadingVisibility = count;
    public final ObservableBoolean emptyVisible = flag;
    public final ObservableBoolean showEmpty = flag;
    public final ObservableBoolean showEmptyView = flag;
}
