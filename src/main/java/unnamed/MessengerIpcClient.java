/*
 * Process-wide client that queues Bundle requests onto a ConnectionQueue and hands back each
 * request's Task right away. getInstance lazily builds the singleton with a one-thread scheduled
 * executor. Every request takes a new id from an increasing counter, and enqueue swaps in a fresh
 * queue when the current one refuses a request.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient {
    @Nullable
    public static MessengerIpcClient instance;
    public final Context applicationContext;
    public final ScheduledExecutorService executor;
    public ConnectionQueue requestQueue = new ConnectionQueue(this, null);
    /**
     * Ids start at 1 and grow by one per request; allocateMessageId is synchronized, so concurrent
     * senders never share an id. Past Integer.MAX_VALUE the counter wraps to negative.
     */
    public int nextMessageId = 1;

    @VisibleForTesting
    public MessengerIpcClient(Context context, ScheduledExecutorService executor) {
        this.executor = executor;
        // Only the application context is kept, so the singleton holds no short-lived context such
        // as an activity.
        this.applicationContext = context.getApplicationContext();
    }

    /**
     * Synchronized on the class, so at most one instance is created; the first caller's context is
     * used and later contexts are ignored.
     */
    public static synchronized MessengerIpcClient getInstance(Context context) {
        if (instance == null) {
            instance = new MessengerIpcClient(context,
                    ProviderHolder.getProvider().createScheduledExecutor(1, new NamedThreadFactory("MessengerIpcClient"), ThreadPriority.NORMAL));
        }
        return instance;
    }

    // The request kind is fixed; `what` is not forwarded.
    public final Task<Bundle> sendRequestForBundle(int what, Bundle data) {
        // The id is taken before enqueue and outside its lock, so under concurrent calls the ids
        // need not match queue order.
        return enqueue(new BundleRequest(allocateMessageId(), 1, data));
    }

    public static ScheduledExecutorService getExecutor(MessengerIpcClient client) {
        return client.executor;
    }

    public final Task<Void> sendRequestForVoid(int what, Bundle data) {
        return enqueue(new OneWayRequest(allocateMessageId(), 2, data));
    }

    public final synchronized <T> Task<T> enqueue(IpcRequest<T> request) {
        // 3 is Log.DEBUG, so the queued request is described only when debug logging is enabled
        // for this tag.
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            String valueOf = String.valueOf(request);
            Log.d("MessengerIpcClient", new StringBuilder((9 + String.valueOf(valueOf).length())).append("Queueing ").append(valueOf).toString());
        }
        // A refused offer means the current queue takes no more work, so a new queue replaces it
        // for this and later requests.
        if (!this.requestQueue.offer(request)) {
            this.requestQueue = new ConnectionQueue(this, null);
            this.requestQueue.offer(request);
        }
        // Returned at once; the result arrives later through the request's completion source.
        return request.completion.getTask();
    }

    public final synchronized int allocateMessageId() {
        int i;
        i = this.nextMessageId;
        this.nextMessageId = i + 1;
        return i;
    }

    public static Context getContext(MessengerIpcClient client) {
        return client.applicationContext;
    }
}
