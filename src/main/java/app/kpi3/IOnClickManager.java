/*
 * Defines a Binder interface for querying and configuring scenario features across processes, in
 * the usual Android stub-and-proxy form. Callers get an implementation from Stub.asInterface. In
 * the same process this is the service object itself; otherwise it is a Proxy that writes the
 * interface token and arguments into a Parcel, sends them under a fixed transaction code and reads
 * the reply. On the service side Stub.onTransact reads the arguments in the same order, calls the
 * matching method and writes the result after a no-exception marker. ParcelUtil gives both sides
 * one encoding for values that may be null.
 */
package app.kpi3;

import app.survey.SurveyParcelable;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IOnClickManager extends IInterface {
    /**
     * Transaction code 6; the boolean crosses the wire as an int, 1 for true and 0 for false.
     */
    boolean hasPermission(int feature, int subFeature) throws RemoteException;

    /**
     * Transaction code 2; sent as a typed array, so a null array or null elements survive the
     * round trip.
     */
    ScriptDefinition[] getAllEvents() throws RemoteException;

    /**
     * Transaction code 3, the only in-out call: the Bundle is sent, may be changed by the service,
     * and its new contents are copied back into the caller's Bundle object.
     */
    void queryInto(int id, int scope, Bundle bundle) throws RemoteException;

    /**
     * Transaction code 9; the int is passed through unchanged.
     */
    int getCount(int feature) throws RemoteException;

    /**
     * Transaction code 5, with the same int encoding for the boolean as hasPermission.
     */
    boolean isEnabled(int feature, int subFeature) throws RemoteException;

    /**
     * Transaction code 8; a null survey is allowed and arrives as null through the ParcelUtil
     * flag.
     */
    void setSurvey(int feature, SurveyParcelable survey) throws RemoteException;

    /**
     * Transaction code 12; unlike queryInto, the Bundle travels one way, so changes made by the
     * service are not copied back.
     */
    void setOptions(int feature, Bundle bundle) throws RemoteException;

    /**
     * Transaction code 4; the callback travels as a binder and is turned back into an
     * IScenarioCallback on the service side, as the local object or a proxy.
     */
    void registerListener(int feature, int subFeature, IScenarioCallback callback) throws RemoteException;

    /**
     * Transaction code 1; may return null, which is encoded as a 0 flag.
     */
    ScriptDefinition getEvent(int feature) throws RemoteException;

    /**
     * Transaction code 10, boolean encoded as an int.
     */
    boolean isActive(int feature) throws RemoteException;

    /**
     * Transaction code 11.
     */
    int getState(int feature) throws RemoteException;

    /**
     * Transaction code 7; may return null.
     */
    SurveyParcelable getConfig(int feature) throws RemoteException;

    abstract class Stub extends Binder implements IOnClickManager {
        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface finds it for
            // callers in the same process.
            attachInterface(this, "com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
        }

        /**
         * Gives null for a null binder, the service object when it lives in this process, and a
         * Proxy otherwise, so callers use one interface either way.
         */
        public static IOnClickManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
            if (local != null && local instanceof IOnClickManager) {
                return (IOnClickManager) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes from 1 to 16777215 must start with the descriptor token;
            // enforceInterface throws a SecurityException on a mismatch before any argument is
            // read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
            }
            // INTERFACE_TRANSACTION: answer with the interface descriptor
            if (code == 1598968902) {
                reply.writeString("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
                return true;
            }
            // Each case reads arguments in exactly the order the matching Proxy method wrote them;
            // changing one side without the other shifts every later read.
            switch (code) {
                case 1: {
                    int feature = data.readInt();
                    ScriptDefinition event = getEvent(feature);
                    reply.writeNoException();
                    // Flag 1 marks the parcelable as a return value, while the Proxy writes its
                    // arguments with 0.
                    ParcelUtil.writeParcelable(reply, event, 1);
                    return true;
                }
                case 2: {
                    ScriptDefinition[] events = getAllEvents();
                    reply.writeNoException();
                    reply.writeTypedArray(events, 1);
                    return true;
                }
                case 3: {
                    int id = data.readInt();
                    int scope = data.readInt();
                    // The Bundle may be null and is passed to queryInto as is; the same object is
                    // written back afterwards so the caller receives the service's changes.
                    Bundle bundle = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                    queryInto(id, scope, bundle);
                    reply.writeNoException();
                    ParcelUtil.writeParcelable(reply, bundle, 1);
                    return true;
                }
                case 4: {
                    int feature = data.readInt();
                    int subFeature = data.readInt();
                    // A null binder in the parcel gives a null callback through asInterface.
                    IScenarioCallback callback = IScenarioCallback.IScenarioCallbackStub.asInterface(data.readStrongBinder());
                    registerListener(feature, subFeature, callback);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    int feature = data.readInt();
                    int subFeature = data.readInt();
                    boolean enabled = isEnabled(feature, subFeature);
                    reply.writeNoException();
                    reply.writeInt(enabled ? 1 : 0);
                    return true;
                }
                case 6: {
                    int feature = data.readInt();
                    int subFeature = data.readInt();
                    boolean permitted = hasPermission(feature, subFeature);
                    reply.writeNoException();
                    reply.writeInt(permitted ? 1 : 0);
                    return true;
                }
                case 7: {
                    int feature = data.readInt();
                    SurveyParcelable config = getConfig(feature);
                    reply.writeNoException();
                    ParcelUtil.writeParcelable(reply, config, 1);
                    return true;
                }
                case 8: {
                    int feature = data.readInt();
                    SurveyParcelable survey = (SurveyParcelable) ParcelUtil.readParcelable(data, SurveyParcelable.CREATOR);
                    setSurvey(feature, survey);
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    int feature = data.readInt();
                    int count = getCount(feature);
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                }
                case 10: {
                    int feature = data.readInt();
                    boolean active = isActive(feature);
                    reply.writeNoException();
                    reply.writeInt(active ? 1 : 0);
                    return true;
                }
                case 11: {
                    int feature = data.readInt();
                    int state = getState(feature);
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                }
                case 12: {
                    int feature = data.readInt();
                    Bundle options = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                    setOptions(feature, options);
                    reply.writeNoException();
                    return true;
                }
                // Any other code, including standard Binder codes besides the descriptor query, is
                // left to Binder.onTransact.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Runs in the calling process and turns each method into one synchronous transact call on
         * the remote binder, since every call passes flags 0.
         */
        private static class Proxy implements IOnClickManager {
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public boolean hasPermission(int feature, int subFeature) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws; the same pattern repeats in every proxy method.
                Parcel local = Parcel.obtain();
                Parcel localReply = Parcel.obtain();
                try {
                    local.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
                    local.writeInt(feature);
                    local.writeInt(subFeature);
                    remote.transact(6, local, localReply, 0);
                    // readException consumes the no-exception marker the stub writes first, or
                    // rethrows an exception reported in its place; the result is read only after
                    // it.
                    localReply.readException();
                    return localReply.readInt() != 0;
                } finally {
                    localReply.recycle();
                    local.recycle();
                }
            }

            @Override
            public ScriptDefinition[] getAllEvents() throws RemoteException {
                Parcel local = Parcel.obtain();
                Parcel localReply = Parcel.obtain();
                try {
                    local.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
                    remote.transact(2, local, localReply, 0);
                    localReply.readException();
                    // createTypedArray returns null when the service sent a null array.
                    return localReply.createTypedArray(ScriptDefinition.CREATOR);
                } finally {
                    localReply.recycle();
                    local.recycle();
                }
            }

            @Override
            public void queryInto(int id, int scope, Bundle bundle) throws RemoteException {
                Parcel local = Parcel.obtain();
                Parcel localReply = Parcel.obtain();
                try {
                    local.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
                    local.writeInt(id);
                    local.writeInt(scope);
                    // A null bundle is written as a 0 flag and reaches the service as null.
                    ParcelUtil.writeParcelable(local, bundle, 0);
                    remote.transact(3, local, localReply, 0);
                    localReply.readException();
                    // A nonzero flag means the service returned a Bundle, whose contents are read
                    // into the caller's Bundle in place. With a null argument the stub echoes
                    // null, so the flag is 0 and the null bundle is never touched.
                    if (localReply.readInt() != 0) {
                        bundle.readFromParcel(localReply);
                    }
                } finally {
                    localReply.recycle();
                    local.recycle();
                }
            }

            @Override
            public int getCount(int feature) throws RemoteException {
                Parcel local = Parcel.obtain();
                Parcel localReply = Parcel.obtain();
                try {
                    local.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
                    local.writeInt(feature);
                    remote.transact(9, local, localReply, 0);
                    localReply.readException();
                    return localReply.readInt();
                } finally {
                    localReply.recycle();
                    local.recycle();
                }
            }

            @Override
            public boolean isEnabled(int feature, int subFeature) throws RemoteException {
                Parcel local = Parcel.obtain();
                Parcel localReply = Parcel.obtain();
                try {
                    local.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
                    local.writeInt(feature);
                    local.writeInt(subFeature);
                    remote.transact(5, local, localReply, 0);
                    localReply.readException();
                    return localReply.readInt() != 0;
                } finally {
                    localReply.recycle();
                    local.recycle();
                }
            }

            @Override
            public void setSurvey(int feature, SurveyParcelable survey) throws RemoteException {
                Parcel local = Parcel.obtain();
                Parcel localReply = Parcel.obtain();
                try {
                    local.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
                    local.writeInt(feature);
                    ParcelUtil.writeParcelable(local, survey, 0);
                    remote.transact(8, local, localReply, 0);
                    localReply.readException();
                } finally {
                    localReply.recycle();
                    local.recycle();
                }
            }

            @Override
            public void setOptions(int feature, Bundle bundle) throws RemoteException {
                Parcel local = Parcel.obtain();
                Parcel localReply = Parcel.obtain();
                try {
                    local.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
                    local.writeInt(feature);
                    ParcelUtil.writeParcelable(local, bundle, 0);
                    remote.transact(12, local, localReply, 0);
                    localReply.readException();
                } finally {
                    localReply.recycle();
                    local.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than the proxy itself.
                return remote;
            }

            @Override
            public void registerListener(int feature, int subFeature, IScenarioCallback callback) throws RemoteException {
                Parcel local = Parcel.obtain();
                Parcel localReply = Parcel.obtain();
                try {
                    local.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
                    local.writeInt(feature);
                    local.writeInt(subFeature);
                    // writeStrongInterface writes the callback's binder, or null when callback is
                    // null.
                    local.writeStrongInterface(callback);
                    remote.transact(4, local, localReply, 0);
                    localReply.readException();
                } finally {
                    localReply.recycle();
                    local.recycle();
                }
            }

            @Override
            public ScriptDefinition getEvent(int feature) throws RemoteException {
                Parcel local = Parcel.obtain();
                Parcel localReply = Parcel.obtain();
                try {
                    local.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
                    local.writeInt(feature);
                    remote.transact(1, local, localReply, 0);
                    localReply.readException();
                    // Reads the flag-prefixed value the stub wrote, so a null event from the
                    // service arrives as null.
                    return (ScriptDefinition) ParcelUtil.readParcelable(localReply, ScriptDefinition.CREATOR);
                } finally {
                    localReply.recycle();
                    local.recycle();
                }
            }

            @Override
            public boolean isActive(int feature) throws RemoteException {
                Parcel local = Parcel.obtain();
                Parcel localReply = Parcel.obtain();
                try {
                    local.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
                    local.writeInt(feature);
                    remote.transact(10, local, localReply, 0);
                    localReply.readException();
                    return localReply.readInt() != 0;
                } finally {
                    localReply.recycle();
                    local.recycle();
                }
            }

            @Override
            public int getState(int feature) throws RemoteException {
                Parcel local = Parcel.obtain();
                Parcel localReply = Parcel.obtain();
                try {
                    local.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
                    local.writeInt(feature);
                    remote.transact(11, local, localReply, 0);
                    localReply.readException();
                    return localReply.readInt();
                } finally {
                    localReply.recycle();
                    local.recycle();
                }
            }

            @Override
            public SurveyParcelable getConfig(int feature) throws RemoteException {
                Parcel local = Parcel.obtain();
                Parcel localReply = Parcel.obtain();
                try {
                    local.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.onclick.IOnClickManager");
                    local.writeInt(feature);
                    remote.transact(7, local, localReply, 0);
                    localReply.readException();
                    return (SurveyParcelable) ParcelUtil.readParcelable(localReply, SurveyParcelable.CREATOR);
                } finally {
                    localReply.recycle();
                    local.recycle();
                }
            }
        }
    }

    /**
     * Nested in an interface, so implicitly static. Stub and Proxy use it for single nullable
     * parcelables, except the Proxy's read-back in queryInto, which checks the flag itself.
     */
    abstract class ParcelUtil {
        static Object readParcelable(Parcel in, Parcelable.Creator creator) {
            return readNullable(in, creator);
        }

        static void writeParcelable(Parcel out, Parcelable value, int flags) {
            writeNullable(out, value, flags);
        }

        // A leading int flag tells whether a value follows
        private static Object readNullable(Parcel in, Parcelable.Creator creator) {
            Object result = null;
            // Any nonzero flag counts as present, while writeNullable only ever writes 1 or 0.
            if (in.readInt() != 0) {
                result = creator.createFromParcel(in);
            }
            return result;
        }

        private static void writeNullable(Parcel out, Parcelable value, int flags) {
            if (value != null) {
                out.writeInt(1);
                // flags is passed to writeToParcel unchanged: 1 from the Stub for return values, 0
                // from the Proxy for arguments.
                value.writeToParcel(out, flags);
            } else {
                out.writeInt(0);
            }
        }
    }
}
