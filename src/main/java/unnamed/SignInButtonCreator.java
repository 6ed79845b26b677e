/*
 * Binder interface with one remote call that takes a wrapped context and button options and
 * returns a wrapped object for the new button.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

/** Binder interface that creates a sign-in button view (ISignInButtonCreator). */
public interface SignInButtonCreator extends IInterface {
    IObjectWrapper newSignInButton(IObjectWrapper context, ButtonOptions buttonOptions) throws RemoteException;
}
