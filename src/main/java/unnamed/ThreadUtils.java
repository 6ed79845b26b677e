/*
 * isMainThread compares the calling thread's Looper with the main Looper, so a thread without a
 * Looper gets false.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public ThreadUtils(Context context) {
    }
}
