/*
 * Static view helpers: click streams throttled with throttleFirst, a swipe-refresh listener,
 * visibility toggles, focus and keyboard hiding. clicks builds the stream that onClick subscribes
 * to.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import rx.Observable;
import rx.Subscription;

/**
 * The app's view helpers: throttled clicks (the first click passes, further clicks within
 * {@link #WINDOW_MS} are dropped), visibility, focus, keyboard and swipe-to-refresh binding.
 */
public final class ClickThrottle {

    /** Clicks that follow an accepted click within this many milliseconds are dropped. */
    public static final long WINDOW_MS = 1000L;

    private ClickThrottle() {
    }

    /** Clicks on the view (RxJava 1), throttled: the first passes, the rest of the window is dropped. */
    public static Observable<Void> clicks(View view) {
        // The window starts at each passed click: clicks at 0, 400 and 1200 ms let 0 and 1200
        // through.
        return RxView.clicks(view).throttleFirst(WINDOW_MS, TimeUnit.MILLISECONDS);
    }

    /** Runs the action on each throttled click; unsubscribe the result to remove the listener. */
    public static Subscription onClick(View view, final Function0<Unit> action) {
        // RxView sets the view's click listener, so a later onClick on the same view replaces this
        // one.
        return clicks(view).subscribe(ignored -> action.invoke());
    }

    /** Runs the action each time the user pulls the layout to refresh. */
    public static void bind(SwipeRefreshLayout layout, final Function0<Unit> action) {
        // Replaces any earlier refresh listener; the spinner keeps turning until something calls
        // setRefreshing(false).
        layout.setOnRefreshListener(action::invoke);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Removes the view from the layout (GONE). */
    public static void hide(View view) {
        // GONE frees the view's space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }

    /** VISIBLE when true, GONE when false. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Requests focus for the view (a non-focusable group passes it to its first focusable child). */
    public static void focus(View view) {
        view.requestFocus();
    }

    /** Hides the soft keyboard of the window the view is attached to. */
    public static void hideKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service may be missing; then nothing is hidden.
        if (imm != null) {
            // A detached view has no window token, and the call then hides nothing.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
