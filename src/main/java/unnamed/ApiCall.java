/*
 * Abstract base for a call run against a client of type A: subclasses implement execute to
 * complete the given TaskCompletionSource with a ResultT. With the shown constructor, enabled is
 * false and features is null.
 */
package unnamed;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.Api;

import android.os.RemoteException;

import androidx.annotation.Nullable;

public abstract class ApiCall<A extends Api.AnyClient, ResultT>
{
	public final boolean enabled;
	public final PackageVersion[] features = null;

	@Deprecated
    public ApiCall()
    {
        this.enabled = false;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    @Nullable
    public final PackageVersion[] getFeatures()
    {
        return features;
    }

    public abstract void execute(final A client, final TaskCompletionSource<ResultT> task)throws RemoteException;
}
