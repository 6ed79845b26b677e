/*
 * An observable holder of one int, count, which starts as View.VISIBLE. A bound layout rereads it
 * whenever set is called on the ObservableInt.
 */
package unnamed;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableInt;

/**
 * State of the list fragment layout (ListFragmentBinding): {@link #count} is the visibility the
 * layout binds (the loading view while the list is empty).
 */
public class ListViewState extends BaseObservable {
    public final ObservableInt count = new ObservableInt(View.VISIBLE);
}
