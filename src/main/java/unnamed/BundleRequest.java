/*
 * A request type that always waits for a reply and completes with that reply's data Bundle.
 */
package unnamed;

import android.os.Bundle;

/**
 * A request whose reply is the "data" Bundle of the service's answer (an empty Bundle if none).
 */
public final class BundleRequest extends IpcRequest<Bundle> {
    public BundleRequest(int id, int what, Bundle data) {
        super(id, what, data);
    }

    @Override
    public boolean expectsResponse() {
        return true;
    }

    @Override
    public void handleResponse(Bundle response) {
        // A missing data entry finishes with Bundle.EMPTY, so the result is never null, but
        // response itself must be non-null.
        Bundle data = response.getBundle("data");
        finish(data != null ? data : Bundle.EMPTY);
    }
}
