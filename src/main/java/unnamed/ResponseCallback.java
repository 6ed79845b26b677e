package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of a measurement network request: app id, HTTP status, error (or null),
 * response body and response headers.
 */
public interface ResponseCallback {
    void onResult(String appId, int status, Throwable error, byte[] body, Map<String, List<String>> headers);
}
