package unnamed;

import android.content.Context;

/**
 * History list of a prepaid subscriber: data/VAS charges, calls or top-ups, paged by the screen.
 * T is the row model of the screen (TransHistoryDataPrepaid, TransHistoryCallPrepaid,
 * TransHistoryTopupPrepaid).
 */
public class PrepaidCallAdapter<T> extends TransHistoryListAdapter<T> {
    public PrepaidCallAdapter(Context context, Type type) {
        super(context, type);
    }

    public PrepaidCallAdapter(Context context, ViewType type) {
        super(context, type);
    }
}
