/*
 * Binder interface that delivers three callbacks across processes: an elapsed time, a CellData
 * configuration change and a refresh. Stub is the receiving side: it decodes transactions in
 * onTransact and calls the abstract methods a subclass implements. Proxy is the sending side: it
 * packs arguments into a Parcel and transacts with the remote binder. Both sides rely on the same
 * descriptor string and the same codes (1 for onTimeElapsed, 2 for onRefresh, 3 for
 * onConfigurationChanged), and ParcelUtils carries the possibly null CellData behind an int
 * presence marker.
 */
package app.kpi3;

import cell.CellData;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ConfigurationListener2 extends IInterface {

    void onTimeElapsed(long elapsedTime) throws RemoteException;

    void onConfigurationChanged(CellData data) throws RemoteException;

    void onRefresh() throws RemoteException;

    /** Internal class that extends Binder */
    abstract class Stub extends Binder implements ConfigurationListener2 {
        public Stub() {
            // Registers this stub under the descriptor so that queryLocalInterface in asInterface
            // can return this same object to callers in the same process.
            attachInterface(this, "com.v3d.equalcore.inpc.aidl.agent.IConfigurationListener");
        }

        /**
         * @param iBinder binder to wrap.
         * @return AIDL Interface instance.
         */
        public static ConfigurationListener2 asInterface(IBinder iBinder) {
            if ((iBinder == null)) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface("com.v3d.equalcore.inpc.aidl.agent.IConfigurationListener");
            // In-process callers get the stub directly and skip parceling; all other callers go
            // through a Proxy that transacts with the binder.
            if (((iInterface != null) && (iInterface instanceof ConfigurationListener2))) {
                return (ConfigurationListener2) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only ordinary call codes carry the interface token written by writeInterfaceToken,
            // and the check rejects a parcel with a different descriptor before any argument is
            // read.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION)
                data.enforceInterface("com.v3d.equalcore.inpc.aidl.agent.IConfigurationListener");
            // INTERFACE_TRANSACTION lies outside the call range, so it is answered with the
            // descriptor and no token check.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.v3d.equalcore.inpc.aidl.agent.IConfigurationListener");
                return true;
            }
            switch (code) {
                case 1: {
                    onTimeElapsed(data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    onRefresh();
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    // The argument is read with the same presence marker that
                    // Proxy.onConfigurationChanged writes, so a null CellData arrives as null.
                    onConfigurationChanged((CellData) ParcelUtils.readParcelable(data, CellData.CREATOR));
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than 1 to 3 fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ConfigurationListener2 {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onTimeElapsed(long elapsedTime) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.agent.IConfigurationListener");
                    data.writeLong(elapsedTime);
                    // Flag 0 makes this a blocking two-way call, and code 1 must match the
                    // corresponding case in Stub.onTransact.
                    remote.transact(1, data, reply, 0);
                    // Rethrows on this side any exception the remote stub recorded in the reply;
                    // otherwise it consumes the no-error marker that writeNoException wrote.
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they are released even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRefresh() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.agent.IConfigurationListener");
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onConfigurationChanged(CellData data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.agent.IConfigurationListener");
                    ParcelUtils.writeParcelable(_data, data, 0);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    abstract class ParcelUtils {

        static Object readParcelable(Parcel in, Parcelable.Creator creator) {
            return readNullable(in, creator);
        }

        static void writeParcelable(Parcel parcel, Parcelable val, int flags) {
            writeNullable(parcel, val, flags);
        }

        private static Object readNullable(Parcel in, Parcelable.Creator creator) {
            // An int marker of 0 means null; any other value means a parcelable follows, and the
            // creator rebuilds it.
            return in.readInt() != 0 ? creator.createFromParcel(in) : null;
        }

        private static void writeNullable(Parcel parcel, Parcelable value, int flags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
