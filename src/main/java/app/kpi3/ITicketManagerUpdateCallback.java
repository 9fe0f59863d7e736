/*
 * Binder callback that delivers a list of DatabaseTicket updates across processes. Proxy, held by
 * the sender, writes the interface token and the list in a size-prefixed format with a flag per
 * item, then waits for the reply. Stub, implemented by the receiver, checks the token, rebuilds
 * the list with createTypedArrayList and passes it to onTicketsUpdated. There is one call code;
 * any other code falls through to Binder's default handling.
 */
package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

import com.v3d.android.library.ticket.database.model.DatabaseTicket;

/**
 * Callback receiving {@link DatabaseTicket} updates
 */
public interface ITicketManagerUpdateCallback extends IInterface {

    /**
     * Called with the updated tickets
     */
    void onTicketsUpdated(List<DatabaseTicket> tickets) throws RemoteException;

    /**
     * Binder implementation of {@link ITicketManagerUpdateCallback}
     */
    public static abstract class Stub extends Binder implements ITicketManagerUpdateCallback {
        /**
         * Must equal the token the sender writes, or enforceInterface rejects the call.
         */
        static final String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerUpdateCallback";
        static final int TRANSACTION_onTicketsUpdated = 1;

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process returns the local object, so the tickets are not parceled.
         * Others are wrapped in a Proxy.
         */
        public static ITicketManagerUpdateCallback asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ITicketManagerUpdateCallback))
            {
                return (ITicketManagerUpdateCallback)iin;
            }

            return new Proxy(obj);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Only codes from 1 to LAST_CALL_TRANSACTION need the token. INTERFACE_TRANSACTION is
            // answered with the descriptor below.
            if(code >= TRANSACTION_onTicketsUpdated &&
                    code <= LAST_CALL_TRANSACTION)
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
                case  TRANSACTION_onTicketsUpdated:
                {
                    // A null list written as size -1 arrives here as null, so implementations must
                    // accept a null list.
                    onTicketsUpdated(data.createTypedArrayList(DatabaseTicket.CREATOR));
                    reply.writeNoException();
                    return true;
                }

                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ITicketManagerUpdateCallback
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
            public void onTicketsUpdated(List<DatabaseTicket> tickets) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    ParcelHelper.writeParcelableList(data, tickets, 0);
                    // Flags 0 make this a synchronous call: transact blocks until the receiver's
                    // onTicketsUpdated returns.
                    remote.transact(TRANSACTION_onTicketsUpdated, data, reply, 0);
                    // Rethrows any exception the receiver wrote into its reply.
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Internal helper to operate with IPC transaction
     */
    public static abstract class ParcelHelper {

        static void writeParcelableList(Parcel parcel, List list, int flags)
        {
            writeParcelableListImpl(parcel, list, flags);
        }

        /**
         * Writes 1 and then the object, or 0 for null. This matches the per-item flag that
         * createTypedArrayList reads.
         */
        private static void writeParcelable(Parcel out, Parcelable parcelable, int parcelableFlags) {
            if (parcelable != null) {
                out.writeInt(1);
                parcelable.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }

        /**
         * For example, two tickets are written as 2, 1, ticket, 1, ticket. An empty list is
         * written as 0 and null as -1.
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
                    writeParcelable(out, (Parcelable)list.get(index), parcelableFlags);
                }
            }
        }
    }
}
