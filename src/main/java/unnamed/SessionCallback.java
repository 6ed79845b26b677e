package unnamed;

import android.os.IInterface;

/** Binder callback handed to RemoteService2.execute. */
public interface SessionCallback extends IInterface {
}
