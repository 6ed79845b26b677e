/*
 * Holds one request for a messaging service: its id, its kind and its Bundle, together with the
 * task its caller waits on. Subclasses decide whether a reply comes and how reply data becomes a
 * result.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A request MessengerIpcClient sends to the Play services messaging service: an id, a kind
 * ("what") and a data Bundle; its task completes with the reply.
 */
public abstract class IpcRequest<T> {
    public final int id;
    public final TaskCompletionSource<T> completion = new TaskCompletionSource<>();
    public final int what;
    public final Bundle data;

    public IpcRequest(int id, int what, Bundle data) {
        this.id = id;
        this.what = what;
        this.data = data;
    }

    /** Whether the service sends a reply for this request. */
    public abstract boolean expectsResponse();

    /** Handles the reply data of the service. */
    public abstract void handleResponse(Bundle response);

    public final void finish(T result) {
        // setResult throws if the task is already complete, so a request can be finished or failed
        // only once.
        completion.setResult(result);
    }

    public final void fail(Exception error) {
        completion.setException(error);
    }

    @Override
    public String toString() {
        return "Request { what=" + what + " id=" + id + " oneWay=" + !expectsResponse() + "}";
    }
}
