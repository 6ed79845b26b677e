/*
 * Adapts a ResponseHandler to the ResponseCallback interface by forwarding each onResult call with
 * its arguments unchanged.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class DelegatingCallback implements ResponseCallback {
  public final ResponseHandler delegate;
  
  public DelegatingCallback(ResponseHandler delegate) {
    this.delegate = delegate;
  }
  
  @Override
  public final void onResult(String most, int first, Throwable last, byte[] body, Map<String, List<String>> response)
  {
    delegate.onResult(most, first, last, body, response);
  }
}
