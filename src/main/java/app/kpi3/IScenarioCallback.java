/*
 * Defines a callback interface carried over Android Binder. A stub decodes incoming transactions
 * and calls the abstract methods, and a proxy encodes calls into Parcels for a remote binder. Each
 * method is tied to a fixed transaction code from 1 to 13, and the proxy's write order for each
 * call must match the stub's read order, because Parcels carry no field names. ParcelHelper gives
 * nullable Bundles a leading presence flag that both sides rely on. The stub decodes codes 6 and
 * 7, but the proxy throws for the two methods behind them, onTaskComplete and onBundlePair.
 */
package app.kpi3;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IScenarioCallback extends IInterface {
   void onDualResult(int firstValue, int secondValue, Bundle firstBundle, int thirdValue, int fourthValue, Bundle secondBundle, int fifthValue, int sixthValue) throws RemoteException;

   void onResultBundle(int value, Bundle bundle) throws RemoteException;

   void onBundlePair(Bundle firstBundle, Bundle secondBundle);

   boolean handleRequest(int value, String text) throws RemoteException;

   void onStatus(int status) throws RemoteException;

   void onTaskComplete(Bundle firstBundle, int value, String text, Bundle secondBundle);

   void onFinish() throws RemoteException;

   void onStart() throws RemoteException;

   void onPartialResult(int firstValue, int secondValue, Bundle firstBundle, Bundle secondBundle) throws RemoteException;

   void onStop() throws RemoteException;

   void onResume() throws RemoteException;

   void onProgress(int progress) throws RemoteException;

   void onScenarioResult(int firstValue, int secondValue, Bundle bundle) throws RemoteException;

   /**
    * Encodes a nullable Parcelable as an int flag followed by the object. Writing null emits a
    * single 0, and writing a Bundle emits 1 and then its contents. Reading treats any non-zero
    * flag as present, so a null Bundle comes back as null without calling the creator.
    */
   abstract class ParcelHelper {
      static Object readParcelableValue(Parcel parcel, Parcelable.Creator creator) {
         return readNullableParcelable(parcel, creator);
      }

      /**
       * The int is passed straight through as the writeToParcel flags; every proxy call in this
       * file passes 0.
       */
      static void writeParcelableValue(Parcel parcel, Parcelable parcelable, int i) {
         writeNullableParcelable(parcel, parcelable, i);
      }

      private static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
         return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
      }

      private static void writeNullableParcelable(Parcel parcel, Parcelable parcelable, int i) {
         if (parcelable != null) {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, i);
            return;
         }
         parcel.writeInt(0);
      }
   }

   abstract class IScenarioCallbackStub extends Binder implements IScenarioCallback {
      /**
       * Attaching itself under the descriptor lets queryLocalInterface on this binder return this
       * object, which is how asInterface skips the proxy within the same process.
       */
      public IScenarioCallbackStub() {
         this.attachInterface(this, "com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
      }

      /**
       * Returns null for a null binder, and the object itself when the binder belongs to a local
       * implementation of this interface. Otherwise it returns a proxy that marshals every call
       * across the binder.
       */
      public static IScenarioCallback asInterface(IBinder iBinder) {
         if (iBinder == null) {
            return null;
         } else {
            IInterface iInterface = iBinder.queryLocalInterface("com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
            return iInterface != null && iInterface instanceof IScenarioCallback ? (IScenarioCallback) iInterface : new IScenarioCallback.IScenarioCallbackStub.IScenarioCallbackProxy(iBinder);
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      /**
       * Only codes in the user transaction range are checked for the interface token. The check
       * also moves the read position past the token, so it has to run before any argument is read.
       * INTERFACE_TRANSACTION is answered with the descriptor. Code 13 is handled ahead of the
       * switch because it replies with a value, and unmatched codes go to Binder's default
       * handling.
       */
      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         if (code >= Binder.FIRST_CALL_TRANSACTION && code <= Binder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
         }

         if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
            return true;
         } else {
            if(code == 13) {
               // The reply carries the no-exception marker followed by the boolean as 1 or 0,
               // which is exactly the layout the proxy's handleRequest reads back.
               boolean handleRequestResult = this.handleRequest(data.readInt(), data.readString());
               reply.writeNoException();
               reply.writeInt(handleRequestResult ? 1 : 0);
            } else {
               switch (code) {
                  case 1:
                     this.onStart();
                     reply.writeNoException();
                     return true;
                  case 2:
                     this.onStatus(data.readInt());
                     reply.writeNoException();
                     return true;
                  case 3:
                     // Java evaluates arguments left to right, so these inline reads consume the
                     // parcel in the same order the proxy wrote it: two ints, then the flagged
                     // Bundle.
                     this.onScenarioResult(data.readInt(), data.readInt(), (Bundle) IScenarioCallback.ParcelHelper.readParcelableValue(data, Bundle.CREATOR));
                     reply.writeNoException();
                     return true;
                  case 4:
                     // Reads int, int, Bundle, int, int, Bundle, int, int, mirroring onDualResult
                     // in the proxy; changing the order on one side only would shift every later
                     // value.
                     this.onDualResult(data.readInt(), data.readInt(), (Bundle) IScenarioCallback.ParcelHelper.readParcelableValue(data, Bundle.CREATOR), data.readInt(), data.readInt(), (Bundle) IScenarioCallback.ParcelHelper.readParcelableValue(data, Bundle.CREATOR), data.readInt(), data.readInt());
                     reply.writeNoException();
                     return true;
                  case 5:
                     this.onPartialResult(data.readInt(), data.readInt(), (Bundle) IScenarioCallback.ParcelHelper.readParcelableValue(data, Bundle.CREATOR), (Bundle) IScenarioCallback.ParcelHelper.readParcelableValue(data, Bundle.CREATOR));
                     reply.writeNoException();
                     return true;
                  case 6:
                     // The proxy below throws for onTaskComplete and onBundlePair, so codes 6 and
                     // 7 reach this switch only from a sender that builds these parcels itself.
                     this.onTaskComplete((Bundle) IScenarioCallback.ParcelHelper.readParcelableValue(data, Bundle.CREATOR), data.readInt(), data.readString(), (Bundle) IScenarioCallback.ParcelHelper.readParcelableValue(data, Bundle.CREATOR));
                     reply.writeNoException();
                     return true;
                  case 7:
                     this.onBundlePair((Bundle) IScenarioCallback.ParcelHelper.readParcelableValue(data, Bundle.CREATOR), (Bundle) IScenarioCallback.ParcelHelper.readParcelableValue(data, Bundle.CREATOR));
                     reply.writeNoException();
                     return true;
                  case 8:
                     this.onProgress(data.readInt());
                     reply.writeNoException();
                     return true;
                  case 9:
                     this.onResume();
                     reply.writeNoException();
                     return true;
                  case 10:
                     this.onStop();
                     reply.writeNoException();
                     return true;
                  case 11:
                     this.onFinish();
                     reply.writeNoException();
                     return true;
                  case 12:
                     this.onResultBundle(data.readInt(), (Bundle) IScenarioCallback.ParcelHelper.readParcelableValue(data, Bundle.CREATOR));
                     reply.writeNoException();
                     return true;
                  default:
                     return super.onTransact(code, data, reply, flags);
               }
            }
            // Only the code 13 branch reaches this line; every switch case returns on its own.
            return true;
         }
      }

      /**
       * Each call obtains two pooled Parcels, writes the interface token first and sends a
       * synchronous transaction with flags 0. readException rethrows any exception the remote side
       * reported. The finally block recycles both Parcels whether the call succeeds or fails.
       */
      private static class IScenarioCallbackProxy implements IScenarioCallback {
         private IBinder remote;

         IScenarioCallbackProxy(IBinder iBinder) {
            this.remote = iBinder;
         }

         @Override
         public void onDualResult(int firstValue, int secondValue, Bundle firstBundle, int thirdValue, int fourthValue, Bundle secondBundle, int fifthValue, int sixthValue) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
               data.writeInt(firstValue);
               data.writeInt(secondValue);
               IScenarioCallback.ParcelHelper.writeParcelableValue(data, firstBundle, 0);
               data.writeInt(thirdValue);
               data.writeInt(fourthValue);
               IScenarioCallback.ParcelHelper.writeParcelableValue(data, secondBundle, 0);
               data.writeInt(fifthValue);
               data.writeInt(sixthValue);
               // Code 4 and the write order above must stay in step with case 4 of onTransact.
               this.remote.transact(4, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         /**
          * Writes the int before the flagged Bundle, matching case 12, which reads them in that
          * order.
          */
         @Override
         public void onResultBundle(int value, Bundle bundle) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
               data.writeInt(value);
               IScenarioCallback.ParcelHelper.writeParcelableValue(data, bundle, 0);
               this.remote.transact(12, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onBundlePair(Bundle firstBundle, Bundle secondBundle) {
            // Not sent across the binder by this proxy
            throw new UnsupportedOperationException();
         }

         /**
          * Returning the remote binder rather than this proxy lets the binder be passed on or
          * handed back to asInterface.
          */
         @Override
         public IBinder asBinder() {
            return this.remote;
         }

         /**
          * The labeled block splits the two outcomes. A reply int of 0 breaks out and yields
          * false, and any other value, such as 1 or 2, yields true. The finally block recycles
          * both Parcels before either return runs.
          */
         @Override
         public boolean handleRequest(int value, String text) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            zeroReply: {
               boolean success;
               try {
                  data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
                  data.writeInt(value);
                  data.writeString(text);
                  this.remote.transact(13, data, reply, 0);
                  reply.readException();
                  if (reply.readInt() == 0) {
                     break zeroReply;
                  }

                  success = true;
               } finally {
                  reply.recycle();
                  data.recycle();
               }

               result = success;
               return result;
            }

            result = false;
            return result;
         }

         @Override
         public void onStatus(int status) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
               data.writeInt(status);
               this.remote.transact(2, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onTaskComplete(Bundle firstBundle, int value, String text, Bundle secondBundle) {
            // Not sent across the binder by this proxy
            throw new UnsupportedOperationException();
         }

         /**
          * Sends only the interface token, since this callback has no arguments; the stub matches
          * it on code 11.
          */
         @Override
         public void onFinish() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
               this.remote.transact(11, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onStart() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
               this.remote.transact(1, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onPartialResult(int firstValue, int secondValue, Bundle firstBundle, Bundle secondBundle) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
               data.writeInt(firstValue);
               data.writeInt(secondValue);
               IScenarioCallback.ParcelHelper.writeParcelableValue(data, firstBundle, 0);
               // Each Bundle gets its own presence flag, so either may be null; the stub's case 5
               // reads them back in this same order.
               IScenarioCallback.ParcelHelper.writeParcelableValue(data, secondBundle, 0);
               this.remote.transact(5, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onStop() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
               this.remote.transact(10, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onResume() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
               this.remote.transact(9, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onProgress(int progress) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
               data.writeInt(progress);
               this.remote.transact(8, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onScenarioResult(int firstValue, int secondValue, Bundle bundle) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IScenarioCallback");
               data.writeInt(firstValue);
               data.writeInt(secondValue);
               IScenarioCallback.ParcelHelper.writeParcelableValue(data, bundle, 0);
               this.remote.transact(3, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }
}
