/*
 * Defines a remote service with six calls keyed by an int type: a count and a status query, plus
 * accept, reject, an accepted check and an enabled check. Stub is the receiving side: a subclass
 * implements the six methods, and onTransact decodes each incoming transaction code, reads the int
 * argument, calls the method and writes the result into the reply. Proxy is the sending side: it
 * packs the interface token and argument into a Parcel, sends it, and reads back the exception
 * header and the result. asInterface chooses between the two, so callers only ever see
 * AgreementApi.
 */
package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AgreementApi extends IInterface {

    int getAgreementCount() throws RemoteException;

    void reject(int type) throws RemoteException;

    boolean isEnabled(int type) throws RemoteException;

    void accept(int type) throws RemoteException;

    boolean isAccepted(int type) throws RemoteException;

    int getStatus() throws RemoteException;

    /**
     * Receiving side: the constructor registers the subclass under DESCRIPTOR, which lets
     * asInterface in the same process return it directly instead of wrapping it in a Proxy.
     */
    abstract class Stub extends Binder implements AgreementApi {
        /**
         * Interface token shared by both sides; Proxy writes it first in every request, and
         * onTransact checks it before reading any argument.
         */
        private static final String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.agreement.IAgreementManagerApi";
        /**
         * These codes are the wire contract: Proxy and onTransact use the same constants, so
         * changing one value breaks any peer still built with the old number.
         */
        static final int TRANSACTION_getAgreementCount = 4;
        static final int TRANSACTION_reject = 6;
        static final int TRANSACTION_isEnabled = 5;
        static final int TRANSACTION_accept = 3;
        static final int TRANSACTION_isAccepted = 2;
        static final int TRANSACTION_getStatus = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when this process owns the binder
         * under this descriptor; any other binder gets a Proxy that sends every call through
         * transact.
         */
        public static AgreementApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof AgreementApi) {
                return (AgreementApi) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Call codes from 1 to 16777215 must begin with a matching interface token;
            // enforceInterface throws on a mismatch, before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            // For this code the reply holds only DESCRIPTOR, with no exception header, and no
            // method is called.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Each case reads its argument in the order Proxy wrote it, then writes an empty
            // exception header followed by any result; booleans travel as the int 1 or 0.
            switch (code) {
                case TRANSACTION_getStatus: {
                    int _result = getStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isAccepted: {
                    int _result = isAccepted(data.readInt()) ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_accept: {
                    accept(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAgreementCount: {
                    int _result = getAgreementCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isEnabled: {
                    int _result = isEnabled(data.readInt()) ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_reject: {
                    reject(data.readInt());
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side, used when the binder belongs to another process; it holds only the remote
         * binder and keeps no state between calls.
         */
        private static class Proxy implements AgreementApi {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int getAgreementCount() throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flags 0 make this a two-way call, so the caller blocks until the reply
                    // arrives.
                    mRemote.transact(Stub.TRANSACTION_getAgreementCount, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded in the reply header, before
                    // the result is read.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reject(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_reject, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isEnabled(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_isEnabled, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true, matching the stub's 1-or-0 encoding.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void accept(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_accept, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isAccepted(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_isAccepted, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
