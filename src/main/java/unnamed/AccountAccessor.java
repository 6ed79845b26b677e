/*
 * Binder interface for fetching an Account across processes, tied to a single interface descriptor
 * string. asInterface returns a same-process implementation when queryLocalInterface finds one,
 * and otherwise wraps the binder in Proxy. Proxy sends transaction code 2 and unpacks the Account
 * from the reply.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AccountAccessor extends IInterface {
    Account getAccount() throws RemoteException;

    public static abstract class Stub extends BinderStub implements AccountAccessor {

        public static final class Proxy extends BinderProxy implements AccountAccessor {
            public Proxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
            }

            @Override
            public final Account getAccount() throws RemoteException {
                // Transaction code 2 and the request from newRequestParcel must match what the
                // remote Stub expects. The reply parcel that comes back is owned by this method.
                Parcel parcel = transactForReply(2, newRequestParcel());
                // A leading int of zero marks a null Account; any other value means an Account
                // follows and is read with its CREATOR.
                Account account = parcel.readInt() == 0 ? null : Account.CREATOR.createFromParcel(parcel);
                // The reply is recycled only after the Account has been fully read from it.
                parcel.recycle();
                return account;
            }
        }

        public static AccountAccessor asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (queryLocalInterface instanceof AccountAccessor) {
                return (AccountAccessor) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        protected Stub() {
            super("com.google.android.gms.common.internal.IAccountAccessor");
        }
    }
}
