package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Maps a play-services Status to an exception through ApiExceptionUtil.
 */
public class ApiExceptionConverter  implements StatusExceptionMapper {
  public ApiExceptionConverter() {}
  
  @Override
  public Exception toException(Status status) {
    return ApiExceptionUtil.fromStatus(status);
  }
}
