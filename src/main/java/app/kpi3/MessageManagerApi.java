/*
 * Binder interface with two calls: registering a MessageListener and sending a Message2 config.
 * The stub turns incoming transactions 1 and 2 into those calls. asInterface returns the local
 * object when the binder lives in this process, and otherwise wraps it in a proxy that writes the
 * same parcel layout. ParcelUtil encodes a nullable parcelable as an int flag followed by the
 * object, and both sides must read and write in the same order.
 */
package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.message.Message2;

public interface MessageManagerApi extends IInterface {

    void registerListener(MessageListener listener) throws RemoteException;
    void sendConfig(Message2 message) throws RemoteException;

    abstract class MessageManagerApiStub extends Binder implements MessageManagerApi {

        /**
         * A null binder yields null; a local implementation attached under DESCRIPTOR is returned
         * directly, with no marshalling.
         */
        public static MessageManagerApi asInterface(IBinder obj) {
            if (obj == null)
                return null;

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof MessageManagerApi)
                return (MessageManagerApi) iin;

            return new MessageManagerApiProxy(obj);
        }
    
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Only user call codes are checked against the interface token; system codes such as
            // INTERFACE_TRANSACTION carry none.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case 1:
                    // Reads the listener binder and converts it to a MessageListener before
                    // calling the implementation.
                    registerListener(MessageListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 2:
                    sendConfig(ParcelUtil.readParcelable(data, Message2.CREATOR));
                    reply.writeNoException();
                    return true;
                    
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    
        /**
         * Client-side proxy: each call marshals its argument, transacts synchronously with flags
         * 0, and rethrows any exception the remote side wrote into the reply.
         */
        private static class MessageManagerApiProxy implements MessageManagerApi {
    
            private IBinder remote;
    
            MessageManagerApiProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerListener(MessageListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token written here is the one enforceInterface checks on the stub side.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(listener);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendConfig(Message2 configMessage) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag and then the message, matching readParcelable in
                    // onTransact; a null config is sent as flag 0 alone.
                    ParcelUtil.writeParcelable(data, configMessage, 0);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }    
    
        /**
         * Used by attachInterface, by queryLocalInterface lookups and as the token of every
         * transaction, so both processes must use the same value.
         */
        private static final String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.message.IMessageManagerApi";
    
        public MessageManagerApiStub() {
            // Attaches this object under DESCRIPTOR so that asInterface in the same process finds
            // it.
            this.attachInterface(this, DESCRIPTOR);
        }
    }

    abstract class ParcelUtil {
        /**
         * Reads a nullable parcelable from a parcel.
         *
         * @param parcel The parcel from which to read the parcelable.
         * @param creator The parcelable creator.
         * @param <T> The parcelable type.
         * @return The parcelable or <code>null</code> if none.
         */
        static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            return readNullableParcelable(parcel, creator);
        }

        /**
         * Writes an optional parcelable to a parcel.
         *
         * @param parcel The parcel to which to write the parcelable.
         * @param parcelable The parcelable.
         * @param parcelableFlags The parcelable flags.
         * @param <T> The parcelable type.
         */
        static <T extends Parcelable> void writeParcelable(
            Parcel parcel, T parcelable, int parcelableFlags) {
            writeNullableParcelable(parcel, parcelable, parcelableFlags);
        }

        /**
         * Read a nullable parcelable.
         */
        private static <T> T readNullableParcelable(Parcel in, Parcelable.Creator<T> creator) {
            // A zero flag means null; any other value is followed by the object, which the creator
            // rebuilds.
            int flag = in.readInt();
            if (flag != 0) {
                return creator.createFromParcel(in);
            } else {
                return null;
            }
        }

        /**
         * Write a nullable parcelable.
         */
        private static <T extends Parcelable> void writeNullableParcelable(
                Parcel out, T parcelable, int parcelableFlags) {
            // The flag layout here must stay in step with readNullableParcelable.
            if (parcelable == null) {
                // No object
                out.writeInt(0);
            } else {
                // The object is not null
                out.writeInt(1);
                parcelable.writeToParcel(out, parcelableFlags);
            }
        }
    }
}
