package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Handles the outcome of a measurement upload: app id, HTTP status, error (or null), response
 * body and response headers.
 */
public interface ResponseHandler {
    void onResult(String appId, int status, Throwable error, byte[] body, Map<String, List<String>> headers);
}
