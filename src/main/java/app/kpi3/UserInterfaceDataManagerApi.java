/*
 * Binder interface whose methods either pass a UserInterfaceDataListener, take a long id and
 * return a boolean, or take nothing. A caller gets an implementation from asInterface: in the same
 * process that is the stub itself, otherwise a proxy that writes the interface token and arguments
 * into a Parcel, sends a numbered transaction and reads back an exception marker and, for queries,
 * an int-encoded boolean. The stub's onTransact checks the token, reads arguments in the same
 * order and dispatches each code to its method, so proxy codes and stub cases must stay paired.
 */
package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each remote method maps to a fixed transaction code from 1 to 25, listed in onTransact; changing
 * a code on one side only routes calls to the wrong method or to Binder.onTransact.
 */
public interface UserInterfaceDataManagerApi extends IInterface {

    /**
     * Transaction code 18; the listener crosses the process boundary as its binder.
     */
    void addCallback(UserInterfaceDataListener listener) throws RemoteException;

    /**
     * Transaction code 19, sent the same way as addCallback.
     */
    void removeCallback(UserInterfaceDataListener listener) throws RemoteException;

    /**
     * Transaction code 8; the reply int reads as true when non-zero.
     */
    boolean isPending(long id) throws RemoteException;

    /**
     * Declares no RemoteException: the proxy throws UnsupportedOperationException instead, and
     * only incoming code 2 reaches an implementation.
     */
    boolean isActive(long id);

    /**
     * Transaction code 6.
     */
    boolean isCached(long id) throws RemoteException;

    /**
     * Transaction code 11.
     */
    void unregisterCallback(UserInterfaceDataListener listener) throws RemoteException;

    /**
     * The proxy throws for it; only incoming code 14 reaches an implementation.
     */
    void attachObserver(UserInterfaceDataListener listener);

    /**
     * Transaction code 25, the highest code used.
     */
    void detachObserver(UserInterfaceDataListener listener) throws RemoteException;

    /**
     * Transaction code 20.
     */
    void registerListener(UserInterfaceDataListener listener) throws RemoteException;

    /**
     * Transaction code 23.
     */
    void unregisterListener(UserInterfaceDataListener listener) throws RemoteException;

    /**
     * Transaction code 10.
     */
    void subscribe(UserInterfaceDataListener listener) throws RemoteException;

    /**
     * Transaction code 21.
     */
    void unsubscribe(UserInterfaceDataListener listener) throws RemoteException;

    /**
     * Transaction code 5.
     */
    boolean isExpired(long id) throws RemoteException;

    /**
     * Transaction code 22.
     */
    void setCallback(UserInterfaceDataListener listener) throws RemoteException;

    /**
     * Transaction code 1, which equals FIRST_CALL_TRANSACTION.
     */
    boolean isSubscribed(long id) throws RemoteException;

    /**
     * Transaction code 24.
     */
    void clearCallback(UserInterfaceDataListener listener) throws RemoteException;

    /**
     * Transaction code 4.
     */
    boolean isPaused(long id) throws RemoteException;

    /**
     * Transaction code 17.
     */
    void addStateListener(UserInterfaceDataListener listener) throws RemoteException;

    /**
     * Transaction code 9; the only method that sends nothing beyond the interface token.
     */
    void refresh() throws RemoteException;

    /**
     * Transaction code 7.
     */
    boolean isStale(long id) throws RemoteException;

    /**
     * Transaction code 16.
     */
    void removeStateListener(UserInterfaceDataListener listener) throws RemoteException;

    /**
     * Reached only through incoming code 12; the proxy does not send it.
     */
    void registerObserver(UserInterfaceDataListener listener);

    /**
     * Reached only through incoming code 13.
     */
    void unregisterObserver(UserInterfaceDataListener listener);

    /**
     * Reached only through incoming code 3; declares no RemoteException.
     */
    boolean isRegistered(long id);

    /**
     * Reached only through incoming code 15.
     */
    void setObserver(UserInterfaceDataListener listener);

    /**
     * Server-side base: a subclass supplies the method bodies, the constructor registers this
     * object under DESCRIPTOR, and onTransact decodes incoming calls into them.
     */
    abstract class UserInterfaceDataManagerStub extends Binder implements UserInterfaceDataManagerApi {

        /**
         * Written first in every request and checked by enforceInterface, so both ends must use
         * this exact string; it also answers INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.userinterfacedata.IUserInterfaceDataManagerApi";

        /**
         * Client side holding the remote binder; each call blocks until the remote side replies,
         * because transact is called with flags 0 rather than FLAG_ONEWAY.
         */
        private static class UserInterfaceDataManagerProxy implements UserInterfaceDataManagerApi {
            /**
             * Set once in the constructor; every call transacts through it.
             */
            private IBinder remote;

            UserInterfaceDataManagerProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public void addCallback(UserInterfaceDataListener listener) throws RemoteException {
                // Both parcels come from the Parcel pool and are recycled in finally, so they go
                // back even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Token goes first; the stub's enforceInterface reads it before any argument.
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    // writeStrongInterface writes the listener's binder, or a null binder when
                    // listener is null; the stub rebuilds a listener from that binder.
                    data.writeStrongInterface(listener);
                    // Code 18 is the case in onTransact that calls addCallback; this int constant
                    // is the only link between the two sides.
                    remote.transact(18, data, reply, 0);
                    // Rethrows any exception the stub side reported; on success the stub wrote
                    // only the no-exception marker, so nothing else is read.
                    reply.readException();
                } finally {
                    reply.recycle();
                    // Neither parcel may be used after recycle, since the pool hands it out again.
                    data.recycle();
                }
            }

            @Override
            public void removeCallback(UserInterfaceDataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    remote.transact(19, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPending(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    // The id is the only argument and must follow the token, matching
                    // data.readLong() in case 8 of onTransact.
                    data.writeLong(id);
                    remote.transact(8, data, reply, 0);
                    reply.readException();
                    // Booleans travel as ints: the stub writes 1 or 0, and any non-zero value
                    // reads as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isCached(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeLong(id);
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(UserInterfaceDataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    remote.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void detachObserver(UserInterfaceDataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    remote.transact(25, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerListener(UserInterfaceDataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    remote.transact(20, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterListener(UserInterfaceDataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    remote.transact(23, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void subscribe(UserInterfaceDataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    remote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unsubscribe(UserInterfaceDataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    remote.transact(21, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this proxy, so two proxies over one
                // binder give the same asBinder() result.
                return remote;
            }

            @Override
            public boolean isExpired(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeLong(id);
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setCallback(UserInterfaceDataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    remote.transact(22, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSubscribed(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeLong(id);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearCallback(UserInterfaceDataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    remote.transact(24, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPaused(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeLong(id);
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addStateListener(UserInterfaceDataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    remote.transact(17, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void refresh() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    // Sends only the token; case 9 reads nothing before calling refresh.
                    remote.transact(9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isStale(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeLong(id);
                    remote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeStateListener(UserInterfaceDataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserInterfaceDataManagerStub.DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    remote.transact(16, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Not available through the remote proxy.
            @Override
            public boolean isActive(long id) {
                // A caller holding a proxy from asInterface gets UnsupportedOperationException
                // here, while a same-process caller gets the stub and its real implementation.
                throw new UnsupportedOperationException();
            }

            @Override
            public void attachObserver(UserInterfaceDataListener listener) {
                // Same as isActive: no transaction is sent, so the remote attachObserver is never
                // reached from this proxy.
                throw new UnsupportedOperationException();
            }

            @Override
            public void registerObserver(UserInterfaceDataListener listener) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void unregisterObserver(UserInterfaceDataListener listener) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean isRegistered(long id) {
                // Without a transaction, a proxy caller cannot ask isRegistered remotely.
                throw new UnsupportedOperationException();
            }

            @Override
            public void setObserver(UserInterfaceDataListener listener) {
                throw new UnsupportedOperationException();
            }
        }

        public UserInterfaceDataManagerStub() {
            // attachInterface lets queryLocalInterface return this object for DESCRIPTOR, which is
            // how asInterface recognizes a same-process caller.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Static entry point for turning any IBinder into this interface.
         */
        public static UserInterfaceDataManagerApi asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // Uses the local object directly when it exists and implements this interface,
            // skipping parceling; otherwise wraps the binder in a new proxy on each call.
            return (localInterface == null || !(localInterface instanceof UserInterfaceDataManagerApi)) ? new UserInterfaceDataManagerProxy(binder) : (UserInterfaceDataManagerApi) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every code 1 to 25 lies in the FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION
            // range, so each incoming call has its token checked; a mismatch throws
            // SecurityException before any argument is read.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // INTERFACE_TRANSACTION lies outside that range, so it is answered without a token
            // check, with just the descriptor string.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            boolean result;
            switch (code) {
                // Query cases read one long, call the method, then write the no-exception marker
                // followed by the 1 or 0 that the proxy reads with readInt.
                case 1:
                    result = isSubscribed(data.readLong());
                    // Must come before the result, because the proxy's readException consumes it
                    // before readInt.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                // Codes 2 and 3 have no sender in the proxy, yet they are still dispatched here to
                // isActive and isRegistered for any client that issues them.
                case 2:
                    long readLong = data.readLong();
                    result = isActive(readLong);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 3:
                    result = isRegistered(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 4:
                    result = isPaused(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 5:
                    result = isExpired(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 6:
                    result = isCached(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 7:
                    result = isStale(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 8:
                    result = isPending(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                // refresh reads no arguments and replies with only the no-exception marker.
                case 9:
                    refresh();
                    reply.writeNoException();
                    return true;
                // Listener cases turn the incoming binder back into a listener with
                // UserInterfaceDataListener.Stub.asInterface before calling the method.
                case 10:
                    subscribe(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 11:
                    unregisterCallback(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Codes 12 to 15 are likewise dispatched, though the proxy throws for their
                // methods.
                case 12:
                    registerObserver(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 13:
                    unregisterObserver(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 14:
                    attachObserver(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 15:
                    setObserver(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 16:
                    removeStateListener(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 17:
                    addStateListener(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 18:
                    addCallback(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 19:
                    removeCallback(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 20:
                    registerListener(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 21:
                    unsubscribe(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 22:
                    setCallback(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 23:
                    unregisterListener(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 24:
                    clearCallback(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 25:
                    detachObserver(UserInterfaceDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Unknown codes go to Binder.onTransact, which returns false for codes it does not
                // handle.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
