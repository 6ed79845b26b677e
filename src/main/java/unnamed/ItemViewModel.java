/*
 * Holds the observable state of a child row: title and subtitle texts, two visibilities, and a
 * click forwarder. The ObservableFields notify bound views on their own set calls, so no
 * notifyChange is needed.
 */
package unnamed;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * View model of a child row (ChildItemBinding): title and subtitle texts, the visibilities of
 * its two optional parts, and the click of the title.
 */
public class ItemViewModel extends BaseObservable {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableInt firstVisibility = new ObservableInt(View.VISIBLE);
    /**
     * The first part starts VISIBLE and the second starts GONE.
     */
    public final ObservableInt secondVisibility = new ObservableInt(View.GONE);

    private View.OnClickListener clickListener;

    /**
     * Leaves title and subtitle null until set.
     */
    public ItemViewModel() {
    }

    public ItemViewModel(String title, String subtitle) {
        this.title.set(title);
        this.subtitle.set(subtitle);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Ignores the click when no listener has been set.
     */
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
