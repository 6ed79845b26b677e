/*
 * Static helpers: one builds a wake-lock id string, and two turn a lone Google Play services
 * package name into null. generateWakeLockId puts the process id in the high 32 bits and the
 * lock's identity hash in the low bits, then appends the name if it is non-empty; pid 5 and hash 7
 * give 21474836487.
 */
package unnamed;

import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

public class WakeLockUtils {
    public static String generateWakeLockId(PowerManager.WakeLock wakeLock, String wakeLockName) {
        long lockId = (((long) android.os.Process.myPid()) << 32) | ((long) System.identityHashCode(wakeLock));
        String name = TextUtils.isEmpty(wakeLockName) ? "" : wakeLockName;
        String idString = String.valueOf(String.valueOf(lockId));
        String suffix = String.valueOf(String.valueOf(name));
        return suffix.length() != 0 ? idString.concat(suffix) : new String(idString);
    }

    @Nullable
    public static List<String> stripGmsOnly(@Nullable List<String> list) {
        // A null, empty or multi-entry list is returned as is.
        return (list == null || list.size() != 1 || !"com.google.android.gms".equals(list.get(0))) ? list : null;
    }

    @Nullable
    public static String filterGmsPackage(String str) {
        return "com.google.android.gms".equals(str) ? null : str;
    }
}
