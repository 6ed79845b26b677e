/*
 * Checks at construction that the binder speaks the Messenger interface, so a wrong binder fails
 * there with RemoteException instead of on the first send. send then passes each message straight
 * to that Messenger.
 */
package unnamed;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Sends messages to the service through the Messenger behind a binder.
 */
public final class MessengerWrapper {
    public final Messenger messenger;

    public MessengerWrapper(IBinder binder) throws RemoteException {
        // getInterfaceDescriptor is itself a binder call and can throw RemoteException if the
        // remote process is gone.
        if (!"android.os.IMessenger".equals(binder.getInterfaceDescriptor())) {
            throw new RemoteException("Invalid interface descriptor: " + binder.getInterfaceDescriptor());
        }
        this.messenger = new Messenger(binder);
    }

    public void send(Message message) throws RemoteException {
        messenger.send(message);
    }
}
