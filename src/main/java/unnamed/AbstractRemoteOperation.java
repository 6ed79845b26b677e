package unnamed;

import android.os.RemoteException;

/**
 * An operation run against a connected client; implementations report their outcome through the
 * completion source.
 */
public abstract class AbstractRemoteOperation<
        A extends ApiDescriptor.Client,
        L>
{

    public abstract void execute(A conn, CompletionSource<Boolean> completion)
            throws RemoteException;

}
