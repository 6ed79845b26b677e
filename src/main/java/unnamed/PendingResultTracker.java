/*
 * Tracks outstanding BasePendingResult and TaskCompletionSource objects, each paired with a
 * boolean, so they can be failed together with a given Status. Both maps hold their keys weakly,
 * so an entry disappears once its result or task is otherwise unreachable. A completion listener
 * is attached to each entry when it is registered. cancelNonSticky and cancelAll both pass through
 * cancelWithStatus, each with a different status and scope.
 */
package unnamed;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingResultTracker {
    public final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(new WeakHashMap());
    public final Map<TaskCompletionSource<?>, Boolean> pendingTasks = Collections.synchronizedMap(new WeakHashMap());

    public static Map getPendingResults(PendingResultTracker pendingResultTracker) {
        return pendingResultTracker.pendingResults;
    }

    public static Map getPendingTasks(PendingResultTracker pendingResultTracker) {
        return pendingResultTracker.pendingTasks;
    }

    public final void trackResult(BasePendingResult<? extends Result> result, boolean paramBoolean) {
        pendingResults.put(result, paramBoolean);
        result.addStatusListener(new RemovePendingResultListener(this, result));
    }

    public final <TResult> void trackTask(TaskCompletionSource<TResult> task, boolean paramBoolean) {
        pendingTasks.put(task, paramBoolean);
        task.getTask().addOnCompleteListener(new RemovePendingListener(this, task));
    }

    public final boolean hasPending() {
        // XOR with true negates, so this is true when either map holds any entry.
        return ((pendingResults.isEmpty() ^ true)
                || (pendingTasks.isEmpty() ^ true));
    }

    public final void cancelNonSticky() {
        cancelWithStatus(false, new Status(4, "Sign-out occurred while this API call was in progress."));
    }

    public final void cancelAll() {
        cancelWithStatus(true, new Status(8, "The connection to Google Play services was lost"));
    }

    public final void cancelWithStatus(boolean paramBoolean, Status paramStatus) {
        Map results;
        synchronized (pendingResults) {
            // Iterating a synchronizedMap requires holding its lock; copying under that lock lets
            // the loops below run unlocked and unaffected by changes to the live maps.
            results = new HashMap(pendingResults);
        }
        Map tasks;
        synchronized (pendingTasks) {
            tasks = new HashMap(pendingTasks);
        }
        for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
            // When paramBoolean is true every entry is failed; when it is false only entries
            // registered with true are failed, so cancelNonSticky leaves the others pending.
            if ((paramBoolean) || (((Boolean) entry.getValue()).booleanValue())) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(paramStatus);
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) tasks.entrySet()) {
            if ((paramBoolean) || (((Boolean) entry.getValue()).booleanValue())) {
                ((TaskCompletionSource) entry.getKey()).trySetException(new ApiException(paramStatus));
            }
        }
    }
}
