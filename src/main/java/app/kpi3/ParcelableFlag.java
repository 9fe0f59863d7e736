/*
 * Parcelable Boolean kept in the inherited value field. It is sent as an int: 1 for true, 0 for
 * false or null.
 */
package app.kpi3;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableFlag extends ParcelableHolder implements Parcelable {
   public static final Creator<ParcelableFlag> CREATOR = new Creator() {
      @Override
      public ParcelableFlag createFromParcel(Parcel in) {
         return new ParcelableFlag(in);
      }

      @Override
      public ParcelableFlag[] newArray(int size) {
         return new ParcelableFlag[size];
      }
   };

   public ParcelableFlag() {
   }

   protected ParcelableFlag(Parcel in) {
      // Any int other than 1 reads back as false, so a null that was written out arrives as false.
      value = in.readInt() == 1;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      Boolean val = (Boolean) value;
      dest.writeInt(val != null && val ? 1 : 0);
   }
}
