/*
 * Queues outgoing requests while binding to the messaging service and sends them once connected.
 * offer binds on the first request, and the bound binder is handed to ServiceConnectedTask on the
 * client's executor. onServiceReady then drains the queue into the messenger. A failed bind, a
 * disconnect or a failed send goes to handleError, which fails what is left in the queue. offer,
 * onServiceReady and handleError are synchronized on this object, so state and queue change
 * together.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * One connection of MessengerIpcClient to the Play services messaging service. Requests offered
 * while it binds wait in the queue and are sent once the service is ready. States: 0 new,
 * 1 connecting, 2 connected, 3 unbinding, 4 dead (refuses requests).
 */
public final class ConnectionQueue implements ServiceConnection {
    public final MessengerIpcClient client;
    public final Queue<IpcRequest<?>> queue = new ArrayDeque<>();
    /**
     * Read and written under this object's lock; offer refuses requests in states 3 and 4.
     */
    public int state;
    public MessengerWrapper messenger;

    public ConnectionQueue(MessengerIpcClient client, Object unused) {
        this.client = client;
    }

    /** Queues the request; false if this connection is closing or dead. */
    public synchronized boolean offer(IpcRequest<?> request) {
        switch (state) {
            case 0:
                queue.add(request);
                state = 1;
                Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
                intent.setPackage("com.google.android.gms");
                // Flag 1 is Context.BIND_AUTO_CREATE. If binding fails, the request just queued is
                // failed through handleError, and offer still returns true because the request has
                // already been taken.
                if (!MessengerIpcClient.getContext(client).bindService(intent, this, 1)) {
                    handleError(0, "Unable to bind to service");
                }
                return true;
            case 1:
                queue.add(request);
                return true;
            case 2:
                queue.add(request);
                // Already connected, so the new request is sent at once together with anything
                // still waiting.
                onServiceReady();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Does no binder work on the callback thread; the task runs on the client's executor.
        MessengerIpcClient.getExecutor(client).execute(new ServiceConnectedTask(this, binder));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        handleError(2, "Service disconnected");
    }

    /** Sends every queued request to the service. */
    public synchronized void onServiceReady() {
        // Stops as soon as state leaves 2, which a failed send causes through handleError; that
        // call has also cleared the queue.
        while (state == 2 && !queue.isEmpty()) {
            IpcRequest<?> request = queue.poll();
            Message message = Message.obtain();
            message.what = request.what;
            message.arg1 = request.id;
            Bundle data = new Bundle();
            // A request that expects no response is marked oneWay true.
            data.putBoolean("oneWay", !request.expectsResponse());
            data.putString("pkg", MessengerIpcClient.getContext(client).getPackageName());
            data.putBundle("data", request.data);
            message.setData(data);
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                handleError(2, e.getMessage());
            }
        }
    }

    /** Fails every waiting request, unbinds and marks the connection dead. */
    public synchronized void handleError(int code, String message) {
        if (state == 4) {
            return;
        }
        if (state == 1 || state == 2) {
            // Only states 1 and 2 attempted a bind, so only they unbind; the catch covers a
            // connection the platform no longer counts as bound.
            try {
                MessengerIpcClient.getContext(client).unbindService(this);
            } catch (IllegalArgumentException ignored) {
                // not bound
            }
        }
        state = 4;
        // Example: a disconnect gives the message "2: Service disconnected".
        Exception error = new IllegalStateException(code + ": " + message);
        for (IpcRequest<?> request : queue) {
            request.fail(error);
        }
        queue.clear();
    }
}
