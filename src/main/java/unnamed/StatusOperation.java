/*
 * One operation that starts work on a GoogleApiClient and returns a PendingResult for its Status.
 */
package unnamed;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import com.google.android.gms.common.api.Status;

public interface StatusOperation
{

    public abstract PendingResult<Status> execute(GoogleApiClient operationrequest);
}
