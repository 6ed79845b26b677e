package unnamed;

import android.os.IInterface;

/** Binder callback handed to RemoteService.executeRequest. */
public interface CallbackHandle extends IInterface {
}
