package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultManagerApi extends IInterface{
   public abstract boolean supports(int settings) throws RemoteException;

   public abstract void enableResults(int id, int[] values) throws RemoteException;

   public abstract void removeItem(int id) throws RemoteException;

   public abstract int getMinStoragePercent() throws RemoteException;

   public abstract void setMinStorage(int id) throws RemoteException;

   public abstract boolean isSessionActive(int id, int level) throws RemoteException;

   public abstract void setMinStoragePercent(int mode) throws RemoteException;

   public abstract int getMaxStorageTime() throws RemoteException;

   public abstract void clearResults(int id, int level, long delay) throws RemoteException;

   public abstract void clearResults(int id, int pair) throws RemoteException;

   public abstract void clearResultsBefore(long timeout) throws RemoteException;

   public abstract void setMaxStorageTime(int level) throws RemoteException;

   public abstract void reset() throws RemoteException;

   public abstract int getMinStorage() throws RemoteException;


   public abstract static class Stub extends Binder implements ResultManagerApi
   {
      public Stub() {
         // Attaching makes queryLocalInterface on this binder return this object, so callers in
         // the same process skip marshalling.
         this.attachInterface(this, "com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
      }

      public static ResultManagerApi asInterface(IBinder obj) {
         // A null binder gives a null interface rather than a proxy.
         if(obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
            // In-process callers get the Stub itself. Remote binders are wrapped in a Proxy that
            // marshals each call.
            return iin != null && iin instanceof ResultManagerApi?(ResultManagerApi)iin:new ResultManagerApi.Stub.Proxy(obj);
         }
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Only user transaction codes, from IBinder.FIRST_CALL_TRANSACTION (1) to
         // IBinder.LAST_CALL_TRANSACTION (16777215), must carry the interface token.
         // enforceInterface throws SecurityException when the caller's token differs.
         if(code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
         }

         // This is IBinder.INTERFACE_TRANSACTION. The caller is asking for the descriptor string.
         if(code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
            return true;
         } else {
            // The codes and the order in which each case reads its arguments form the wire
            // contract. They must match the Proxy exactly, and they do not follow the order in
            // which the methods are declared.
            switch(code) {
            case 1: {
               // Arguments are read in the order the Proxy wrote them: id, then level.
               int id = data.readInt();
               int level = data.readInt();
               boolean _result = this.isSessionActive(id, level);
               reply.writeNoException();
               // Booleans travel as 1 or 0, and the Proxy treats any nonzero int as true.
               reply.writeInt(_result?1:0);
               return true;
            }
            case 2: {
               int id = data.readInt();
               // Reads a length-prefixed array. An array written as null comes back as null.
               int[] values = data.createIntArray();
               this.enableResults(id, values);
               reply.writeNoException();
               return true;
            }
            case 3: {
               int settings = data.readInt();
               boolean _result = this.supports(settings);
               reply.writeNoException();
               reply.writeInt(_result?1:0);
               return true;
            }
            case 4: {
               int _result = this.getMinStorage();
               reply.writeNoException();
               reply.writeInt(_result);
               return true;
            }
            case 5: {
               int id = data.readInt();
               this.setMinStorage(id);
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
               int mode = data.readInt();
               this.setMinStoragePercent(mode);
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
               int level = data.readInt();
               this.setMaxStorageTime(level);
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
               int id = data.readInt();
               int pair = data.readInt();
               this.clearResults(id, pair);
               reply.writeNoException();
               return true;
            }
            case 12: {
               long timeout = data.readLong();
               this.clearResultsBefore(timeout);
               reply.writeNoException();
               return true;
            }
            case 13: {
               int id = data.readInt();
               int level = data.readInt();
               // Two ints, then a long. A different read order would shift every field.
               long delay = data.readLong();
               this.clearResults(id, level, delay);
               reply.writeNoException();
               return true;
            }
            case 14:
               this.reset();
               reply.writeNoException();
               return true;
            default:
               // Unknown codes, including system ones such as dump or ping, go to Binder's default
               // handling.
               return super.onTransact(code, data, reply, flags);
            }
         }
      }

      private static class Proxy implements ResultManagerApi {
         private IBinder remote;

         Proxy(IBinder remote) {
            this.remote = remote;
         }

         public IBinder asBinder() {
            return this.remote;
         }

         public boolean isSessionActive(int id, int level) throws RemoteException {
            // Parcels come from a shared pool and are recycled in finally, even when transact or
            // readException throws.
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean _result;
            try {
               // The token must come first, because the Stub checks it before reading any
               // argument.
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(id);
               _data.writeInt(level);
               // Flags 0 makes a synchronous call that blocks until the reply arrives.
               this.remote.transact(1, _data, _reply, 0);
               // Rethrows an exception that the remote side wrote instead of writeNoException,
               // before any result is read.
               _reply.readException();
               _result = 0 != _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         public void enableResults(int id, int[] values) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(id);
               // A null array is written with length -1 and reaches the Stub as null.
               _data.writeIntArray(values);
               this.remote.transact(2, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public boolean supports(int settings) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean _result;
            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(settings);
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
               this.remote.transact(4, _data, _reply, 0);
               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         public void setMinStorage(int id) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(id);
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
               this.remote.transact(6, _data, _reply, 0);
               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         public void setMinStoragePercent(int mode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(mode);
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
               this.remote.transact(8, _data, _reply, 0);
               _reply.readException();
               _result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         public void setMaxStorageTime(int level) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(level);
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
               this.remote.transact(10, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public void clearResults(int id, int pair) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(id);
               _data.writeInt(pair);
               this.remote.transact(11, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public void clearResultsBefore(long timeout) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeLong(timeout);
               this.remote.transact(12, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public void clearResults(int id, int level, long delay) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.result.IResultManagerApi");
               _data.writeInt(id);
               _data.writeInt(level);
               _data.writeLong(delay);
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
               // Release sends no arguments, only the interface token.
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
