/*
 * Binder interface for reading and changing a set of boolean settings, two int-pair settings and a
 * snapshot object across processes. Callers obtain an implementation through Stub.asInterface,
 * which gives the local object in the same process and a Proxy otherwise. Each Proxy method writes
 * the interface token and its arguments into a Parcel, sends a numbered transaction, then reads an
 * exception header and the result. Stub.onTransact reads the same layout for that number, calls
 * the implementation and writes the reply. Both sides must agree on every code and every argument
 * order, and ParcelHelper gives them one null-aware encoding for the snapshot.
 */
package app.kpi3;

import visitor.ItemVisitor;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;


public interface IUserPreferencesManager extends IInterface {

    boolean isAvailable() throws RemoteException;

    boolean setWifiMode(boolean value) throws RemoteException;

    boolean setRoamingAllowed(boolean value) throws RemoteException;

    boolean isDataEnabled() throws RemoteException;

    boolean isSyncEnabled() throws RemoteException;

    boolean setSyncEnabled(boolean value) throws RemoteException;

    ItemVisitor getSnapshot() throws RemoteException;

    boolean setDataEnabled(boolean value) throws RemoteException;

    boolean setScheduled(int first, int second, boolean value) throws RemoteException;

    boolean isRunning() throws RemoteException;

    boolean isPaused() throws RemoteException;

    boolean setPaused(boolean value) throws RemoteException;

    boolean setRange(int first, int second) throws RemoteException;

    boolean submitSnapshot(ItemVisitor snapshot) throws RemoteException;

    boolean setEnabled(boolean value) throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean isActive() throws RemoteException;

    boolean setRoamingEnabled(boolean value) throws RemoteException;

    /**
     * Encodes a possibly null Parcelable as an int presence marker followed by the object's own
     * fields, so null can cross the Binder boundary. read and write are the only entry points,
     * used by both Stub and Proxy.
     */
    abstract class ParcelHelper {
        /**
         * Reads the marker written by writeNullable. A 0 gives null without touching the creator;
         * any other value lets the creator read the object that follows.
         */
        private static Object readNullable(Parcel in, Parcelable.Creator creator) {
            if (in.readInt() != 0) {
                return creator.createFromParcel(in);
            } else {
                return null;
            }
        }

        static void write(Parcel parcel, Parcelable parcelable, int flag) {
            writeNullable(parcel, parcelable, flag);
        }

        /**
         * Writes 1 followed by the object, or a lone 0 for null. The flag is passed unchanged to
         * writeToParcel.
         */
        private static void writeNullable(Parcel parcel, Parcelable parcelable, int flag) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flag);
                return;
            }
            parcel.writeInt(0);
        }

        static Object read(Parcel parcel, Parcelable.Creator creator) {
            return readNullable(parcel, creator);
        }
    }

    /**
     * Server-side base. A concrete subclass supplies the interface methods, and onTransact unpacks
     * each incoming call into one of them.
     */
    abstract class Stub extends Binder implements IUserPreferencesManager {


        /**
         * A null binder gives null. queryLocalInterface finds an object only when it was attached
         * in this process under the same descriptor; calls on it then skip parcelling entirely.
         * Otherwise every call is marshalled through a new Proxy.
         */
        public static IUserPreferencesManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
            if (localInterface == null || !(localInterface instanceof IUserPreferencesManager)) {
                return new Proxy(binder);
            }
            return (IUserPreferencesManager) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Registers this object under the descriptor so asInterface can find it locally. The
         * string must match the token Proxy writes, or enforceInterface rejects incoming calls.
         */
        public Stub() {
            attachInterface(this, "com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            // Only codes 1 through 16777215 inclusive are checked for the token Proxy writes
            // first. A call in that range without the matching descriptor makes enforceInterface
            // throw before any argument is read. Code 1598968902 lies outside the range and skips
            // the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
            }
            // For code 1598968902 the stub skips dispatch and replies with the descriptor string
            // only, with no exception header.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // Booleans travel as ints, so any non-zero value reads as true. Proxy
                        // always sends 1 or 0.
                        boolean enabled = data.readInt() != 0;
                        boolean enabledResult = setEnabled(enabled);
                        reply.writeNoException();
                        reply.writeInt(enabledResult ? 1 : 0);
                        break;
                    case 2:
                        result = isActive();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        break;
                    case 3:
                        boolean wifiMode = data.readInt() != 0;
                        boolean wifiModeResult = setWifiMode(wifiMode);
                        reply.writeNoException();
                        reply.writeInt(wifiModeResult ? 1 : 0);
                        break;
                    case 4:
                        result = isRunning();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        break;
                    case 5:
                        boolean dataEnabled = data.readInt() != 0;
                        boolean dataEnabledResult = setDataEnabled(dataEnabled);
                        reply.writeNoException();
                        reply.writeInt(dataEnabledResult ? 1 : 0);
                        break;
                    case 6:
                        result = isSyncEnabled();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        break;
                    case 7:
                        // Read in the order Proxy.setScheduled writes them: first, second, then
                        // the flag. Reordering either side would swap the values silently.
                        int first = data.readInt();
                        int second = data.readInt();
                        boolean scheduled = setScheduled(first, second, data.readInt() != 0);
                        reply.writeNoException();
                        reply.writeInt(scheduled ? 1 : 0);
                        break;
                    case 8:
                        // Java evaluates arguments left to right, so the first int read goes to
                        // the first parameter, matching the write order in Proxy.setRange.
                        boolean range = setRange(data.readInt(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(range ? 1 : 0);
                        break;
                    case 9:
                        // Here the shared result variable holds the incoming flag rather than a
                        // returned value; the returned value goes to paused.
                        result = data.readInt() != 0;
                        boolean paused = setPaused(result);
                        reply.writeNoException();
                        reply.writeInt(paused ? 1 : 0);
                        break;
                    case 10:
                        result = isReady();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        break;
                    case 11:
                        result = isDataEnabled();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        break;
                    case 12:
                        boolean roamingEnabled = data.readInt() != 0;
                        boolean roamingEnabledResult = setRoamingEnabled(roamingEnabled);
                        reply.writeNoException();
                        reply.writeInt(roamingEnabledResult ? 1 : 0);
                        break;
                    case 13:
                        boolean roamingAllowed = data.readInt() != 0;
                        boolean roamingAllowedResult = setRoamingAllowed(roamingAllowed);
                        reply.writeNoException();
                        reply.writeInt(roamingAllowedResult ? 1 : 0);
                        break;
                    case 14:
                        result = isPaused();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        break;
                    case 15:
                        boolean syncEnabled = data.readInt() != 0;
                        boolean syncEnabledResult = setSyncEnabled(syncEnabled);
                        reply.writeNoException();
                        reply.writeInt(syncEnabledResult ? 1 : 0);
                        break;
                    case 16:
                        result = isAvailable();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        break;
                    case 17:
                        // A 0 marker gives null, which is passed straight to the implementation.
                        // Otherwise ItemVisitor.CREATOR rebuilds the snapshot from the parcel.
                        boolean submitSnapshot = submitSnapshot((ItemVisitor) ParcelHelper.read(data, ItemVisitor.CREATOR));
                        reply.writeNoException();
                        reply.writeInt(submitSnapshot ? 1 : 0);
                        break;
                    case 18:
                        ItemVisitor snapshot = getSnapshot();
                        reply.writeNoException();
                        // Written with flag 1, while Proxy.submitSnapshot writes with flag 0. A
                        // null snapshot goes out as a lone 0 marker, which the proxy's getSnapshot
                        // reads back as null.
                        ParcelHelper.write(reply, snapshot, 1);
                        break;
                    default:
                        // Codes with no case here, including 0 and anything above 18 other than
                        // the descriptor code, go to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                return true;
            }
            return true;
        }

        /**
         * Client-side implementation that forwards each call to the wrapped binder and keeps no
         * other state.
         */
        private static class Proxy implements IUserPreferencesManager {
            private IBinder remote;

            @Override
            public boolean isAvailable() throws RemoteException {
                // Each Proxy method follows the same steps. It obtains request and reply parcels
                // and writes the token that onTransact enforces, then any arguments. It calls
                // transact with flags 0, so the call waits for the reply. readException rethrows
                // any exception the remote side reported, and the result is read last. Both
                // parcels are recycled in finally, even when transact or readException throws.
                // Code 16 here must match case 16 in onTransact.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    this.remote.transact(16, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setWifiMode(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    data.writeInt(value ? 1 : 0);
                    // Code 3 must match case 3, which reads this single int as the wifi-mode flag.
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setRoamingAllowed(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    data.writeInt(value ? 1 : 0);
                    // Must stay 13: onTransact routes 13 to setRoamingAllowed, and code 12 would
                    // change the roaming-enabled setting instead.
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isDataEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    // Code 11 carries no arguments; the reply is read as a single int after the
                    // exception header.
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSyncEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    // Code 6, answered by isSyncEnabled in onTransact; 15 is its setter.
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setSyncEnabled(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    data.writeInt(value ? 1 : 0);
                    // Code 15 pairs with the query on code 6; swapping them would send a flag to a
                    // method that reads none.
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ItemVisitor getSnapshot() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    // Code 18 replies with a nullable snapshot instead of an int, so the result
                    // goes through ParcelHelper and may be null.
                    this.remote.transact(18, data, reply, 0);
                    reply.readException();
                    return (ItemVisitor) ParcelHelper.read(reply, ItemVisitor.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder rather than this proxy, so the binder identity is the
                // same across proxies built for it.
                return this.remote;
            }

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public boolean setDataEnabled(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    data.writeInt(value ? 1 : 0);
                    // Code 5 pairs with the query on code 11; the stub's case 5 reads one int
                    // flag.
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setScheduled(int first, int second, boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    // The order first, second, then flag must match the three reads in case 7.
                    data.writeInt(first);
                    data.writeInt(second);
                    data.writeInt(value ? 1 : 0);
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isRunning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    // Code 4 maps to isRunning; no arguments follow the token.
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPaused() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    // Code 14 queries the pause state set through code 9.
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setPaused(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    data.writeInt(value ? 1 : 0);
                    // Code 9 pairs with the query on code 14; the flag is sent as 1 or 0.
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setRange(int first, int second) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    // Two ints and no flag: case 8 reads exactly two, in this order.
                    data.writeInt(first);
                    data.writeInt(second);
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean submitSnapshot(ItemVisitor snapshot) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    // A null snapshot sends only a 0 marker, and case 17 then passes null to the
                    // implementation.
                    ParcelHelper.write(data, snapshot, 0);
                    this.remote.transact(17, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setEnabled(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    data.writeInt(value ? 1 : 0);
                    // Code 1 is the lowest code the stub handles and still carries the interface
                    // token check.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    // Code 10 maps to isReady; the reply holds only the header and one int.
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isActive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    // Code 2 maps to isActive; changing it would call setWifiMode's case 3
                    // neighbour or another method.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setRoamingEnabled(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    data.writeInt(value ? 1 : 0);
                    // Code 12 pairs with setRoamingAllowed on 13; case 12 reads one int flag.
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
