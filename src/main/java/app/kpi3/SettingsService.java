package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the agent settings manager: KPI keys enabled per network, overloads, spools.
 */
public interface SettingsService extends IInterface {

    boolean enableKeyForNetwork(String key, int networkType) throws RemoteException;

    boolean checkKeyForNetwork(String key, int networkType) throws RemoteException;

    boolean applyOverload(String key, int preference, String overload) throws RemoteException;

    String readOverload(String key, int kpiType) throws RemoteException;

    boolean disableKeyForNetwork(String key, int networkType) throws RemoteException;

    boolean isOverloadedKpi(String key) throws RemoteException;

    boolean disableKey(String key) throws RemoteException;

    void setPassiveMode(boolean activatePassive) throws RemoteException;

    boolean queryConfigured() throws RemoteException;

    boolean queryRunning() throws RemoteException;

    boolean registerSpoolWithKey(String name, KpiOverloadInterface overloadInterface, boolean hasRetention, int overloadKey) throws RemoteException;

    boolean overloadKpi(String spoolName, KpiOverloadInterface overloadInterface, boolean hasRetention) throws RemoteException;

    abstract class SettingsServiceStub extends Binder implements SettingsService {

        private static final String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.settings.IAgentSettingsManagerApi";
        static final int TRANSACTION_enableKeyForNetwork = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_checkKeyForNetwork = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_applyOverload = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_readOverload = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_disableKeyForNetwork = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_isOverloadedKpi = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_disableKey = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_setPassiveMode = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_queryConfigured = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_queryRunning = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_registerSpoolWithKey = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_overloadKpi = (IBinder.FIRST_CALL_TRANSACTION + 11);

        public SettingsServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SettingsService fromBinder(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SettingsService) {
                return (SettingsService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_enableKeyForNetwork: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    int _networkType = data.readInt();
                    boolean _result = this.enableKeyForNetwork(_key, _networkType);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_checkKeyForNetwork: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    int _networkType = data.readInt();
                    boolean _result = this.checkKeyForNetwork(_key, _networkType);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_applyOverload: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    int _preference = data.readInt();
                    String _overload = data.readString();
                    boolean _result = this.applyOverload(_key, _preference, _overload);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_readOverload: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    int _kpiType = data.readInt();
                    String _result = this.readOverload(_key, _kpiType);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_disableKeyForNetwork: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    int _networkType = data.readInt();
                    boolean _result = this.disableKeyForNetwork(_key, _networkType);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isOverloadedKpi: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    boolean _result = this.isOverloadedKpi(_key);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_disableKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    boolean _result = this.disableKey(_key);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setPassiveMode: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _activatePassive = (0 != data.readInt());
                    this.setPassiveMode(_activatePassive);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryConfigured: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.queryConfigured();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_queryRunning: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.queryRunning();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerSpoolWithKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _name = data.readString();
                    KpiOverloadInterface _overloadInterface = KpiOverloadInterface.Stub.asInterface(data.readStrongBinder());
                    boolean _hasRetention = (0 != data.readInt());
                    int _overloadKey = data.readInt();
                    boolean _result = this.registerSpoolWithKey(_name, _overloadInterface, _hasRetention, _overloadKey);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_overloadKpi: {
                    data.enforceInterface(DESCRIPTOR);
                    String _spoolName = data.readString();
                    KpiOverloadInterface _overloadInterface = KpiOverloadInterface.Stub.asInterface(data.readStrongBinder());
                    boolean _hasRetention = (0 != data.readInt());
                    boolean _result = this.overloadKpi(_spoolName, _overloadInterface, _hasRetention);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements SettingsService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean enableKeyForNetwork(String key, int networkType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeInt(networkType);
                    mRemote.transact(SettingsServiceStub.TRANSACTION_enableKeyForNetwork, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean checkKeyForNetwork(String key, int networkType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeInt(networkType);
                    mRemote.transact(SettingsServiceStub.TRANSACTION_checkKeyForNetwork, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean applyOverload(String key, int preference, String overload) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeInt(preference);
                    _data.writeString(overload);
                    mRemote.transact(SettingsServiceStub.TRANSACTION_applyOverload, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String readOverload(String key, int kpiType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeInt(kpiType);
                    mRemote.transact(SettingsServiceStub.TRANSACTION_readOverload, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean disableKeyForNetwork(String key, int networkType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeInt(networkType);
                    mRemote.transact(SettingsServiceStub.TRANSACTION_disableKeyForNetwork, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isOverloadedKpi(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(SettingsServiceStub.TRANSACTION_isOverloadedKpi, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean disableKey(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(SettingsServiceStub.TRANSACTION_disableKey, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setPassiveMode(boolean activatePassive) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(activatePassive ? 1 : 0);
                    mRemote.transact(SettingsServiceStub.TRANSACTION_setPassiveMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean queryConfigured() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(SettingsServiceStub.TRANSACTION_queryConfigured, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean queryRunning() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(SettingsServiceStub.TRANSACTION_queryRunning, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean registerSpoolWithKey(String name, KpiOverloadInterface overloadInterface, boolean hasRetention, int overloadKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeStrongBinder(((overloadInterface != null)) ? (overloadInterface.asBinder()) : (null));
                    _data.writeInt(hasRetention ? 1 : 0);
                    _data.writeInt(overloadKey);
                    mRemote.transact(SettingsServiceStub.TRANSACTION_registerSpoolWithKey, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean overloadKpi(String spoolName, KpiOverloadInterface overloadInterface, boolean hasRetention) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(spoolName);
                    _data.writeStrongBinder(((overloadInterface != null)) ? (overloadInterface.asBinder()) : (null));
                    _data.writeInt(hasRetention ? 1 : 0);
                    mRemote.transact(SettingsServiceStub.TRANSACTION_overloadKpi, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
