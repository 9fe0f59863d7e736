/*
 * Defines a ticket-manager service that is called across processes through Android Binder. Stub is
 * the receiving side: onTransact maps each transaction code from 1 to 12 to one interface method,
 * reads its arguments from the data parcel and writes the result to the reply. Proxy is the
 * calling side: each method writes the interface token and its arguments, transacts with the
 * matching code and reads the reply. Both sides must use the same descriptor, the same code per
 * method and the same argument order. ParcelHelper supplies the null-aware encoding both sides
 * use.
 */
package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.v3d.android.library.ticket.configuration.Questionnaire2;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket2;

import java.util.List;

public interface TicketManagerApi extends IInterface {
    /**
     * Proxy writes message, then ticket, then callback, and Stub code 11 reads them in that same
     * order.
     */
    void addMessage(DatabaseMessage databaseMessage, DatabaseTicket databaseTicket, TicketManagerCompletionCallback ticketManagerCompletionCallback) throws RemoteException;

    Questionnaire2 getQuestionnaire() throws RemoteException;

    DatabaseTicket getTicket(String ticketId) throws RemoteException;

    /**
     * Through Proxy the elements are DatabaseTicket objects, and a null list sent by the service
     * arrives as null.
     */
    List getTickets() throws RemoteException;

    boolean isActive() throws RemoteException;

    boolean isAvailable() throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isSupported() throws RemoteException;

    /**
     * The callback travels as a strong binder, so the service side receives a handle to an object
     * living in the caller's process.
     */
    void registerUpdateCallback(ITicketManagerUpdateCallback iTicketManagerUpdateCallback) throws RemoteException;

    void saveTicket(DatabaseTicket databaseTicket, TicketManagerCompletionCallback ticketManagerCompletionCallback) throws RemoteException;

    void submitTicket(Ticket2 ticket2, TicketManagerCompletionCallback ticketManagerCompletionCallback) throws RemoteException;

    /**
     * The str parameter is sent before the ticket and callback, and Stub code 12 reads it first.
     */
    void updateStatus(String str, DatabaseTicket databaseTicket, TicketManagerCompletionCallback ticketManagerCompletionCallback) throws RemoteException;

    /**
     * Encodes an optional Parcelable as a presence int (1 followed by the object, or 0) and a list
     * as a size prefix (-1 for null) followed by one such entry per element. Readers must consume
     * the same layout in the same order.
     */
    abstract class ParcelHelper {
        static void writeParcelableList(Parcel parcel, List list, int flags) {
            writeParcelableListNullable(parcel, list, flags);
        }

        static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            writeNullableParcelable(parcel, parcelable, flags);
        }

        /**
         * The creator decides the concrete type. Callers cast the result, so passing a creator for
         * the wrong type fails at that cast.
         */
        static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return readNullableParcelable(parcel, creator);
        }

        private static void writeParcelableListNullable(Parcel parcel, List list, int flags) {
            if (list == null) {
                // -1 marks a null list, distinct from 0 for an empty one. For example, a
                // two-element list whose second entry is null writes 2, then 1 and the first
                // object, then 0.
                parcel.writeInt(-1);
                return;
            }
            int size = list.size();
            parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                // Each element is cast to Parcelable, so a list holding any other type throws
                // ClassCastException partway through the write.
                writeNullableParcelable(parcel, (Parcelable) list.get(index), flags);
            }
        }

        private static void writeNullableParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                // The 1 must precede the object's own fields, because readNullableParcelable
                // checks this int before calling the creator.
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
                return;
            }
            parcel.writeInt(0);
        }

        private static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
            // Any non-zero marker counts as present; a 0 yields null without consuming further
            // data.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }
    }

    /**
     * Service-side base class: a concrete subclass implements the interface methods, and this
     * class turns incoming transactions into calls on them.
     */
    abstract class Stub extends Binder implements TicketManagerApi {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object, which asInterface uses to skip the proxy within the same process.
            attachInterface(this, "com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
        }

        /**
         * A null binder gives null. A same-process binder gives the local object itself, so calls
         * become direct Java calls with no parceling. Any other binder is wrapped in a new Proxy.
         */
        public static TicketManagerApi asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof TicketManagerApi)) {
                return new Proxy(iBinder);
            }
            return (TicketManagerApi) queryLocalInterface;
        }

        /**
         * Returns true once a known code is handled; unknown codes go to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes in the user-call range must carry the interface token that Proxy writes first.
            // enforceInterface reads it and throws if it names another descriptor; reading it also
            // moves the read position past it, so the arguments that follow line up.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
            }
            // INTERFACE_TRANSACTION lies outside the user-call range, so it is answered with the
            // descriptor without a token check.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
                return true;
            }
            switch (code) {
                case 1:
                    boolean isAvailable = isAvailable();
                    // writeNoException goes first in every reply, because Proxy calls
                    // readException before reading any result.
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false.
                    reply.writeInt(isAvailable ? 1 : 0);
                    return true;
                case 2:
                    boolean isSupported = isSupported();
                    reply.writeNoException();
                    reply.writeInt(isSupported ? 1 : 0);
                    return true;
                case 3:
                    boolean isConnected = isConnected();
                    reply.writeNoException();
                    reply.writeInt(isConnected ? 1 : 0);
                    return true;
                case 4:
                    boolean isActive = isActive();
                    reply.writeNoException();
                    reply.writeInt(isActive ? 1 : 0);
                    return true;
                case 5:
                    Questionnaire2 questionnaire = getQuestionnaire();
                    reply.writeNoException();
                    // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a
                    // return value. A null questionnaire is sent as a single 0.
                    ParcelHelper.writeParcelable(reply, questionnaire, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case 6:
                    // The ticket id is the only argument, read as a string just after the token.
                    DatabaseTicket ticket = getTicket(data.readString());
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, ticket, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case 7:
                    List tickets = getTickets();
                    reply.writeNoException();
                    // This layout (a -1 or size prefix followed by per-element presence flags) is
                    // what Parcel.createTypedArrayList reads in Proxy.getTickets.
                    ParcelHelper.writeParcelableList(reply, tickets, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case 8:
                    // The callback binder is turned into a typed interface before registration.
                    // The reply carries nothing but the exception marker.
                    registerUpdateCallback(ITicketManagerUpdateCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 9:
                    // Reads the ticket with its presence marker, then the callback binder,
                    // matching the order in which Proxy.submitTicket writes them.
                    submitTicket((Ticket2) ParcelHelper.readParcelable(data, Ticket2.CREATOR), TicketManagerCompletionCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 10:
                    saveTicket((DatabaseTicket) ParcelHelper.readParcelable(data, DatabaseTicket.CREATOR), TicketManagerCompletionCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 11:
                    // Two nullable Parcelables are read in order, message before ticket, then the
                    // callback. If either side swapped that order, the message bytes would be
                    // parsed with the ticket creator.
                    addMessage((DatabaseMessage) ParcelHelper.readParcelable(data, DatabaseMessage.CREATOR), (DatabaseTicket) ParcelHelper.readParcelable(data, DatabaseTicket.CREATOR), TicketManagerCompletionCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 12:
                    // The status string comes first, before the ticket and callback, as
                    // Proxy.updateStatus writes it.
                    updateStatus(data.readString(), (DatabaseTicket) ParcelHelper.readParcelable(data, DatabaseTicket.CREATOR), TicketManagerCompletionCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not listed here, including those Binder itself handles, are left to
                    // the superclass.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The stub is its own binder, whereas Proxy returns the remote one.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side implementation used when the service lives in another process. Each call
         * obtains two pooled parcels, writes the token and arguments, blocks in transact, and
         * recycles both parcels in finally, even when transact or readException throws.
         */
        private static class Proxy implements TicketManagerApi {
            /**
             * Handle to the service's binder; every method transacts on it.
             */
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public boolean isAvailable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
                    // Flag 0 makes this a two-way call, so transact returns only after the service
                    // has filled the reply.
                    this.remote.transact(1, data, reply, 0);
                    // readException rethrows an exception the service recorded in the reply, so
                    // the result is read only when the call succeeded.
                    reply.readException();
                    // Any non-zero int means true, matching Stub's 1 or 0 encoding.
                    if (reply.readInt() != 0) {
                        return true;
                    }
                    return false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // Same decoding as isAvailable, but on transaction code 2.
                    if (reply.readInt() != 0) {
                        return true;
                    }
                    return false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isConnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    // Same decoding as isAvailable, but on transaction code 3.
                    if (reply.readInt() != 0) {
                        return true;
                    }
                    return false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isActive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    // Same decoding as isAvailable, but on transaction code 4.
                    if (reply.readInt() != 0) {
                        return true;
                    }
                    return false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public Questionnaire2 getQuestionnaire() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    // A leading 0 in the reply means the service returned null, and null is
                    // returned here.
                    return (Questionnaire2) ParcelHelper.readParcelable(reply, Questionnaire2.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public DatabaseTicket getTicket(String ticketId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
                    // The id is written right after the token, where Stub code 6 reads it; a null
                    // id is written as a null string.
                    data.writeString(ticketId);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    return (DatabaseTicket) ParcelHelper.readParcelable(reply, DatabaseTicket.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public List getTickets() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    // createTypedArrayList reads the size prefix and per-element flags written by
                    // ParcelHelper.writeParcelableList. It returns null for a -1 size, and a null
                    // element for any entry flagged 0.
                    return reply.createTypedArrayList(DatabaseTicket.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerUpdateCallback(ITicketManagerUpdateCallback iTicketManagerUpdateCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
                    // writeStrongInterface writes the callback's binder, or a null binder when the
                    // callback is null.
                    data.writeStrongInterface(iTicketManagerUpdateCallback);
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void submitTicket(Ticket2 ticket2, TicketManagerCompletionCallback ticketManagerCompletionCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
                    // Arguments use write flag 0, not the return-value flag that Stub uses for
                    // replies.
                    ParcelHelper.writeParcelable(data, ticket2, 0);
                    data.writeStrongInterface(ticketManagerCompletionCallback);
                    this.remote.transact(9, data, reply, 0);
                    // Only the exception marker is read back, since no return value is sent.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void saveTicket(DatabaseTicket databaseTicket, TicketManagerCompletionCallback ticketManagerCompletionCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
                    ParcelHelper.writeParcelable(data, databaseTicket, 0);
                    data.writeStrongInterface(ticketManagerCompletionCallback);
                    // Code 10 pairs with Stub's saveTicket case, which reads the ticket and then
                    // the callback.
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void addMessage(DatabaseMessage databaseMessage, DatabaseTicket databaseTicket, TicketManagerCompletionCallback ticketManagerCompletionCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
                    // The message must be written before the ticket, the order in which Stub code
                    // 11 reads them.
                    ParcelHelper.writeParcelable(data, databaseMessage, 0);
                    ParcelHelper.writeParcelable(data, databaseTicket, 0);
                    data.writeStrongInterface(ticketManagerCompletionCallback);
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void updateStatus(String str, DatabaseTicket databaseTicket, TicketManagerCompletionCallback ticketManagerCompletionCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ticket.ITicketManagerApi");
                    // The string precedes the ticket so that Stub code 12 can read it first.
                    data.writeString(str);
                    ParcelHelper.writeParcelable(data, databaseTicket, 0);
                    data.writeStrongInterface(ticketManagerCompletionCallback);
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
