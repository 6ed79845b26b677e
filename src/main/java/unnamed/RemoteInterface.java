package unnamed;

import android.os.IInterface;

/**
 * Defines an IPC communications endpoint.
 */
public interface RemoteInterface extends IInterface
{
}
