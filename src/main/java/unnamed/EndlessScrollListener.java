/*
 * Base RecyclerView scroll listener that turns raw scroll callbacks into optional hooks and a
 * load-more request. Drag start and idle map to onScrollStarted and onScrollStopped. Each upward
 * move calls both up hooks; each downward move calls both down hooks and then checks whether the
 * list's last rows are on screen.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the history lists: when the list is scrolled down to its last row,
 * {@link #onLoadMore()} asks for the next page. The direction callbacks are optional; the screens
 * use several names for them.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /** Rows left below the last visible one that already count as "at the end". */
    public int visibleThreshold = 1;

    public abstract void onLoadMore();

    public void onScrollStarted() {
    }

    public void onScrollStopped() {
    }

    public void onScrollUp() {
    }

    public void onScrollDown() {
    }

    public void onScrolledUp() {
    }

    public void onScrolledDown() {
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only the idle and dragging states are handled; settling is ignored.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollStopped();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            onScrollStarted();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy < 0) {
            onScrollUp();
            onScrolledUp();
            return;
        }
        // A zero vertical move, such as a horizontal-only scroll, calls no hook.
        if (dy == 0) {
            return;
        }
        onScrollDown();
        onScrolledDown();
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Only a LinearLayoutManager with an adapter can be checked; any other layout never
        // triggers onLoadMore.
        if (!(lm instanceof LinearLayoutManager) || adapter == null) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        // The bound simplifies to count - visibleThreshold. With 20 items and a threshold of 1,
        // the last visible position must be 19; with a threshold of 3, it must be 17 or more.
        // onLoadMore can fire on each downward scroll while the list is at its end.
        if (last != RecyclerView.NO_POSITION && last >= adapter.getItemCount() - 1 - visibleThreshold + 1) {
            onLoadMore();
        }
    }
}
