/*
 * Identifies a request by an integer code and a UUID, with an optional result Intent, and tracks
 * one process-wide current request in a static field. activate makes this request current through
 * the synchronized swapCurrent, which reports whether some request was already current. getCurrent
 * reads the field without locking.
 */
package unnamed;

import android.content.Intent;

import java.util.UUID;

public class PendingRequest {
    public UUID requestId;
    public int requestCode;
    public Intent resultData;

    public static PendingRequest current;

    /**
     * Generates a random UUID as the request id.
     */
    public PendingRequest(int requestCode) {
        this(requestCode, UUID.randomUUID());
    }

    public static synchronized boolean swapCurrent(PendingRequest request) {
        PendingRequest previous = PendingRequest.getCurrent();
        PendingRequest.current = request;
        // True when any request, even this same one, was already current.
        return previous != null;
    }

    public static PendingRequest getCurrent() {
        return PendingRequest.current;
    }

    public PendingRequest(int requestCode, UUID requestId) {
        this.requestId = requestId;
        this.requestCode = requestCode;
    }

    public UUID getRequestId() {
        return requestId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Intent getResultData() {
        return resultData;
    }

    public void setResultData(Intent resultData) {
        this.resultData = resultData;
    }

    public boolean activate() {
        return PendingRequest.swapCurrent(this);
    }
}
