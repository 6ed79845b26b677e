/*
 * Clears the PrimitiveField cache on every reported content change.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {
    public ContentChangeObserver(FlagStoreProvider flagStoreProvider, Handler handler) {
        // Neither argument is kept, and a null handler means onChange runs on whichever thread
        // delivers the notification.
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        PrimitiveField.invalidateCache();
    }
}
