package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Source of a Status result requested through the given client.
 */
public interface PendingStatusSource {
    PendingApiResult<Status> submitRequest(ApiClient googleApiClient);
}
