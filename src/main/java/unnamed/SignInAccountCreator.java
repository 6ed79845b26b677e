/*
 * Rebuilds a SignInAccount from a safe-parcel. After validating the object header, it reads field
 * headers until the recorded end, taking field 4 as idToken, 7 as a GoogleSignInAccount and 8 as
 * the email, and skipping any other field. It then checks that reading stopped exactly at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInAccountCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String email = "";
      GoogleSignInAccount account = null;
      // Both strings start from the same default, which stays in place when their field is absent;
      // a missing field 7 leaves the account null.
      String idToken = email;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
            case 4:
               idToken = SafeParcelReader.createString(parcel, header);
               break;
            case 7:
               account = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
               break;
            case 8:
               email = SafeParcelReader.createString(parcel, header);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Fails if the reads did not finish exactly at the end offset the header gave.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new SignInAccount(idToken, account, email);
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns an array typed as SignInAccount, matching the objects createFromParcel builds.
      return new SignInAccount[size];
   }
}
