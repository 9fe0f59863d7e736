/*
 * Defines a Binder interface through which a client reads alerts, status values, cells, events,
 * sessions, subscription records and a settings Bundle from a service, and sends settings or a
 * clear request back. On the client side, Stub.asInterface wraps a remote IBinder in Proxy. Each
 * Proxy method writes the interface token and any long id into a data Parcel, calls transact with
 * a fixed integer code, rethrows any remote exception and then decodes the reply. On the service
 * side, a subclass of Stub implements the methods, and onTransact maps each code back to one of
 * them. ParcelHelper fixes the wire layout both sides share: a 0/1 presence flag before each
 * object and a count or -1 before each list. Codes and layouts must match pairwise between Proxy
 * and onTransact, or replies are misread.
 */
package app.kpi3;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public interface AlertingManagerApi extends android.os.IInterface {
    /**
     * Travels as code 2 with the Bundle behind a presence flag. It mirrors setSettings, which uses
     * code 1 with the same request layout, and returns nothing.
     */
    void updateSettings(android.os.Bundle bundle) throws android.os.RemoteException;

    Alert getActiveAlert() throws android.os.RemoteException;

    Alert getAlertDetail(long id) throws android.os.RemoteException;

    /**
     * The raw List holds Alert objects when it arrives through Proxy, because that is the creator
     * Proxy decodes it with.
     */
    List getAlertList() throws android.os.RemoteException;

    BatteryValueProvider getCurrentStatus() throws android.os.RemoteException;

    BatteryValueProvider getStatusHistory(long id) throws android.os.RemoteException;

    List getAlertHistory() throws android.os.RemoteException;

    Cell getCellInfo() throws android.os.RemoteException;

    Cell getCellInfoById(long id) throws android.os.RemoteException;

    List getCellInfoList() throws android.os.RemoteException;

    Event2 getCurrentEvent() throws android.os.RemoteException;

    Event2 getEventById(long id) throws android.os.RemoteException;

    List getActiveEvents() throws android.os.RemoteException;

    Session getStatusInfo() throws android.os.RemoteException;

    Session getSessionById(long id) throws android.os.RemoteException;

    List getPendingAlerts() throws android.os.RemoteException;

    Subscription2 getLastEvent() throws android.os.RemoteException;

    Subscription2 getEventDetail(long id) throws android.os.RemoteException;

    List getHistory() throws android.os.RemoteException;

    Config getDefaultSubscription() throws android.os.RemoteException;

    Config getSubscription(long id) throws android.os.RemoteException;

    List getSubscriptions() throws android.os.RemoteException;

    /**
     * Carried by code 28, the highest code in the interface, not by the code that would follow its
     * place in this declaration list.
     */
    Bundle getSettings() throws android.os.RemoteException;

    void setSettings(android.os.Bundle bundle) throws android.os.RemoteException;

    boolean isEnabled(long id) throws android.os.RemoteException;

    boolean isAcknowledged(long id) throws android.os.RemoteException;

    boolean hasAlert(long id) throws android.os.RemoteException;

    void clearAll() throws android.os.RemoteException;

    /**
     * Used by both Proxy and Stub, so nullable objects and lists are encoded and decoded with one
     * layout in both directions.
     */
    abstract class ParcelHelper {
        /**
         * Reads the int flag that writeParcelable wrote. Nonzero means an object follows, and the
         * creator builds it from the bytes right after the flag. A 0 means null and consumes
         * nothing more. Using a creator for a different type would read the wrong number of bytes
         * and shift every later read from the same parcel.
         */
        static Object readParcelable(Parcel parcel, android.os.Parcelable.Creator creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Writes 1 and then the object's own fields, or just 0 for null, so readParcelable can
         * tell the two cases apart. The flags value i is handed through to writeToParcel. Proxy
         * passes 0 for arguments, and Stub passes 1 (Parcelable.PARCELABLE_WRITE_RETURN_VALUE) for
         * replies.
         */
        static void writeParcelable(Parcel parcel, Parcelable parcelable, int i) {
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, i);
            }
        }

        // A size of -1 marks a null list.
        static void writeParcelableList(Parcel list, List parcelable, int i) {
            if (parcelable == null) {
                list.writeInt(-1);
                return;
            }
            // A list of two items is written as the count 2, then flag 1 and the first item, then
            // flag 1 and the second item. A null element gets a lone 0 flag. This is the
            // count-then-flagged-element layout that Parcel.createTypedArrayList reads on the
            // Proxy side, and an empty list is just the count 0.
            list.writeInt(parcelable.size());
            for (int index = 0; index < parcelable.size(); index++) {
                // Every element must be a Parcelable or null to pass this cast.
                writeParcelable(list, (Parcelable) parcelable.get(index), i);
            }
        }
    }


    /**
     * Base class for the service-side object. A subclass supplies the AlertingManagerApi methods,
     * and this class turns incoming Binder transactions into calls on them.
     */
    abstract class Stub extends android.os.Binder implements AlertingManagerApi {
        /**
         * Interface token. Proxy writes the same text literally into every request, and onTransact
         * rejects in-range calls whose token differs, so the constant and those literals must
         * change together.
         */
        private static final String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi";
        /**
         * Named constants exist only for codes 24 to 28. Codes 1 to 23 appear as literals in both
         * Proxy and onTransact, and each pair must keep the same number.
         */
        static final int TRANSACTION_clearAll = 27;
        static final int TRANSACTION_getSettings = 28;
        static final int TRANSACTION_hasAlert = 26;
        static final int TRANSACTION_isAcknowledged = 25;
        static final int TRANSACTION_isEnabled = 24;

        /**
         * Client-side implementation that forwards each call to the remote binder. Every call uses
         * flags 0, so transact is a two-way call that waits for the service's reply.
         */
        private static class Proxy implements AlertingManagerApi {

            /**
             * The binder given to asInterface. Every call goes through it, and asBinder returns
             * it.
             */
            private android.os.IBinder remote;

            Proxy(android.os.IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public void updateSettings(android.os.Bundle bundle) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    // The token goes first, because onTransact's enforceInterface reads it before
                    // any argument.
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    // Blocks until the service has handled code 2 and filled the reply.
                    this.remote.transact(2, data, reply, 0);
                    // Rethrows any exception the service side recorded in place of the
                    // no-exception header. Only a clean header lets the method go on to read a
                    // result.
                    reply.readException();
                } finally {
                    // Both parcels are returned to the pool even when transact or readException
                    // throws. Neither may be used after this point.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Alert getActiveAlert() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return (Alert) ParcelHelper.readParcelable(reply, Alert.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Alert getAlertDetail(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    data.writeLong(id);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    return (Alert) ParcelHelper.readParcelable(reply, Alert.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List getAlertList() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(Alert.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public BatteryValueProvider getCurrentStatus() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    return (BatteryValueProvider) ParcelHelper.readParcelable(reply, BatteryValueProvider.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public BatteryValueProvider getStatusHistory(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    data.writeLong(id);
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    return (BatteryValueProvider) ParcelHelper.readParcelable(reply, BatteryValueProvider.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List getAlertHistory() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(BatteryValueProvider.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Cell getCellInfo() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    return (Cell) ParcelHelper.readParcelable(reply, Cell.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Cell getCellInfoById(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    data.writeLong(id);
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    return (Cell) ParcelHelper.readParcelable(reply, Cell.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List getCellInfoList() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(Cell.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Event2 getCurrentEvent() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                    return (Event2) ParcelHelper.readParcelable(reply, Event2.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Event2 getEventById(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    data.writeLong(id);
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    return (Event2) ParcelHelper.readParcelable(reply, Event2.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List getActiveEvents() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(Event2.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Session getStatusInfo() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                    return (Session) ParcelHelper.readParcelable(reply, Session.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Session getSessionById(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    data.writeLong(id);
                    this.remote.transact(16, data, reply, 0);
                    reply.readException();
                    return (Session) ParcelHelper.readParcelable(reply, Session.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List getPendingAlerts() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(17, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(Session.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Subscription2 getLastEvent() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(18, data, reply, 0);
                    reply.readException();
                    return (Subscription2) ParcelHelper.readParcelable(reply, Subscription2.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Subscription2 getEventDetail(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    data.writeLong(id);
                    this.remote.transact(19, data, reply, 0);
                    reply.readException();
                    return (Subscription2) ParcelHelper.readParcelable(reply, Subscription2.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List getHistory() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(20, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(Subscription2.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Config getDefaultSubscription() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(21, data, reply, 0);
                    reply.readException();
                    return (Config) ParcelHelper.readParcelable(reply, Config.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Config getSubscription(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    data.writeLong(id);
                    this.remote.transact(22, data, reply, 0);
                    reply.readException();
                    return (Config) ParcelHelper.readParcelable(reply, Config.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List getSubscriptions() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(23, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(Config.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getSettings() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(28, data, reply, 0);
                    reply.readException();
                    return (Bundle) ParcelHelper.readParcelable(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setSettings(android.os.Bundle bundle) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the wrapped remote binder, so passing a Proxy onward hands over the original
             * connection.
             */
            public android.os.IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isEnabled(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    data.writeLong(id);
                    this.remote.transact(24, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAcknowledged(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    data.writeLong(id);
                    this.remote.transact(25, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean hasAlert(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    data.writeLong(id);
                    this.remote.transact(26, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearAll() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.alerting.IAlertingManagerApi");
                    this.remote.transact(27, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the object
         * itself. asInterface relies on that registration to skip Proxy for callers in the same
         * process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder registered in this process by a Stub is returned as
         * is, so calls become direct method calls with no parceling. Any other binder is wrapped
         * in a new Proxy, and every call crosses Binder.
         */
        public static AlertingManagerApi asInterface(android.os.IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            android.os.IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check means a local object registered under this descriptor but of
            // another type is also wrapped in Proxy rather than cast.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof AlertingManagerApi)) {
                return new Proxy(iBinder);
            }
            return (AlertingManagerApi) queryLocalInterface;
        }

        /**
         * The Stub is itself the Binder, so it returns itself.
         */
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Parameter i is the transaction code, parcel is the request, parcel2 is the reply and i2
         * holds the call flags. The method returns true for every code it handles.
         */
        public boolean onTransact(int i, android.os.Parcel parcel, android.os.Parcel parcel2, int i2) throws android.os.RemoteException {
            // Codes 1 to 16777215 (IBinder.LAST_CALL_TRANSACTION) are user calls and must carry
            // the interface token. Codes outside that range skip the token check.
            // INTERFACE_TRANSACTION is answered with the descriptor, and other out-of-range codes
            // fall through to default.
            if (i < 1 || i > 16777215) {
                switch (i) {
                    case IBinder.INTERFACE_TRANSACTION:
                        parcel2.writeString(DESCRIPTOR);
                        return true;
                }
            } else {
                // Throws SecurityException when the leading token is not DESCRIPTOR. It has to run
                // before any argument is read, because the token sits first in the request.
                parcel.enforceInterface(DESCRIPTOR);
            }
            // Each case reads arguments in the order the matching Proxy method wrote them, calls
            // the implementation, writes the no-exception header and then the result. If the
            // implementation throws, neither the header nor the result is written here.
            switch (i) {
                case 1:
                    // Case 1 goes to setSettings and case 2 to updateSettings. Changing either
                    // number on one side only would route settings to the other method.
                    setSettings((Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    return true;
                case 2:
                    updateSettings((Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    return true;
                case 3:
                    // The result is written after writeNoException because Proxy calls
                    // readException before reading any result.
                    Alert activeAlert = getActiveAlert();
                    parcel2.writeNoException();
                    // Flag 1 reaches the object's writeToParcel as PARCELABLE_WRITE_RETURN_VALUE.
                    ParcelHelper.writeParcelable(parcel2, activeAlert, 1);
                    return true;
                case 4:
                    // The id is read straight from the request, right after the token consumed by
                    // enforceInterface.
                    Alert alertDetail = getAlertDetail(parcel.readLong());
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelable(parcel2, alertDetail, 1);
                    return true;
                case 5:
                    List alertList = getAlertList();
                    parcel2.writeNoException();
                    // A null list from the implementation becomes a -1 count, which Proxy turns
                    // back into null.
                    ParcelHelper.writeParcelableList(parcel2, alertList, 1);
                    return true;
                case 6:
                    BatteryValueProvider currentStatus = getCurrentStatus();
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelable(parcel2, currentStatus, 1);
                    return true;
                case 7:
                    BatteryValueProvider statusHistory = getStatusHistory(parcel.readLong());
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelable(parcel2, statusHistory, 1);
                    return true;
                case 8:
                    // Whatever getAlertHistory returns is written here, and Proxy decodes those
                    // elements with the BatteryValueProvider creator.
                    List alertHistory = getAlertHistory();
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelableList(parcel2, alertHistory, 1);
                    return true;
                case 9:
                    Cell cellInfo = getCellInfo();
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelable(parcel2, cellInfo, 1);
                    return true;
                case 10:
                    Cell cellInfoById = getCellInfoById(parcel.readLong());
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelable(parcel2, cellInfoById, 1);
                    return true;
                case 11:
                    List cellInfoList = getCellInfoList();
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelableList(parcel2, cellInfoList, 1);
                    return true;
                case 12:
                    Event2 currentEvent = getCurrentEvent();
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelable(parcel2, currentEvent, 1);
                    return true;
                case 13:
                    Event2 eventById = getEventById(parcel.readLong());
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelable(parcel2, eventById, 1);
                    return true;
                case 14:
                    List activeEvents = getActiveEvents();
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelableList(parcel2, activeEvents, 1);
                    return true;
                case 15:
                    Session statusInfo = getStatusInfo();
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelable(parcel2, statusInfo, 1);
                    return true;
                case 16:
                    Session sessionById = getSessionById(parcel.readLong());
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelable(parcel2, sessionById, 1);
                    return true;
                case 17:
                    // Proxy decodes these elements as Session objects, so the implementation's
                    // list must hold that type.
                    List pendingAlerts = getPendingAlerts();
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelableList(parcel2, pendingAlerts, 1);
                    return true;
                case 18:
                    Subscription2 lastEvent = getLastEvent();
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelable(parcel2, lastEvent, 1);
                    return true;
                case 19:
                    Subscription2 eventDetail = getEventDetail(parcel.readLong());
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelable(parcel2, eventDetail, 1);
                    return true;
                case 20:
                    List history = getHistory();
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelableList(parcel2, history, 1);
                    return true;
                case 21:
                    Config defaultSubscription = getDefaultSubscription();
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelable(parcel2, defaultSubscription, 1);
                    return true;
                case 22:
                    Config subscription = getSubscription(parcel.readLong());
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelable(parcel2, subscription, 1);
                    return true;
                case 23:
                    // Proxy decodes these elements with the Config creator.
                    List subscriptions = getSubscriptions();
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelableList(parcel2, subscriptions, 1);
                    return true;
                // Codes 24 to 28 are matched through the named constants. Case 28 sits before 24
                // in this switch, which has no effect because each case matches by value.
                case TRANSACTION_getSettings:
                    Bundle settings = getSettings();
                    parcel2.writeNoException();
                    ParcelHelper.writeParcelable(parcel2, settings, 1);
                    return true;
                case TRANSACTION_isEnabled:
                    boolean isEnabled = isEnabled(parcel.readLong());
                    parcel2.writeNoException();
                    // The boolean goes out as int 1 or 0, matching readInt() != 0 in Proxy.
                    parcel2.writeInt(isEnabled ? 1 : 0);
                    return true;
                case TRANSACTION_isAcknowledged:
                    boolean isAcknowledged = isAcknowledged(parcel.readLong());
                    parcel2.writeNoException();
                    parcel2.writeInt(isAcknowledged ? 1 : 0);
                    return true;
                case TRANSACTION_hasAlert:
                    boolean hasAlert = hasAlert(parcel.readLong());
                    parcel2.writeNoException();
                    parcel2.writeInt(hasAlert ? 1 : 0);
                    return true;
                case TRANSACTION_clearAll:
                    // No result follows the header, so Proxy reads nothing after readException.
                    clearAll();
                    parcel2.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder.onTransact, including out-of-range ones other
                    // than INTERFACE_TRANSACTION. It handles the framework's own system codes and
                    // returns false for the rest.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }
    }
}
