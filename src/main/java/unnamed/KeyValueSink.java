/*
 * Accepts typed key-value pairs and named events, and exposes a Tracker of the bound type.
 */
package unnamed;
import com.google.android.gms.analytics.Tracker;

public interface KeyValueSink<U extends Tracker> {
    void setInt(String str, int i);

    void setString(String str, String str2);

    void setBoolean(String str, boolean z);

    U getTracker();

    void logEvent(String str, String str2);
}
