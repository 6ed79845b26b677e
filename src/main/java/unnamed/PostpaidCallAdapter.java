/*
 * Adds no behaviour of its own: both constructors pass the context and the Type or ViewType to
 * TransHistoryListAdapter.
 */
package unnamed;

import android.content.Context;

/**
 * History list of a postpaid subscriber: data packages or calls, paged by the screen. T is the
 * row model of the screen (TransHistoryDataPostpaid, TransHistoryCallPostpaid).
 */
public class PostpaidCallAdapter<T> extends TransHistoryListAdapter<T> {
    public PostpaidCallAdapter(Context context, Type type) {
        super(context, type);
    }

    public PostpaidCallAdapter(Context context, ViewType type) {
        super(context, type);
    }
}
