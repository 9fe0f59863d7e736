/*
 * Defines one remote call, requestPermissions, over Android Binder. The nested stub receives
 * transactions and runs the local implementation, while its private proxy marshals calls to a
 * remote binder. asInterface chooses between them, so callers get the same interface whether the
 * implementation lives in their process or another. Both sides must agree on the descriptor string
 * and the transaction code.
 */
package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PermissionManager extends IInterface {

    void requestPermissions() throws RemoteException;

    public static abstract class PermissionManagerStub extends Binder implements PermissionManager {

        /**
         * Interface token that the proxy writes and the stub checks; a mismatch makes
         * enforceInterface throw.
         */
        private final static String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.permissions.IPermissionManagerApi";
        /**
         * User transaction codes start at FIRST_CALL_TRANSACTION, so this is the first and only
         * one defined.
         */
        static final int TRANSACTION_requestPermissions = FIRST_CALL_TRANSACTION + 0;

        public PermissionManagerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PermissionManager asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls go to it
            // directly without marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof PermissionManager))) {
                return ((PermissionManager) iin);
            }
            return new PermissionManagerProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            // Only application-defined codes carry an interface token; system codes such as
            // INTERFACE_TRANSACTION do not.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_requestPermissions:
                    this.requestPermissions();
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }


        private static class PermissionManagerProxy implements PermissionManager {
            private IBinder remote;

            PermissionManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }


            @Override
            public void requestPermissions() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call that waits for the reply.
                    remote.transact(TRANSACTION_requestPermissions, data, reply, 0);
                    // Rethrows any exception the remote side recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
