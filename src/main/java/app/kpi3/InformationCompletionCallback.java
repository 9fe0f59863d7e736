/*
 * Defines a Binder callback with two calls, onComplete and onResult, where onResult carries a
 * CellData that may be null. Stub is the receiving side: onTransact checks the interface token,
 * dispatches codes 1 and 2 to the abstract methods and writes a success reply. Proxy is the
 * calling side: it writes the token and arguments, makes a blocking transact, then rethrows any
 * exception found in the reply. ParcelUtils gives both sides the same nullable encoding.
 */
package app.kpi3;

import cell.CellData;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface InformationCompletionCallback extends IInterface {
    void onComplete();
    void onResult(CellData res);

    public static abstract class Stub extends Binder implements InformationCompletionCallback {
        /**
         * Proxy writes this first and onTransact checks it with enforceInterface, so both sides
         * must use this exact string.
         */
        private static final String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.information.IInformationCompletionCallback";
        static final int TRANSACTION_onComplete = 1;
        static final int TRANSACTION_onResult = 2;

        public Stub() {
            // Registers this stub so that queryLocalInterface on it returns this object within the
            // same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static InformationCompletionCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                // A binder owned by this process yields the stub itself, so calls run directly
                // without parceling; any other binder is wrapped in a Proxy that sends
                // transactions.
                return (iInterface == null || !(iInterface instanceof InformationCompletionCallback)) ? new Proxy(iBinder) : (InformationCompletionCallback) iInterface;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // 16777215 equals IBinder.LAST_CALL_TRANSACTION, so every user call code is
            // token-checked, while INTERFACE_TRANSACTION lies above that range and is not.
            if (code >= TRANSACTION_onComplete && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onComplete:
                    this.onComplete();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onResult:
                    // A leading 0 marker gives onResult a null CellData without reading any body.
                    this.onResult((CellData) ParcelUtils.readParcelable(data, CellData.CREATOR));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements InformationCompletionCallback {
            private IBinder binder;

            Proxy(IBinder remote) {
                this.binder = remote;
            }

            public IBinder asBinder() {
                return this.binder;
            }

            public void onComplete() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(Stub.DESCRIPTOR);
                        // Flag 0 makes this a blocking two-way call; readException then rethrows
                        // whatever the remote onTransact reported.
                        this.binder.transact(TRANSACTION_onComplete, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // RemoteException is checked but not declared by this interface, so it and any
                    // other throwable are rethrown unchanged through the helper below.
                    throw rethrowUnchecked(thrown);
                }

            }

            public void onResult(CellData res) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(Stub.DESCRIPTOR);
                        ParcelUtils.writeParcelable(data, res, 0);
                        this.binder.transact(TRANSACTION_onResult, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrowUnchecked(thrown);
                }

            }

            // Rethrows any throwable, checked ones included, without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // The cast to T is erased at run time, so the original throwable propagates as it
                // is; the return type only lets callers write throw.
                throw (T) thrown;
            }
        }
    }

    public static abstract class ParcelUtils {
        static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return readNullableParcelable(parcel, creator);
        }

        static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            writeNullableParcelable(parcel, parcelable, flags);
        }

        private static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
            // A marker of 1 followed by the object's fields builds it through the creator, while a
            // marker of 0 alone gives null.
            return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
        }

        private static void writeNullableParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }

        }
    }
}
