/*
 * Finishes a service connection under the connection's lock: it wraps the received binder in a
 * MessengerWrapper, sets the connection state to 2 and calls onServiceReady. A null binder, or a
 * RemoteException from the wrapper, instead reports error code 0 through handleError, and the
 * state is left unchanged.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * 服务连接任务
 */
public final class ServiceConnectedTask implements Runnable {
    /*
    服务连接（自定义服务连接）
     */
    public final ConnectionQueue connection;
    //服务IBinder
    public final IBinder binder;

    public ServiceConnectedTask(ConnectionQueue connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final void run() {
        synchronized (this.connection) {
            if (this.binder != null) {
                try {
                    this.connection.messenger = new MessengerWrapper(this.binder);
                } catch (RemoteException e) {
                    this.connection.handleError(0, e.getMessage());
                    return;
                }
                this.connection.state = 2;
                this.connection.onServiceReady();
                return;
            }
            this.connection.handleError(0, "Null service connection");
        }
    }
}
