/*
 * Binder IPC contract for a result manager, with a service-side Stub and a client-side Proxy. The
 * Proxy writes the interface token and arguments into a Parcel and sends it under a fixed code
 * from 1 to 14. The Stub's onTransact reads them back in the same order and calls the matching
 * abstract method. Results return through the reply Parcel after a no-exception marker.
 * asInterface hands back the local object in the same process and a Proxy otherwise. Codes,
 * argument order and types must stay identical on both sides, or calls reach the wrong method or
 * misread data.
 */
package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultManagerApi extends IInterface{
   public abstract boolean supports(int service) throws RemoteException;

   public abstract void enableResults(int mode, int[] protocols) throws RemoteException;

   public abstract void removeItem(int id) throws RemoteException;

   public abstract int getMinStoragePercent() throws RemoteException;

   public abstract void setMinStorage(int minStorageMb) throws RemoteException;

   public abstract boolean isSessionActive(int mode, int protocol) throws RemoteException;

   public abstract void setMinStoragePercent(int minStoragePercent) throws RemoteException;

   public abstract int getMaxStorageTime() throws RemoteException;

   public abstract void clearResults(int mode, int protocol, long dateMillis) throws RemoteException;

   public abstract void clearResults(int mode, int protocol) throws RemoteException;

   public abstract void clearResultsBefore(long dateMillis) throws RemoteException;

   public abstract void setMaxStorageTime(int maxStorageDays) throws RemoteException;

   public abstract void reset() throws RemoteException;

   public abstract int getMinStorage() throws RemoteException;


   /**
    * Abstract service side: a subclass implements the interface methods and gets the transaction
    * dispatch from onTransact.
    */
   public abstract static class Stub extends Binder implements ResultManagerApi
   {
      public Stub() {
         // Registering the descriptor lets queryLocalInterface return this object in the same
         // process, so asInterface can skip the Proxy.
         this.attachInterface(this, "com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
      }

      public static ResultManagerApi asInterface(IBinder obj) {
         if(obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
            // A local object of the right type is used directly. Any other binder is wrapped in a
            // Proxy, so calls go through transact.
            return iin != null && iin instanceof ResultManagerApi?(ResultManagerApi)iin:new ResultManagerApi.Stub.Proxy(obj);
         }
      }

      /**
       * The Stub is itself the Binder, so it returns itself.
       */
      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Every user-level call must carry the descriptor token written by the Proxy;
         // enforceInterface throws SecurityException on a mismatch.
         if(code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
         }

         // Answers the system's descriptor query with the interface name instead of dispatching.
         if(code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
            return true;
         } else {
            switch(code) {
            case 1: {
               // Arguments are read in the order the Proxy wrote them: mode, then protocol.
               int mode = data.readInt();
               int protocol = data.readInt();
               boolean _result = this.isSessionActive(mode, protocol);
               reply.writeNoException();
               // Booleans travel as 1 or 0; the Proxy treats any nonzero int as true.
               reply.writeInt(_result?1:0);
               return true;
            }
            case 2: {
               int mode = data.readInt();
               // createIntArray reads the length-prefixed array that the Proxy's writeIntArray
               // wrote.
               int[] protocols = data.createIntArray();
               this.enableResults(mode, protocols);
               reply.writeNoException();
               return true;
            }
            case 3: {
               int service = data.readInt();
               boolean _result = this.supports(service);
               reply.writeNoException();
               reply.writeInt(_result?1:0);
               return true;
            }
            case 4: {
               // If an implementation method throws, the following writeNoException and result are
               // skipped.
               int _result = this.getMinStorage();
               reply.writeNoException();
               reply.writeInt(_result);
               return true;
            }
            case 5: {
               int minStorageMb = data.readInt();
               this.setMinStorage(minStorageMb);
               reply.writeNoException();
               return true;
            }
            case 6: {
               int _result = this.getMinStoragePercent();
               reply.writeNoException();
               reply.writeInt(_result);
               return true;
            }
            case 7: {
               int minStoragePercent = data.readInt();
               this.setMinStoragePercent(minStoragePercent);
               reply.writeNoException();
               return true;
            }
            case 8: {
               int _result = this.getMaxStorageTime();
               reply.writeNoException();
               reply.writeInt(_result);
               return true;
            }
            case 9: {
               int maxStorageDays = data.readInt();
               this.setMaxStorageTime(maxStorageDays);
               reply.writeNoException();
               return true;
            }
            case 10: {
               int id = data.readInt();
               this.removeItem(id);
               reply.writeNoException();
               return true;
            }
            case 11: {
               int mode = data.readInt();
               int protocol = data.readInt();
               this.clearResults(mode, protocol);
               reply.writeNoException();
               return true;
            }
            case 12: {
               // The date is read as a long because the Proxy wrote it with writeLong; reading an
               // int here would misalign the data.
               long dateMillis = data.readLong();
               this.clearResultsBefore(dateMillis);
               reply.writeNoException();
               return true;
            }
            case 13: {
               int mode = data.readInt();
               int protocol = data.readInt();
               // Code 13 is the three-argument clearResults overload and code 11 the two-argument
               // one; only the code tells them apart.
               long dateMillis = data.readLong();
               this.clearResults(mode, protocol, dateMillis);
               reply.writeNoException();
               return true;
            }
            case 14:
               // Code 14 carries no arguments beyond the interface token.
               this.reset();
               reply.writeNoException();
               return true;
            default:
               // Unknown codes go to Binder's default handling.
               return super.onTransact(code, data, reply, flags);
            }
         }
      }

      /**
       * Client side: each method marshals its arguments, performs a blocking transact on the
       * remote binder and unmarshals the reply.
       */
      private static class Proxy implements ResultManagerApi {
         private IBinder remote;

         Proxy(IBinder remote) {
            this.remote = remote;
         }

         public IBinder asBinder() {
            // Returns the wrapped remote binder, not this object.
            return this.remote;
         }

         public boolean isSessionActive(int mode, int protocol) throws RemoteException {
            // Both Parcels come from a shared pool and are recycled in the finally block, even
            // when transact or readException throws.
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean _result;
            try {
               // The token must be written first, because the Stub's enforceInterface checks it
               // before reading any argument.
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(mode);
               _data.writeInt(protocol);
               // Flags 0 make the call synchronous, so the thread waits for the reply.
               this.remote.transact(1, _data, _reply, 0);
               // readException rethrows any exception the service side reported and must come
               // before reading the result, which follows the marker.
               _reply.readException();
               _result = 0 != _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         public void enableResults(int mode, int[] protocols) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(mode);
               // writeIntArray stores the length before the elements, matching createIntArray in
               // the Stub's case 2.
               _data.writeIntArray(protocols);
               this.remote.transact(2, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public boolean supports(int service) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean _result;
            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(service);
               // Code 3 must match the Stub's supports case; sending another code would run a
               // different method.
               this.remote.transact(3, _data, _reply, 0);
               _reply.readException();
               _result = 0 != _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         public int getMinStorage() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               // Only the token is sent; the reply holds the no-exception marker followed by the
               // int result.
               this.remote.transact(4, _data, _reply, 0);
               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         public void setMinStorage(int minStorageMb) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(minStorageMb);
               // Code 5 sends the single int that the Stub's case 5 reads for setMinStorage.
               this.remote.transact(5, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public int getMinStoragePercent() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               // Code 6 sends only the token and reads one int after the marker.
               this.remote.transact(6, _data, _reply, 0);
               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         public void setMinStoragePercent(int minStoragePercent) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(minStoragePercent);
               // Code 7 pairs with the Stub's setMinStoragePercent case.
               this.remote.transact(7, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public int getMaxStorageTime() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               // Code 8 returns the stored int from getMaxStorageTime.
               this.remote.transact(8, _data, _reply, 0);
               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         public void setMaxStorageTime(int maxStorageDays) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(maxStorageDays);
               // Code 9 sends the one int read by setMaxStorageTime on the service side.
               this.remote.transact(9, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public void removeItem(int id) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(id);
               // Code 10 sends the id that the Stub's case 10 passes to removeItem.
               this.remote.transact(10, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public void clearResults(int mode, int protocol) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(mode);
               _data.writeInt(protocol);
               // Writes mode then protocol, the order the Stub's case 11 reads them.
               this.remote.transact(11, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public void clearResultsBefore(long dateMillis) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               // The date goes out as an 8-byte long to match readLong in the Stub's case 12.
               _data.writeLong(dateMillis);
               this.remote.transact(12, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public void clearResults(int mode, int protocol, long dateMillis) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(mode);
               _data.writeInt(protocol);
               _data.writeLong(dateMillis);
               // Writes mode, protocol, then date, the exact order the Stub's case 13 reads them
               // back.
               this.remote.transact(13, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         @Override
         public void reset() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               // Sends only the token under code 14; the reply carries just the exception marker.
               this.remote.transact(14, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }
      }
   }
}
