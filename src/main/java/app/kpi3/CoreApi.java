/*
 * Defines a Binder interface for a core service and both ends of its transport. Stub runs in the
 * service: onTransact checks the interface token, decodes the arguments for each transaction code,
 * calls the matching abstract method and writes the result. Proxy runs in the client: it packs
 * arguments into a Parcel in the same order and sends them through the remote binder. asInterface
 * chooses between the local object and a Proxy, and ParcelUtils encodes a nullable Parcelable
 * behind a presence flag.
 */
package app.kpi3;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface CoreApi extends IInterface
{
    void registerListener(CoreLifecycleCallbacks listener) throws RemoteException;

    void startForeground(CoreLifecycleCallbacks listener,
                         Notification notification) throws RemoteException;

    void registerCallback(String packageName,
                          ClientCallback callback) throws RemoteException;

    boolean isActive() throws RemoteException;

    boolean stop();

    void release();

    int getStatus() throws RemoteException;

    public abstract static class Stub extends Binder implements CoreApi
    {
        /**
         * Interface token that every proxy call writes and onTransact checks, so both sides must
         * use the same string.
         */
        private static final String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.ICoreApi";

        /**
         * Codes run upward from FIRST_CALL_TRANSACTION in declaration order. A method works across
         * processes only while proxy and stub agree on its code.
         */
        static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_startForeground = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_isActive = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_release = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 6);

        public Stub()
        {
            // Registering this object under the descriptor lets queryLocalInterface find it, so
            // asInterface returns it directly to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a CoreApi interface,
         * generating a proxy if needed.
         */
        public static CoreApi asInterface(IBinder obj)
        {
            if ((obj == null))
            {
                return null;
            }
            // A binder from this process yields the Stub itself. A binder from another process has
            // no local interface, so it is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof CoreApi)))
            {
                return ((CoreApi) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException
        {
            // Only real method calls carry a token. enforceInterface throws when the token does
            // not match, so a parcel meant for another interface never reaches the switch.
            if ((code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION))
            {
                data.enforceInterface(DESCRIPTOR);
            }

            // Descriptor queries are answered without a token check.
            if (code == INTERFACE_TRANSACTION)
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            switch (code)
            {
                case TRANSACTION_registerListener:
                {
                    // The callback binder is converted with its own asInterface, so a callback
                    // from another process arrives as a proxy.
                    registerListener(CoreLifecycleCallbacks.CoreLifecycleStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startForeground:
                {
                    // Reads the callbacks binder before the notification because the proxy writes
                    // them in that order. The notification comes back null when its presence flag
                    // is 0.
                    startForeground(CoreLifecycleCallbacks.CoreLifecycleStub.asInterface(data.readStrongBinder()),
                            (Notification) CoreApi.ParcelUtils.readParcelable(data, Notification.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback:
                {
                    // The package name comes before the callback binder, matching the write order
                    // in Proxy's registerCallback.
                    registerCallback(data.readString(),
                            ClientCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isActive:
                {
                    boolean result = isActive();
                    reply.writeNoException();
                    // Booleans travel as the int 1 or 0, and the proxy treats any nonzero value as
                    // true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stop:
                {
                    boolean result = stop();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_release:
                {
                    release();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStatus:
                {
                    int result = getStatus();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }

            // Any other code falls back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Each proxied call obtains a data Parcel and a reply Parcel, writes the token and
         * arguments, and makes a blocking transact with flags 0. readException then rethrows any
         * exception the service reported. Both parcels are recycled in finally, so they return to
         * the pool even when the call fails.
         */
        private static class Proxy implements CoreApi
        {
            private IBinder remote;

            Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            @Override
            public void registerListener(CoreLifecycleCallbacks callbacks) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the binder behind callbacks, or a null binder when callbacks is null.
                    data.writeStrongInterface(callbacks);
                    remote.transact(TRANSACTION_registerListener, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startForeground(CoreLifecycleCallbacks callbacks, Notification notification) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(callbacks);
                    // A presence flag comes before the notification so that a null notification
                    // can be sent.
                    CoreApi.ParcelUtils.writeParcelable(data, notification, 0);
                    remote.transact(TRANSACTION_startForeground, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(String packageName, ClientCallback listener) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeStrongInterface(listener);
                    remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isActive() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isActive, data, reply, 0);
                    reply.readException();
                    // The result is read only after readException, because the reply starts with
                    // the exception header.
                    return (reply.readInt() != 0);
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getStatus() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getStatus, data, reply, 0);
                    reply.readException();
                    // Returns the service's status int unchanged.
                    return reply.readInt();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean stop()
            {
                return false;
            }

            @Override
            public void release()
            {

            }
        }
    }

    /**
     * Helpers that prefix a Parcelable with an int flag so that null can cross the binder.
     */
    abstract class ParcelUtils
    {
        static Object readParcelable(Parcel parcel, Parcelable.Creator creator)
        {
            return readNullableParcelable(parcel, creator);
        }

        static void writeParcelable(Parcel parcel, Parcelable value, int flags)
        {
            writeNullableParcelable(parcel, value, flags);
        }

        private static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator)
        {
            if (parcel.readInt() != 0)
            {
                return creator.createFromParcel(parcel);
            } else
            {
                return null;
            }
        }

        /**
         * Writes 1 followed by the value's own fields, or just 0 for null. For example, a null
         * notification adds a single int 0, and readNullableParcelable reads that 0 and returns
         * null without calling the creator.
         */
        private static void writeNullableParcelable(Parcel parcel, Parcelable value, int flags)
        {
            if (value != null)
            {
                parcel.writeInt(1);
                value.writeToParcel(parcel, flags);
            } else
            {
                parcel.writeInt(0);
            }
        }
    }
}
