/*
 * Defines a Binder callback with a single method, onNewData, and the Stub and Proxy used to call
 * it across processes. A receiver subclasses Stub and implements onNewData. A sender turns an
 * IBinder into the interface with asInterface, which gives the local object in the same process
 * and a Proxy otherwise. The Proxy writes the interface token and the transaction code, and
 * Stub.onTransact checks the token and dispatches the call.
 */
package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * <p>Callback notified when new data is available.</p>
 */
public interface UserInterfaceDataListener extends IInterface {
    /**
     * Called when new data is available.
     */
    void onNewData() throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements UserInterfaceDataListener {
        /**
         * Both sides must use the same descriptor: the Proxy writes it as the interface token, and
         * onTransact enforces it.
         */
        private static final String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.userinterfacedata.IOnNewDataListener";
        static final int TRANSACTION_onNewDataListener = 1;

        /**
         * Cast an IBinder object into an UserInterfaceDataListener interface,
         * generating a proxy if needed.
         */
        public static UserInterfaceDataListener asInterface(IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // A binder in the same process gives back the Stub itself, so calls are made directly
            // without parceling.
            if (((iin != null) && (iin instanceof UserInterfaceDataListener))) {
                return ((UserInterfaceDataListener) iin);
            }
            return new UserInterfaceDataListener.Stub.Proxy(binder);
        }

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user transaction codes are checked for the token. System codes outside this
            // range, such as INTERFACE_TRANSACTION, skip the check.
            if (((code >= FIRST_CALL_TRANSACTION) && (code <= LAST_CALL_TRANSACTION))) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return (true);
                }
                case TRANSACTION_onNewDataListener: {
                    this.onNewData();
                    // Marks success in the reply. The Proxy's readException reads this marker and
                    // rethrows any exception sent back in its place.
                    reply.writeNoException();
                    return (true);
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements UserInterfaceDataListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onNewData() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataListener.Stub.DESCRIPTOR);
                    // Flags 0 make this a blocking call that waits for the reply.
                    this.remote.transact(Stub.TRANSACTION_onNewDataListener, data, reply, 0);
                    reply.readException();
                }
                finally {
                    // Parcels come from a pool, so both are returned in finally even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
