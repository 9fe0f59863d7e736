/*
 * Binder interface that delivers spooling start, stop and data events across processes. Callers
 * get an instance from Stub.asInterface. Inside the same process that is the Stub itself;
 * elsewhere it is a Proxy that packs each call into a Parcel with transaction code 1, 2 or 3.
 * Stub.onTransact unpacks those codes on the receiving side and calls the matching abstract
 * method. ParcelHelper gives both sides one encoding for a CellData that may be null.
 */
package app.kpi3;

import cell.CellData;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface DataSpoolerListener extends IInterface {
   void onSpoolStarted() throws RemoteException;

   void onSpoolStopped() throws RemoteException;

   void onSpoolData(CellData data) throws RemoteException;

   /**
    * Writes a presence flag before each Parcelable: 1 followed by the object, or 0 alone for null.
    * Reading checks the flag first, so a null CellData arrives as null.
    */
   abstract class ParcelHelper {
      static Object readParcelable(Parcel in, Parcelable.Creator<?> creator) {
         return readNullableParcelable(in, creator);
      }

      static void writeParcelable(Parcel out, Parcelable parcelable, int parcelableFlags) {
         writeNullableParcelable(out, parcelable, parcelableFlags);
      }

      private static Object readNullableParcelable(Parcel in, Parcelable.Creator<?> creator) {
         return in.readInt() != 0 ? creator.createFromParcel(in) : null;
      }

      private static void writeNullableParcelable(Parcel out, Parcelable parcelable, int parcelableFlags) {
         if (parcelable != null) {
            out.writeInt(1);
            parcelable.writeToParcel(out, parcelableFlags);
         } else {
            out.writeInt(0);
         }

      }
   }

   abstract class Stub extends Binder implements DataSpoolerListener {

      public Stub() {
         // Registering under the descriptor lets queryLocalInterface in asInterface find this
         // object, so same-process callers skip the Parcel round trip.
         this.attachInterface(this, "com.v3d.equalcore.inpc.aidl.debug.IDataSpoolerListener");
      }

      public static DataSpoolerListener asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface("com.v3d.equalcore.inpc.aidl.debug.IDataSpoolerListener");
            return iin != null && iin instanceof DataSpoolerListener ? (DataSpoolerListener) iin : new Proxy(obj);
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Only codes in this range are checked against the interface token the Proxy writes
         // first. The descriptor query handled below lies outside the range.
         if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.v3d.equalcore.inpc.aidl.debug.IDataSpoolerListener");
         }

         switch (code) {
            // Answers a descriptor query by writing the interface descriptor into the reply.
            case 1598968902:
               reply.writeString("com.v3d.equalcore.inpc.aidl.debug.IDataSpoolerListener");
               return true;
            case 1:
               this.onSpoolStarted();
               reply.writeNoException();
               return true;
            case 2:
               this.onSpoolStopped();
               reply.writeNoException();
               return true;
            case 3:
               CellData _arg0;
               _arg0 = (CellData) DataSpoolerListener.ParcelHelper.readParcelable(data, CellData.CREATOR);
               this.onSpoolData(_arg0);
               reply.writeNoException();
               return true;
            default:
               return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Sends calls to a remote Stub. The codes used here must stay equal to the cases in
       * onTransact, or calls land in the wrong method.
       */
      private static class Proxy implements DataSpoolerListener {
         private IBinder remote;

         Proxy(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }

         @Override
         public void onSpoolStarted() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.debug.IDataSpoolerListener");
               // Flags 0 makes the call wait for the reply, and readException rethrows any
               // exception the remote side wrote.
               this.remote.transact(1, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         @Override
         public void onSpoolStopped() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.debug.IDataSpoolerListener");
               this.remote.transact(2, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         @Override
         public void onSpoolData(CellData data) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.debug.IDataSpoolerListener");
               // Uses the same presence flag that the Stub reads, so passing a null CellData is
               // allowed.
               DataSpoolerListener.ParcelHelper.writeParcelable(_data, data, 0);
               this.remote.transact(3, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }
      }
   }
}
