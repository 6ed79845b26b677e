/*
 * Collapses token requests that share a project id and sender into one Task. fetchToken returns
 * the in-flight task for that pair if there is one. Otherwise it starts a request, chains a
 * PairCallback onto it on the executor, and records the resulting task. onRequestFinished removes
 * the entry so the next call starts fresh.
 */
package unnamed;

import android.util.Log;
import android.util.Pair;

import androidx.collection.ArrayMap;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import java.util.Map;
import java.util.concurrent.Executor;

public class RequestDeduplicator {
    /**
     * Keyed by (projectId, sender) and guarded by this object's lock.
     */
    public final Map<Pair<String, String>, Task<InstanceIdResult>> requests = new ArrayMap<>();
    public final Executor executor;

    public interface RequestStarter {
        Task<InstanceIdResult> start();
    }

    public RequestDeduplicator(Executor executor) {
        this.executor = executor;
    }

    public synchronized Task<InstanceIdResult> fetchToken(String projectId, String sender, RequestStarter starter) {
        Pair<String, String> pair;
        pair = new Pair<>(projectId, sender);
        Task<InstanceIdResult> pending = this.requests.get(pair);
        if (pending != null) {
            // Log level 3 is DEBUG.
            if (Log.isLoggable("FirebaseInstanceId", 3)) {
                String valueOf = String.valueOf(pair);
                Log.d("FirebaseInstanceId", new StringBuilder(valueOf.length() + 29).append("Joining ongoing request for: ").append(valueOf).toString());
            }
            return pending;
        }
        if (Log.isLoggable("FirebaseInstanceId", 3)) {
            String valueOf2 = String.valueOf(pair);
            Log.d("FirebaseInstanceId", new StringBuilder(valueOf2.length() + 24).append("Making new request for: ").append(valueOf2).toString());
        }
        // The map holds the continuation rather than the raw task, so callers who join get the
        // same task as the first caller.
        Task<InstanceIdResult> task = starter.start().continueWith(this.executor, new PairCallback(this, pair));
        this.requests.put(pair, task);
        return task;
    }

    public final Task onRequestFinished(Pair pair, Task task) throws Exception {
        synchronized (this) {
            // Only the removal runs under the lock; the task is returned unchanged.
            this.requests.remove(pair);
        }
        return task;
    }
}
