/*
 * Rebuilds a GetServiceRequest from a parcel in the safe-parcel format. It reads the object header
 * to find where the object ends, then reads field headers one after another up to that point,
 * storing each known field by its id. Fields may arrive in any order, and any that are missing
 * keep the defaults set at the top. newArray only gives Parcelable the typed array it needs.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a GetServiceRequest from its safe parcel (fields as GetServiceRequest.writeToParcel writes them). */
public final class GetServiceRequestCreator implements Parcelable.Creator<GetServiceRequest> {
    @Override
    public GetServiceRequest createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object ends, so reading stops there and leaves
        // any data after it for the caller.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int type = 0;
        int errorCode = 0;
        String packageName = null;
        IBinder callback = null;
        Scope[] scopes = null;
        Bundle extras = null;
        Account account = null;
        PackageVersion[] apiFeatures = null;
        PackageVersion[] optionalFeatures = null;
        boolean requiresAuth = false;
        // Each header packs a field id and its size. The readers use that size, so each case
        // leaves the position at the start of the next header.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: version = SafeParcelReader.readInt(parcel, header); break;
                case 2: type = SafeParcelReader.readInt(parcel, header); break;
                case 3: errorCode = SafeParcelReader.readInt(parcel, header); break;
                case 4: packageName = SafeParcelReader.createString(parcel, header); break;
                case 5: callback = SafeParcelReader.readIBinder(parcel, header); break;
                case 6: scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR); break;
                case 7: extras = SafeParcelReader.createBundle(parcel, header); break;
                case 8: account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR); break;
                case 10: apiFeatures = SafeParcelReader.createTypedArray(parcel, header, PackageVersion.CREATOR); break;
                case 11: optionalFeatures = SafeParcelReader.createTypedArray(parcel, header, PackageVersion.CREATOR); break;
                case 12: requiresAuth = SafeParcelReader.readBoolean(parcel, header); break;
                // Ids not listed, such as 9 or anything above 12, are skipped by their size, so a
                // parcel with extra fields still reads.
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        // Checks that the loop stopped exactly at the object's end. A field that ran past it is
        // rejected rather than producing a partial request.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GetServiceRequest(version, type, errorCode, packageName, callback, scopes, extras, account,
                apiFeatures, optionalFeatures, requiresAuth);
    }

    @Override
    public GetServiceRequest[] newArray(int size) {
        return new GetServiceRequest[size];
    }
}
