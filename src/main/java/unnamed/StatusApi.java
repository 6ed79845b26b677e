package unnamed;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.api.Status;

/**
 * Interface for Status API.
 */
public interface StatusApi {
  /**
   * Submits a status request.
   *
   * @param statusRequest status request to submit.
   * @return pending result carrying the status.
   */
  StatusPendingResult<Status> submit(GoogleApiClient statusRequest);
}
