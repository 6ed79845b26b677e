/*
 * Rebuilds a ConditionalUserPropertyParcel from a Parcel in SafeParcelable format, and makes
 * arrays of that type. createFromParcel reads one field header at a time up to the object's
 * recorded end and dispatches on the field id. Any field never seen keeps its default, so a parcel
 * that omits fields still decodes. The collected values are then passed to the constructor in that
 * constructor's own argument order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel paramParcel) {
        // validateObjectHeader returns the absolute position where this object's data ends; both
        // the loop and the final check measure against it.
        int end = SafeParcelReader.validateObjectHeader(paramParcel);
        String path = null;
        String data = null;
        String cancellationToken = null;
        EventParcel onSubmittedCallback = null;
        EventParcel onCanceledCallback = null;
        EventParcel onUploadProgressCallback = null;
        PropertyValue setMetadataRequest = null;
        // Defaults used when a field id is absent: false for the flag and 0 for all three long
        // values.
        boolean isPrioritized = false;
        long beginUploadTimeoutMillis = 0L;
        long uploadTimeoutMillis  = 0L;
        long modificationTime = 0L;
        while (paramParcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(paramParcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default:
                    // Unknown ids are skipped by the length in their header, so a parcel carrying
                    // extra fields still yields the known ones.
                    SafeParcelReader.skipUnknownField(paramParcel, header);
                    break;
                case 2:
                    path = SafeParcelReader.createString(paramParcel, header);
                    break;
                case 3:
                    data = SafeParcelReader.createString(paramParcel, header);
                    break;
                case 4:
                    setMetadataRequest = SafeParcelReader.createParcelable(paramParcel, header, PropertyValue.CREATOR);
                    break;
                case 5:
                    modificationTime = SafeParcelReader.readLong(paramParcel, header);
                    break;
                case 6:
                    isPrioritized = SafeParcelReader.readBoolean(paramParcel, header);
                    break;
                case 7:
                    cancellationToken = SafeParcelReader.createString(paramParcel, header);
                    break;
                case 8:
                    onSubmittedCallback = SafeParcelReader.createParcelable(paramParcel, header, EventParcel.CREATOR);
                    break;
                case 9:
                    beginUploadTimeoutMillis = SafeParcelReader.readLong(paramParcel, header);
                    break;
                case 10:
                    onCanceledCallback = SafeParcelReader.createParcelable(paramParcel, header, EventParcel.CREATOR);
                    break;
                case 11:
                    uploadTimeoutMillis = SafeParcelReader.readLong(paramParcel, header);
                    break;
                case 12:
                    onUploadProgressCallback = SafeParcelReader.createParcelable(paramParcel, header, EventParcel.CREATOR);
            }
        }
        // Confirms that reading stopped exactly at the recorded end, so a header length out of
        // step with the data is caught here rather than corrupting later reads.
        SafeParcelReader.ensureAtEnd(paramParcel, end);
        // Constructor argument order differs from field id order; keep it matched to the ConditionalUserPropertyParcel
        // constructor.
        return new ConditionalUserPropertyParcel(path, data, setMetadataRequest, modificationTime, isPrioritized, cancellationToken, onSubmittedCallback, beginUploadTimeoutMillis, onCanceledCallback, uploadTimeoutMillis, onUploadProgressCallback);
    }

    @Override
    public final Object[] newArray(int paramInt) {
        // The array's element type is ConditionalUserPropertyParcel, matching what
        // createFromParcel returns.
        return new ConditionalUserPropertyParcel[paramInt];
    }
}
