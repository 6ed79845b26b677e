/*
 * Scroller that ignores any duration a caller passes and always animates over scrollDuration. That
 * is 1000 ms unless the three-argument constructor or the public field sets another value.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    public int scrollDuration = 1000;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is discarded. Changing scrollDuration affects only scrolls started
        // afterwards.
        super.startScroll(startX, startY, dx, dy, this.scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.scrollDuration);
    }

    public DurationScroller(Context context, Interpolator interpolator, int duration) {
        this(context, interpolator);
        this.scrollDuration = duration;
    }
}
