package app.kpi3;

import cell.CellData;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Incoming AIDL Service callback
 *
 */
public interface TicketManagerCompletionCallback extends IInterface {
    /**
     * Call when request is complete
     *
     * @throws RemoteException
     */
    void onComplete() throws RemoteException;

    /**
     * Call when there are a result
     *
     * @param res Result to return
     * @throws RemoteException
     */
    void onResult(CellData res) throws RemoteException;

    /**
     * Stub to implement remote Service
     */
    public static abstract class Stub extends Binder implements TicketManagerCompletionCallback {

        /**
         * Interface token written by the Proxy and enforced by the Stub. Both sides must use the
         * same string.
         */
        private static final String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerCompletionCallback";
        /**
         * Wire transaction codes. Changing them breaks peers that still use the old numbers.
         */
        static final int TRANSACTION_onComplete = 1;
        static final int TRANSACTION_onResult = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Get service side from IBinder
         *
         * @param binder IBinder to convert
         * @return Service side of AIDL
         */
        public static TicketManagerCompletionCallback asInterface(IBinder binder) {
            if ((binder == null)) {
                return null;
            } else {
                IInterface tmp = binder.queryLocalInterface(DESCRIPTOR);
                // Same-process binders return the local implementation. All others are wrapped in
                // a Proxy that sends transactions.
                if (((tmp != null) && (tmp instanceof TicketManagerCompletionCallback))) {
                    return ((TicketManagerCompletionCallback) tmp);
                } else {
                    return new Stub.Proxy(binder);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // 16777215 equals IBinder.LAST_CALL_TRANSACTION. Only user codes are required to start
            // with the interface token.
            if (code >= TRANSACTION_onComplete && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onComplete: {
                    this.onComplete();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onResult: {
                    // A zero presence flag is delivered to onResult as null.
                    this.onResult((CellData) ParcelUtils.readParcelable(data, CellData.CREATOR));
                    reply.writeNoException();
                    return true;
                }
            }
            // Unhandled codes go to Binder.onTransact, which returns false for codes it does not
            // recognise.
            return super.onTransact(code, data, reply, flags);
        }


        private static class Proxy implements TicketManagerCompletionCallback {

            private IBinder binder;

            Proxy(IBinder remote) {
                binder = remote;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void onComplete() throws RemoteException {
                // Parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(TRANSACTION_onComplete, data, reply, 0);
                    // Rethrows an exception the Stub wrote into the reply. Otherwise it just
                    // consumes the no-exception marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResult(CellData res) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written with a 1/0 presence flag so that null can be passed. It must match
                    // readParcelable in the Stub.
                    ParcelUtils.writeParcelable(data, res, 0);
                    binder.transact(TRANSACTION_onResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Internal utils for Service
     */
    static abstract class ParcelUtils {

        /**
         * Read Parcelable object from Parcel
         *
         * @param parcel  Parcel to read
         * @param creator Creator for this object
         * @return New object
         */
        static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            // Expects the presence flag written by writeParcelable. A zero flag returns null
            // without calling the creator.
            return readNullableParcelable(parcel, creator);
        }

        /**
         * Write parcelable
         *
         * @param parcel Parcel
         * @param p      Parcelable to write
         * @param flags  Flags
         */
        static void writeParcelable(Parcel parcel, Parcelable p, int flags) {
            // Writes 1 followed by the object, or just 0 for null.
            writeNullableParcelable(parcel, p, flags);
        }

        /**
         * Read nullable object from Parcel
         *
         * @param parcel  Parcel to read
         * @param creator Creator
         * @return Object or null
         */
        private static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
            // If has data
            if (parcel.readInt() != 0) {
                // Create
                return creator.createFromParcel(parcel);
            } else {
                // Nothing
                return null;
            }
        }

        /**
         * Write nullable Parcelable
         *
         * @param parcel Parcel
         * @param p      to write
         * @param flags  Flags
         */
        private static void writeNullableParcelable(Parcel parcel, Parcelable p, int flags) {

            // If not null
            if (p != null) {
                // Write data
                parcel.writeInt(1);

                // Write object
                p.writeToParcel(parcel, flags);
            } else {
                // No data
                parcel.writeInt(0);
            }
        }
    }
}
