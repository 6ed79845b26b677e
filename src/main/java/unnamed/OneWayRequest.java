/*
 * An IPC request whose reply carries only an acknowledgement flag: true finishes it, anything else
 * fails it.
 */
package unnamed;

import android.os.Bundle;

/**
 * A request the service acknowledges without data; its task completes with null.
 */
public final class OneWayRequest extends IpcRequest<Void> {
    public OneWayRequest(int id, int what, Bundle data) {
        super(id, what, data);
    }

    @Override
    public boolean expectsResponse() {
        return false;
    }

    @Override
    public void handleResponse(Bundle response) {
        // A missing "ack" key counts as false, so a reply without it fails the request.
        if (response.getBoolean("ack", false)) {
            finish(null);
        } else {
            fail(new IllegalStateException("Invalid response to one way request"));
        }
    }
}
