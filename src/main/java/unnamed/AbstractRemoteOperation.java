/*
 * Base for an operation that runs against a connected client of type A and reports its outcome
 * through a Boolean task completion source.
 */
package unnamed;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.Api;

import android.os.RemoteException;

public abstract class AbstractRemoteOperation<
        A extends Api.AnyClient,
        L>
{

    public abstract void execute(A conn, TaskCompletionSource<Boolean> completion)
            throws RemoteException;

}
