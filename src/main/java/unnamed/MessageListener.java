/*
 * Callback with a single method that receives a non-null string.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface MessageListener {
    void onMessage(@NonNull String str);
}
