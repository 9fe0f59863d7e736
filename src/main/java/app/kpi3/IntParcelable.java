package app.kpi3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A model's integer value (such as the last alert's count), null when unset.
 */
public class IntParcelable extends ParcelableHolder implements Parcelable {
   public static final Creator<IntParcelable> CREATOR = new Creator<IntParcelable>() {
      @Override
      public IntParcelable createFromParcel(Parcel in) {
         return new IntParcelable(in);
      }

      @Override
      public IntParcelable[] newArray(int size) {
         return new IntParcelable[size];
      }
   };

   public IntParcelable() {
   }

   protected IntParcelable(Parcel in) {
      value = in.readValue(Integer.class.getClassLoader());
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeValue(value);
   }
}
