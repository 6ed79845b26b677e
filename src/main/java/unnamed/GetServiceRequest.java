/*
 * Parcelable service request written with SafeParcelWriter under fixed field ids. The one-argument
 * constructor starts a request at version 4 with a success error code and authentication required.
 * The full constructor takes every field, and the version decides what the binder means: below 2
 * it is an account accessor from which the Account is fetched, from 2 on it is kept as the
 * callback and the Account is taken as given.
 */
package unnamed;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public class GetServiceRequest extends AbstractSafeParcelable
{

    /**
     * Creates instances when this request is read back from a Parcel.
     */
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new GetServiceRequestCreator();
    public final int version;
    public final int type;
    public int errorCode;
    public String packageName;
    public Bundle extras;
    public Scope scopes[];
    public IBinder callback;
    public PackageVersion apiFeatures[];
    public PackageVersion optionalFeatures[];
    public Account account;
    public boolean requiresAuth;

    public GetServiceRequest(int i)
    {
        version = 4;
        errorCode = ConnectionResult.SUCCESS;
        type = i;
        requiresAuth = true;
    }

    public GetServiceRequest(int i, int j, int k, String s, IBinder ibinder, Scope ascope[], Bundle bundle, Account account1, PackageVersion 
            apackageversion[], PackageVersion apackageversion1[], boolean flag)
    {
        version = i;
        type = j;
        errorCode = k;
        // A package name equal to the Play services package is replaced by the string literal
        // itself; other names are kept as given.
        if ("com.google.android.gms".equals(s))
        {
            packageName = "com.google.android.gms";
        } else
        {
            packageName = s;
        }
        if (i < 2)
        {
            if (ibinder != null)
            {
                // The account is read once through the accessor binder; the binder itself is not
                // kept as callback.
                account = com.google.android.gms.common.internal.AccountAccessor.getAccountBinderSafe(IAccountAccessor.Stub.asInterface(ibinder));
            } else
            {
                account = null;
            }
        } else
        {
            callback = ibinder;
            account = account1;
        }
        scopes = ascope;
        extras = bundle;
        apiFeatures = apackageversion;
        optionalFeatures = apackageversion1;
        requiresAuth = flag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Writes field ids 1 to 8, then 10 to 12, with no id 9; j marks the header so
        // finishObjectHeader can record the object's length. Null values for the non-primitive
        // fields are not written, since each passes false.
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeInt(parcel, 2, type);
        SafeParcelWriter.writeInt(parcel, 3, errorCode);
        SafeParcelWriter.writeString(parcel, 4, packageName, false);
        SafeParcelWriter.writeIBinder(parcel, 5, callback, false);
        SafeParcelWriter.writeTypedArray(parcel, 6, scopes, i, false);
        SafeParcelWriter.writeBundle(parcel, 7, extras, false);
        SafeParcelWriter.writeParcelable(parcel, 8, account, i, false);
        SafeParcelWriter.writeTypedArray(parcel, 10, apiFeatures, i, false);
        SafeParcelWriter.writeTypedArray(parcel, 11, optionalFeatures, i, false);
        SafeParcelWriter.writeBoolean(parcel, 12, requiresAuth);
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }
}
