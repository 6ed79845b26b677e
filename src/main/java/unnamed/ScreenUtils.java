/*
 * Singleton of helpers that measure the display, adjust the status bar and test the screen size
 * bucket. It also runs runtime permission requests: when one is not already satisfied, it adds a
 * headless PermissionFragment, asks through it and maps the system answer to one of three
 * callbacks. The returned Disposable cancels the request. The measured width and height live in
 * the single shared instance, so every measurement overwrites the previous one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Screen size, status bar and runtime-permission helpers. */
public final class ScreenUtils {

    public static final ScreenUtils INSTANCE = new ScreenUtils();

    private static final String PERMISSION_FRAGMENT_TAG = "unnamed.ScreenUtils.permissions";

    /**
     * Last values written by measureScreen; meaningful only after it has run with an activity.
     */
    private int screenWidth;
    private int screenHeight;

    private ScreenUtils() {
    }

    /** Reads the activity's display size in pixels (without system decorations) into this helper. */
    public void measureScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Re-measures on every call, so the answer follows rotation and window changes.
     */
    public int getScreenWidth(Activity activity) {
        measureScreen(activity);
        return screenWidth;
    }

    public int getScreenHeight(Activity activity) {
        measureScreen(activity);
        return screenHeight;
    }

    /** Height of the system status bar in pixels, 0 when the platform does not define one. */
    public int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such dimen exists, which yields 0 here instead of a
        // failed resource lookup.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Makes the status bar transparent and lays the content out behind it (the screen pads itself). */
    public void setupStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The status bar color set below takes effect only while the window draws system bar
        // backgrounds and the translucent status flag is off, so both flags are adjusted first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Keeps the existing UI flags and adds the layout flags, so content starts at the top of
        // the screen underneath the bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** True on screens Android classes as large or extra large (screenLayout size bucket). */
    public boolean isLargeScreen(Context context) {
        // The mask keeps only the size bucket. Large and extra large are the two highest buckets,
        // so small and normal screens give false.
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Asks for the permissions unless all are granted already. Runs onGranted when all are granted,
     * onNeverAskAgain when one was denied with "don't ask again" (only the settings can grant it
     * then), otherwise onDenied. Disposing drops a pending answer.
     */
    public Disposable requestPermissions(FragmentActivity activity, String[] permissions,
                                         Function0<Unit> onGranted, Function0<Unit> onDenied,
                                         Function0<Unit> onNeverAskAgain) {
        // When everything is already granted, no fragment is added and onGranted runs
        // synchronously, before an already disposed handle is returned.
        if (allGranted(activity, permissions)) {
            onGranted.invoke();
            return Disposables.disposed();
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // A destroyed manager cannot take the fragment, so the request is dropped and none of the
        // callbacks ever runs.
        if (manager.isDestroyed()) {
            return Disposables.disposed();
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.onGranted = onGranted;
        fragment.onDenied = onDenied;
        fragment.onNeverAskAgain = onNeverAskAgain;
        // Committed immediately so the fragment is attached before requestPermissions, which needs
        // an attached fragment. Allowing state loss lets a request start even after the activity
        // has saved its state.
        manager.beginTransaction().add(fragment, PERMISSION_FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions, PermissionFragment.REQUEST_CODE);
        // Disposing clears the callbacks and removes the fragment, so a later system answer
        // invokes nothing.
        return Disposables.fromAction(fragment::cancel);
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Headless fragment that receives one permission answer, reports it and removes itself. */
    public static final class PermissionFragment extends Fragment {
        /**
         * onRequestPermissionsResult ignores answers that carry any other request code.
         */
        static final int REQUEST_CODE = 4242;

        String[] permissions;
        Function0<Unit> onGranted;
        Function0<Unit> onDenied;
        Function0<Unit> onNeverAskAgain;

        public PermissionFragment() {
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            Function0<Unit> callback = null;
            // A null onGranted marks a cancelled request, and a missing activity leaves no way to
            // check the rationale; in both cases no callback is chosen.
            if (onGranted != null && activity != null) {
                boolean granted = results.length > 0;
                boolean neverAsk = false;
                for (int i = 0; i < results.length; i++) {
                    if (results[i] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        // A denial for which the system no longer wants a rationale counts as
                        // "don't ask again". Example: results granted and denied, with no
                        // rationale for the second, give onNeverAskAgain; the same results with a
                        // rationale give onDenied.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, names[i])) {
                            neverAsk = true;
                        }
                    }
                }
                // An empty result means the request was interrupted: treat it as a plain denial.
                callback = granted ? onGranted : neverAsk ? onNeverAskAgain : onDenied;
            }
            // Cleanup runs before the callback, so the callbacks are already cleared and the
            // removal committed by the time the caller's code runs, even if that code starts
            // another request.
            cancel();
            if (callback != null) {
                callback.invoke();
            }
        }

        void cancel() {
            onGranted = null;
            onDenied = null;
            onNeverAskAgain = null;
            // Only an attached fragment has a parent manager to remove it from;
            // getParentFragmentManager throws otherwise.
            FragmentManager manager = isAdded() ? getParentFragmentManager() : null;
            if (manager != null && !manager.isDestroyed()) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
