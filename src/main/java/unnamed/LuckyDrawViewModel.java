/*
 * Holds observable fields that a layout binding reads, so setting a field's value makes the bound
 * views refresh. Title and icon start null, and the two visibility values start as View constants.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * View model of the lucky-draw header (FragmentLuckyDrawBinding): its title, the background
 * drawable and its visibility, and the visibility of the count.
 */
public class LuckyDrawViewModel extends BaseObservable {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<Drawable> icon = new ObservableField<>();
    /**
     * Holds a View visibility constant, not a number. It starts at GONE, so the count stays hidden
     * until it is set to VISIBLE.
     */
    public final ObservableInt count = new ObservableInt(View.GONE);
    /**
     * Reachable only through getVisibility; callers change it by calling set on the returned
     * object.
     */
    private final ObservableInt visibility = new ObservableInt(View.VISIBLE);

    public ObservableInt getVisibility() {
        return visibility;
    }
}
