/*
 * Defines a binder interface with two calls, onRefresh and onCoupon, and the glue that carries
 * them across processes. Stub receives transactions and dispatches code 1 to onRefresh and code 2
 * to onCoupon. Proxy writes the same codes, the interface token and the arguments for a remote
 * binder. asInterface picks between a local Stub and a Proxy. ParcelHelper frames the CellData
 * argument with an int presence marker that both sides must read and write in the same order.
 */
package app.kpi3;

import cell.CellData;
import android.os.RemoteException;

public interface CouponListener extends android.os.IInterface {
    void onCoupon(CellData cellDataParcel) throws RemoteException;
    void onRefresh() throws RemoteException;

    abstract class Stub extends android.os.Binder implements CouponListener {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            this.attachInterface(this, "com.v3d.equalcore.inpc.aidl.agent.ICouponListener");
        }

        /**
         * Returns null for a null binder. It returns the local implementation when the binder
         * lives in this process, and a new Proxy otherwise.
         */
        public static CouponListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface("com.v3d.equalcore.inpc.aidl.agent.ICouponListener");
            return (iin != null && iin instanceof CouponListener)
                    ? (CouponListener) iin
                    : new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            // Only user codes 1 to IBinder.LAST_CALL_TRANSACTION carry the interface token.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.v3d.equalcore.inpc.aidl.agent.ICouponListener");
            }
            switch (code) {
                // This code is answered by writing the descriptor; it falls outside the range
                // checked above, so no token is enforced for it.
                case 1598968902:
                    reply.writeString("com.v3d.equalcore.inpc.aidl.agent.ICouponListener");
                    return true;
                case 1:
                    this.onRefresh();
                    reply.writeNoException();
                    return true;
                case 2:
                    // The argument is null when the sender wrote the 0 marker.
                    this.onCoupon((CellData) ParcelHelper.readParcelable(data, CellData.CREATOR));
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Each call obtains two parcels and recycles both in finally, even when transact or
         * readException throws.
         */
        private static class Proxy implements CouponListener {
            private android.os.IBinder remote;
            Proxy(android.os.IBinder remote) { this.remote = remote; }
            @Override
            public android.os.IBinder asBinder() { return remote; }

            @Override
            public void onRefresh() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.agent.ICouponListener");
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote; the Stub writes
                    // writeNoException after a successful dispatch.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCoupon(CellData cellDataParcel) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.agent.ICouponListener");
                    // Writes the marker 1 followed by the fields, or just 0 for null, matching
                    // readParcelable on the receiving side.
                    ParcelHelper.writeParcelable(data, cellDataParcel, 0);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    abstract class ParcelHelper {
        static Object readParcelable(android.os.Parcel in, android.os.Parcelable.Creator<?> creator) {
            // A nonzero marker means the object follows and is built by the creator; 0 yields null
            // without reading further.
            return in.readInt() != 0 ? creator.createFromParcel(in) : null;
        }

        private static <T extends android.os.Parcelable> void writeParcelableNullable(android.os.Parcel dest, T value, int flags) {
            if (value != null) {
                dest.writeInt(1);
                value.writeToParcel(dest, flags);
            } else {
                dest.writeInt(0);
            }
        }
        static <T extends android.os.Parcelable> void writeParcelable(android.os.Parcel dest, T value, int flags) {
            writeParcelableNullable(dest, value, flags);
        }
    }
}
