/*
 * Declares one operation that submits a request through a Google API client and returns its
 * pending Status.
 */
package unnamed;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import com.google.android.gms.common.api.Status;

public interface PendingStatusSource {
    PendingResult<Status> submitRequest(GoogleApiClient googleApiClient);
}
