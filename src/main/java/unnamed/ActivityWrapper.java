package unnamed;
import com.google.android.gms.common.internal.Preconditions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Simple wrapper for an {@link Activity}.
 * <p>
 * The wrapped object can be retrieved with {@link #getActivity()} or, when
 * {@link #isFragmentActivity()} returns {@code true}, with {@link #getFragmentActivity()}.
 *
 */
public class ActivityWrapper {

    /**
     * Wraps an instance of {@link Activity} (including subclasses).
     *
     * @param activity The activity to wrap.
     */
    public ActivityWrapper(Activity activity) {
        // Null is rejected at construction, so target is never null.
        Preconditions.checkNotNull(activity, "Activity must not be null");
        this.target = activity;
    }

    /**
     * Returns the wrapped object as an {@link Activity}.
     */
    public Activity getActivity() {
        return (Activity) target;
    }

    /**
     * Returns the wrapped object as a {@link FragmentActivity}.
     */
    public FragmentActivity getFragmentActivity() {
        return (FragmentActivity) target;
    }

    /**
     * Returns true if the wrapped activity is an {@link Activity}.
     */
    public final boolean isActivity() {
        return target instanceof Activity;
    }

    /**
     * Returns true if the wrapped activity is a {@link FragmentActivity}.
     */
    public boolean isFragmentActivity() {
        return target instanceof FragmentActivity;
    }

    /**
     * The wrapped activity.
     */
    public final Object target;
}
