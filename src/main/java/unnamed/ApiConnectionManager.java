/*
 * Connects a set of API clients under one shared lock. The constructor wraps each client in an
 * ApiConnection keyed by its client key. connect starts every connection at once through
 * StatusMessageHandler and reports completion on the looper to a ConnectionCallbacks built with
 * this manager. blockingConnect waits on the lock's condition until results are stored or
 * connecting is cleared. isConnected is true once a result map exists and no failure is recorded.
 * signOut marks each non-guaranteed client with error code 4, after which submitRequest answers
 * requests for those clients at once; the static accessors at the end read and write the same
 * state.
 */
package unnamed;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public final class ApiConnectionManager implements ConnectionController
{

    /**
     * Guards connecting, connectionResults, pendingResults, signInCoordinator and failureResult in
     * the methods that take it; condition is created from it.
     */
    public final Lock lock;
    /**
     * blockingConnect waits on this; disconnect signals it so waiters re-check
     * isWaitingForConnection.
     */
    public final Condition condition;
    public final Looper looper;
    /**
     * Read by unboxing, so each Api whose flag is consulted must have an entry or a
     * NullPointerException follows.
     */
    public final Map<Api<?>, Boolean> apiRequiresSignIn;
    public final GoogleApiAvailability availability;
    public final boolean onlyOptionalApis;
    /**
     * Subset of clientsByKey: only connections whose client reports isNonGuaranteed; signOut,
     * connectWithListener and areAllApisSatisfied work on these alone.
     */
    public final Map<Api.ClientKey<?>, ApiConnection<?>> nonGuaranteedClients = new HashMap();
    public final Map<Api.ClientKey<?>, ApiConnection<?>> clientsByKey = new HashMap();
    public final ClientSettings clientSettings;
    public final ApiSettings mergedSettings;
    public final boolean isAutoManaged;
    /**
     * Drained first-in first-out by flushQueue and emptied by disconnect.
     */
    public final Queue<ApiRequest<?, ?>> queuedOperations = new LinkedList();
    public final StatusMessageHandler statusMessages;
    /**
     * Non-null means the attempt failed: isConnected then reports false and blockingConnect
     * returns this result.
     */
    public ConnectionResult failureResult;
    /**
     * Set by connect and cleared by disconnect or stopConnecting; connect does nothing while it is
     * set.
     */
    public boolean connecting;
    public SignInCoordinator signInCoordinator;
    /**
     * Results keyed by ApiKey; null until stored, which isWaitingForConnection treats as still
     * waiting while connecting.
     */
    public Map<ApiKey<?>, ConnectionResult> connectionResults;
    public Map<ApiKey<?>, ConnectionResult> pendingResults;

    /**
     * map1 needs a Boolean for the Api of every client that supports sign-in, since that flag is
     * unboxed below; one ApiConnection is built per entry of map.
     */
    public ApiConnectionManager(Context context, Lock lock, Looper looper, GoogleApiAvailability googleapiavailability, Map<Api.ClientKey<?>, Api.Client> map, ApiSettings apisettings, Map<Api<?>, Boolean> map1, 
            Api.ClientBuilder<? extends ApiResult, ClientOptions> clientBuilder, ArrayList<ApiOption> options, ClientSettings clientSettings, boolean isAutoManaged)
    {
        this.lock = lock;
        this.looper = looper;
        condition = lock.newCondition();
        availability = googleapiavailability;
        this.clientSettings = clientSettings;
        apiRequiresSignIn = map1;
        mergedSettings = apisettings;
        this.isAutoManaged = isAutoManaged;
        // Indexes Apis by client key so each entry of map can find its Api.
        HashMap hashmap = new HashMap();
        for (Iterator iterator = map1.keySet().iterator(); iterator.hasNext();)
        {
            Api api = (Api)iterator.next();
            hashmap.put(api.getClientKey(), api);
        }

        // Indexes options by Api; an Api with no option passes null to its ApiConnection.
        HashMap hashmap1 = new HashMap();
        Iterator iterator1 = options.iterator();
        while (iterator1.hasNext())
        {
            ApiOption apioption = (ApiOption)iterator1.next();
            hashmap1.put(apioption.api, apioption);
        }

        // flag1 marks that some client supports sign-in, flag stays true only if every client
        // does, and flag2 marks a sign-in client whose Api is mapped to false.
        boolean flag1 = false;
        boolean flag = true;
        boolean flag2 = false;
        for (Iterator iterator2 = map.entrySet().iterator(); iterator2.hasNext();)
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator2.next();
            Api api1 = (Api)hashmap.get(entry.getKey());
            Api.Client client = (Api.Client)entry.getValue();
            if (client.supportsSignIn())
            {
                if (!((Boolean)map1.get(api1)).booleanValue())
                {
                    flag1 = true;
                    flag2 = true;
                } else
                {
                    boolean flag3 = true;
                    flag1 = flag3;
                }
            } else
            {
                flag = false;
            }
            ApiConnection apiconnection = new ApiConnection(context, api1, looper, client, (ApiOption)hashmap1.get(api1), apisettings, clientBuilder);
            clientsByKey.put((Api.ClientKey)entry.getKey(), apiconnection);
            if (client.isNonGuaranteed())
            {
                nonGuaranteedClients.put((Api.ClientKey)entry.getKey(), apiconnection);
            }
        }

        // Example: client A supports sign-in with its Api mapped true and client B does not
        // support sign-in, giving flag1 true, flag false and flag2 false, so the result is true;
        // if every client supported sign-in, or one mapped false, it would be false.
        onlyOptionalApis = flag1 && !flag && !flag2;
        statusMessages = StatusMessageHandler.getInstance();
    }

    /**
     * True only for a failure with no resolution, on an Api mapped true whose client supports
     * sign-in, when availability calls the error code user-resolvable.
     */
    public final boolean isResultRelevant(ApiConnection<?> apiconnection, ConnectionResult connectionresult)
    {
        return !connectionresult.isSuccess() && !connectionresult.hasResolution() && ((Boolean)apiRequiresSignIn.get(apiconnection.getApi())).booleanValue() && apiconnection.getClient().supportsSignIn() && availability.isUserResolvableError(connectionresult.getErrorCode());
    }

    /**
     * Each queued request goes through submitRequest, so it can still be rejected for a signed-out
     * client.
     */
    public final void flushQueue()
    {
        do
        {
            if (queuedOperations.isEmpty())
            {
                break;
            }
            submitRequest((ApiRequest)queuedOperations.remove());
        } while (true);
        // Runs only once the queue is empty, so all queued requests are handed over before
        // clientSettings hears of the connection; no hint bundle is passed.
        clientSettings.onConnected((Bundle) null);
    }

    @Override
    public final void connect()
    {
        lock.lock();
        try
        {
            // A second call during an attempt returns here, so only one attempt runs at a time.
            if (connecting)
            {
                return;
            }
            connecting = true;
            connectionResults = null;
            pendingResults = null;
            signInCoordinator = null;
            failureResult = null;
            statusMessages.reset();
            // Completion of all client connections is delivered on this manager's looper to a
            // ConnectionCallbacks bound to this manager.
            statusMessages.whenAll(clientsByKey.values()).addOnCompleteListener(new HandlerExecutor(looper), new ConnectionCallbacks(this, null));
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public final void disconnect()
    {
        lock.lock();
        try
        {
            connecting = false;
            connectionResults = null;
            pendingResults = null;
            // A sign-in started by connectWithListener is cancelled so it cannot store results
            // after the disconnect.
            if (signInCoordinator != null)
            {
                signInCoordinator.cancel();
                signInCoordinator = null;
            }
            failureResult = null;
            // Each queued request is detached from its tracker and then its no-argument a() is
            // called.
            while (!queuedOperations.isEmpty())
            {
                BasePendingResult result = queuedOperations.remove();
                result.a((PendingResultTracker) null);
                result.a();
            }
            // Wakes blockingConnect waiters; with connecting now false they stop waiting and
            // report the outcome.
            condition.signalAll();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public final boolean isConnected()
    {
        lock.lock();
        try
        {
            boolean flag;
            if (connectionResults != null && failureResult == null)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            return flag;
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public final <A extends Api.AnyClient, T extends ApiRequest<? extends Result, A> > T submitRequest(@NonNull T t)
    {
        Api.ClientKey clientkey = t.getClientKey();
        // Auto-managed managers first check for a signed-out client; otherwise the request goes to
        // clientSettings.requestQueue and to the connection for its key, which must exist in
        // clientsByKey. The request is returned either way.
        if (!isAutoManaged || !rejectIfInactive(t))
        {
            clientSettings.requestQueue.add(t);
            ((ApiConnection)clientsByKey.get(clientkey)).enqueue(t);
        }
        return t;
    }

    @Override
    public final ConnectionResult blockingConnect()
    {
        // Keeps waiting while connecting is set and no results are stored.
        connect();
        while (isWaitingForConnection()) 
        {
            try
            {
                condition.await();
            }
            catch (InterruptedException interruptedexception)
            {
                // Restores the thread's interrupt flag and reports error code 15 instead of
                // waiting further.
                Thread.currentThread().interrupt();
                return new ConnectionResult(15, null);
            }
        }
        if (isConnected())
        {
            return ConnectionResult.SUCCESS;
        }
        if (failureResult != null)
        {
            return failureResult;
        } else
        {
            // Reached when neither results nor a failure are stored, for example after disconnect
            // ended the wait; error code 13 is returned.
            return new ConnectionResult(13, null);
        }
    }

    @Override
    public final void signOut()
    {
        lock.lock();
        try
        {
            // Signs out through the shared handler, then cancels any sign-in in progress so it
            // cannot overwrite the code-4 entries written next.
            statusMessages.signOutAll();
            if (signInCoordinator != null)
            {
                signInCoordinator.cancel();
                signInCoordinator = null;
            }
            if (pendingResults == null)
            {
                // Sized to the number of non-guaranteed clients, which is how many entries are
                // written below.
                pendingResults = new ArrayMap<>(nonGuaranteedClients.size());
            }
            // One ConnectionResult instance with code 4 is shared by every entry.
            ConnectionResult connectionresult = new ConnectionResult(4);
            for (Iterator iterator = nonGuaranteedClients.values().iterator(); iterator.hasNext();)
            {
                ApiConnection apiconnection = (ApiConnection)iterator.next();
                pendingResults.put(apiconnection.getApiKey(), connectionresult);
            }
            // Copied into the live results only if they exist, so rejectIfInactive sees code 4 for
            // those clients right away.
            if (connectionResults != null)
            {
                connectionResults.putAll(pendingResults);
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public final boolean connectWithListener(final ConnectionListener listener)
    {
        lock.lock();
        try
        {
            // Returns false without any work when no attempt is in progress or every
            // non-guaranteed client already succeeded.
            if (!connecting || areAllApisSatisfied())
            {
                return false;
            }
            statusMessages.reset();
            signInCoordinator = new SignInCoordinator(this, listener);
            // Reconnects only the non-guaranteed clients; their completion goes on the looper to a
            // new SignInCoordinator wrapping the listener.
            statusMessages.whenAll(nonGuaranteedClients.values()).addOnCompleteListener(new HandlerExecutor(looper), signInCoordinator);
        }
        finally
        {
            lock.unlock();
        }
        return true;
    }

    public final <T extends ApiRequest<? extends Result, ? extends Api.AnyClient>> boolean rejectIfInactive(@NonNull T apirequest)
    {
        Api.ClientKey clientkey = apirequest.getClientKey();
        ConnectionResult connectionresult = getConnectionResultByKey(clientkey);
        // Error code 4 is the value signOut stores; a missing or other result lets the request
        // through.
        if (connectionresult != null && connectionresult.getErrorCode() == 4)
        {
            // Completes the request at once with a Status of code 4 whose message is built from
            // the client's ApiKey and the identity hash of clientSettings; returning true makes
            // submitRequest skip it.
            apirequest.setResult(new Status(4, null, statusMessages.buildMessage(((ApiConnection)clientsByKey.get(clientkey)).getApiKey(), System.identityHashCode(clientSettings))));
            return true;
        }
        return false;
    }

    public final boolean isWaitingForConnection()
    {
        lock.lock();
        try
        {
            // True only while an attempt is in progress and no results have been stored.
            return connectionResults == null && connecting;
        }
        finally
        {
            lock.unlock();
        }
    }

    public final boolean areAllApisSatisfied()
    {
        lock.lock();
        try
        {
            // Outside an auto-managed attempt this is always false. With no non-guaranteed clients
            // the loop checks nothing and true is returned.
            if (connecting && isAutoManaged)
            {
                for (Iterator iterator = nonGuaranteedClients.keySet().iterator(); iterator.hasNext();)
                {
                    Api.ClientKey clientkey = (Api.ClientKey)iterator.next();
                    ConnectionResult connectionresult = getConnectionResultByKey(clientkey);
                    if (connectionresult == null || !connectionresult.isSuccess())
                    {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        finally
        {
            lock.unlock();
        }
    }

    public final void updateClientSettings()
    {
        // Without merged settings the optional set is emptied rather than left as before.
        if (mergedSettings == null)
        {
            clientSettings.optionalApis = Collections.emptySet();
            return;
        }
        // A new HashSet copy, so adding per-Api scopes leaves the set returned by getScopes
        // unchanged.
        HashSet hashset = new HashSet(((Set) (mergedSettings.getScopes())));
        Map map = mergedSettings.getApiSettings();
        for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();)
        {
            Api api = (Api)iterator.next();
            ConnectionResult connectionresult = getConnectionResult(api);
            // An Api's extra scopes count only when its stored result succeeded; a missing result
            // adds nothing.
            if (connectionresult != null && connectionresult.isSuccess())
            {
                hashset.addAll(((ApiSettings.Entry)map.get(api)).scopes);
            }
        }

        clientSettings.optionalApis = hashset;
    }

    @Nullable
    public final ConnectionResult findBestResult()
    {
        int i = 0;
        int j = 0;
        ConnectionResult connectionresult = null;
        ConnectionResult connectionresult1 = null;
        ConnectionResult connectionresult2;
        for (Iterator iterator = clientsByKey.values().iterator(); iterator.hasNext();)
        {
            ApiConnection apiconnection = (ApiConnection)iterator.next();
            Api api = apiconnection.getApi();
            connectionresult2 = (ConnectionResult)connectionResults.get(apiconnection.getApiKey());
            if (connectionresult2.isSuccess() || ((Boolean)apiRequiresSignIn.get(api)).booleanValue() && !connectionresult2.hasResolution() && !availability.isUserResolvableError(connectionresult2.getErrorCode()))
            {
                continue;
            }
            if (connectionresult2.getErrorCode() == 4 && isAutoManaged)
            {
                int k = api.getClientBuilder().getPriority();
                if (connectionresult1 == null || i > k)
                {
                    connectionresult1 = connectionresult2;
                    i = k;
                }
                continue;
            }
            int l = api.getClientBuilder().getPriority();
            if (connectionresult == null || j > l)
            {
                connectionresult = connectionresult2;
                j = l;
            }
        }

        // The code-4 candidate wins only when both exist and its priority value is strictly lower.
        // Example: other priority 2 and code-4 priority 1 returns the code-4 result, while equal
        // values return the other. With no other candidate, null is returned even if a code-4
        // candidate exists.
        if (connectionresult == null || connectionresult1 == null || j <= i)
        {
            connectionresult2 = connectionresult;
        } else
        {
            return connectionresult1;
        }
        return connectionresult2;
    }

    @Override
    public final void dump(String s, FileDescriptor filedescriptor, PrintWriter printwriter, String as[])
    {
    }

    @Override
    public final void refresh()
    {
    }

    @Nullable
    public final ConnectionResult getConnectionResult(@NonNull Api<?> api)
    {
        return getConnectionResultByKey(api.getClientKey());
    }

    @Nullable
    public final ConnectionResult getConnectionResultByKey(@NonNull Api.ClientKey<?> clientkey)
    {
        lock.lock();
        try
        {
            ApiConnection<?> apiconnection = clientsByKey.get(clientkey);
            if (connectionResults == null || apiconnection == null)
            {
                return null;
            }
            return connectionResults.get(apiconnection.getApiKey());
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * This and the static accessors below reach this manager's fields and helpers directly without
     * taking the lock.
     */
    public static Lock getLock(ApiConnectionManager manager)
    {
        return manager.lock;
    }

    public static Map setConnectionResults(ApiConnectionManager manager, Map map)
    {
        manager.connectionResults = map;
        return map;
    }

    public static boolean isResultRelevantFor(ApiConnectionManager manager, ApiConnection apiconnection, ConnectionResult connectionresult)
    {
        return manager.isResultRelevant(apiconnection, connectionresult);
    }

    public static ConnectionResult setFailureResult(ApiConnectionManager manager, ConnectionResult connectionresult)
    {
        manager.failureResult = connectionresult;
        return connectionresult;
    }

    // The flag is ignored; connecting is always cleared.
    public static boolean stopConnecting(ApiConnectionManager manager, boolean flag)
    {
        manager.connecting = false;
        // Returns false, the new value of connecting.
        return false;
    }

    public static boolean isConnectingOf(ApiConnectionManager manager)
    {
        return manager.connecting;
    }

    public static Map setPendingResults(ApiConnectionManager manager, Map map)
    {
        manager.pendingResults = map;
        return map;
    }

    public static Map getClientsByKey(ApiConnectionManager manager)
    {
        return manager.clientsByKey;
    }

    public static Map getConnectionResults(ApiConnectionManager manager)
    {
        return manager.connectionResults;
    }

    public static boolean isOnlyOptionalApis(ApiConnectionManager manager)
    {
        return manager.onlyOptionalApis;
    }

    public static ConnectionResult findBestResultOf(ApiConnectionManager manager)
    {
        return manager.findBestResult();
    }

    public static Map getPendingResults(ApiConnectionManager manager)
    {
        return manager.pendingResults;
    }

    public static ConnectionResult getFailureResult(ApiConnectionManager manager)
    {
        return manager.failureResult;
    }

    public static void updateClientSettingsOf(ApiConnectionManager manager)
    {
        manager.updateClientSettings();
    }

    public static void flushQueueOf(ApiConnectionManager manager)
    {
        manager.flushQueue();
    }

    public static ClientSettings getClientSettings(ApiConnectionManager manager)
    {
        return manager.clientSettings;
    }

    public static Condition getCondition(ApiConnectionManager manager)
    {
        return manager.condition;
    }

    public static Map getNonGuaranteedClients(ApiConnectionManager manager)
    {
        return manager.nonGuaranteedClients;
    }

}
