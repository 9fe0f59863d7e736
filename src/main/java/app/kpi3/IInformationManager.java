/*
 * Binder contract for the information manager with three calls: register a completion callback,
 * push a configuration Bundle, and fetch the list of Information items. Stub is the receiving
 * side: onTransact checks the interface token, decodes arguments by transaction code and calls the
 * abstract methods. Proxy is the sending side: it writes the token and arguments into a Parcel,
 * then reads any exception and the result from the reply. ParcelHelper sets the wire format for
 * nullable objects and lists so both sides agree.
 */
package app.kpi3;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.v3d.equalcore.external.manager.information.Information;

import java.util.List;

/**
 * Binder interface of the information manager
 */
public interface IInformationManager extends IInterface {

    void registerCallback (InformationCompletionCallback callback) throws RemoteException;

    void setConfiguration (Bundle bundle) throws RemoteException;

    List getInformations () throws RemoteException;

    public abstract class Stub extends Binder implements IInformationManager {
        /**
         * Interface token that Proxy writes and Stub checks. Both ends must use the same string,
         * or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.information.IInformationManagerApi";
        /**
         * Call codes start at 1, the value of FIRST_CALL_TRANSACTION, and must be the same in
         * Proxy and Stub.
         */
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_setConfiguration = 2;
        static final int TRANSACTION_getInformations = 3;


        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process returns the local object directly, so nothing is parceled.
         * Any other binder is wrapped in a Proxy, and a null binder gives null.
         */
        public static IInformationManager asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IInformationManager))
            {
                return (IInformationManager)iin;
            }

            return new Proxy(obj);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Only this interface's call codes need the token. System codes such as
            // INTERFACE_TRANSACTION skip the check.
            if(code >= TRANSACTION_registerCallback && code <= LAST_CALL_TRANSACTION)
            {
                data.enforceInterface(DESCRIPTOR);
            }

            if(code == INTERFACE_TRANSACTION)
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            switch (code)
            {
                case  TRANSACTION_registerCallback:
                {
                    // A null binder from the caller becomes a null callback through asInterface.
                    registerCallback(InformationCompletionCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setConfiguration:
                {
                    // Reads the presence flag that writeParcelable wrote, so a 0 flag passes null
                    // to setConfiguration.
                    setConfiguration((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getInformations:
                {
                    List result = getInformations();
                    // The no-exception marker must come before the result, because Proxy calls
                    // readException before it reads the list.
                    reply.writeNoException();
                    // For example, two items are written as 2, 1, item, 1, item, and a null list
                    // as -1. This matches what createTypedArrayList reads on the proxy side.
                    ParcelHelper.writeParcelableList(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IInformationManager
        {
            private IBinder remote;

            Proxy(IBinder obj)
            {
                remote = obj;
            }

            public IBinder asBinder()
            {
                return remote;
            }

            @Override
            public void registerCallback(InformationCompletionCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    // Rethrows any exception the remote side recorded in the reply.
                    reply.readException();
                }
                finally
                {
                    // Both parcels return to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setConfiguration(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the 1 or 0 presence flag that Stub's readParcelable expects before
                    // the Bundle.
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    remote.transact(TRANSACTION_setConfiguration, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List getInformations() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List result;
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getInformations, data, reply, 0);
                    reply.readException();
                    // createTypedArrayList gives null when the size prefix is -1.
                    result = reply.createTypedArrayList(Information.CREATOR);
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                // Returned after the finally block. The list was already built from the reply
                // before the reply was recycled.
                return result;
            }
        }
    }

    public static abstract class ParcelHelper {
        static Object readParcelable(Parcel parcel, Parcelable.Creator loader)
        {
            return readParcelableImpl(parcel, loader);
        }

        static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags)
        {
            writeParcelableImpl(parcel, parcelable, flags);
        }

        static void writeParcelableList(Parcel parcel, List list, int flags)
        {
            writeParcelableListImpl(parcel, list, flags);
        }

        private static Object readParcelableImpl(Parcel in, Parcelable.Creator cr) {
            Object obj = null;
            // A 0 flag means null was written, so the creator is not called.
            if (in.readInt() != 0) {
                obj = cr.createFromParcel(in);
            }
            return obj;
        }

        private static void writeParcelableImpl(Parcel out, Parcelable parcelable, int parcelableFlags) {
            if (parcelable != null) {
                out.writeInt(1);
                parcelable.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }

        /**
         * -1 marks a null list, which keeps it distinct from an empty list written as size 0.
         */
        private static void writeParcelableListImpl(Parcel out, List list, int parcelableFlags) {
            if(list == null)
            {
                out.writeInt(-1);
            }
            else
            {
                int counter = list.size();
                out.writeInt(counter);

                for(int index = 0; index < counter; index++)
                {
                    // Each element is cast to Parcelable, so a non-Parcelable element throws
                    // ClassCastException.
                    writeParcelableImpl(out, (Parcelable)list.get(index), parcelableFlags);
                }
            }
        }
    }
}
