package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Vision text word parcel (WordBoxParcel) inside a TopupRouletteResult. Its fields are not read here: a parcel is taken whole and written back empty. */
public final class RouletteReward2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RouletteReward2> CREATOR = new Parcelable.Creator<RouletteReward2>() {
        @Override
        public RouletteReward2 createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new RouletteReward2();
        }

        @Override
        public RouletteReward2[] newArray(int size) {
            return new RouletteReward2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
