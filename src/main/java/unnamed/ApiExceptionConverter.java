/*
 * Turns a Status into an exception by delegating to ApiExceptionUtil.fromStatus, for code that
 * needs a StatusExceptionMapper.
 */
package unnamed;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;

import com.google.android.gms.common.api.Status;

public class ApiExceptionConverter  implements StatusExceptionMapper {
  public ApiExceptionConverter() {}
  
  @Override
  public Exception getException(Status status) {
    return ApiExceptionUtil.fromStatus(status);
  }
}
