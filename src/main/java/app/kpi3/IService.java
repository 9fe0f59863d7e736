package app.kpi3;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Binder interface of the agent information manager (manager 100), between the client and the SDK's process.
 */
public interface IService extends IInterface {

    boolean isCellularActive() throws RemoteException;

    boolean isConnected() throws RemoteException;

    String getOperatorName() throws RemoteException;

    void setNetworkType(int networkId) throws RemoteException;

    int getCellId() throws RemoteException;

    void setDqaId(String campaignId) throws RemoteException;

    boolean isWifiActive() throws RemoteException;

    String getOperatorCode() throws RemoteException;

    boolean isRoamingAllowed() throws RemoteException;

    boolean isSupported(int category, int contextCode) throws RemoteException;

    String getNetworkName() throws RemoteException;

    String getProbeUrl() throws RemoteException;

    int getSignalLevel() throws RemoteException;

    void addListener(ConfigurationListener2 listener) throws RemoteException;

    int getLac() throws RemoteException;

    Bundle buildSummary(int[] fieldOrdinals) throws RemoteException;

    void removeListener(ConfigurationListener2 listener) throws RemoteException;

    int[] getCells() throws RemoteException;

    boolean hasAny(int[] ordinals) throws RemoteException;

    boolean isScreenOn() throws RemoteException;

    boolean isLocationEnabled() throws RemoteException;

    String getServerUrl() throws RemoteException;

    String getDqaId() throws RemoteException;

    boolean isRunning() throws RemoteException;

    int getNetworkId() throws RemoteException;

    boolean isAllowed(int contextCode, int category) throws RemoteException;

    List getHistory() throws RemoteException;

    Bundle buildReport(int networkId, int[] fieldOrdinals) throws RemoteException;

    int getRsrp() throws RemoteException;

    void putResult(String campaignId, CouponListener callback) throws RemoteException;

    long getTimestamp() throws RemoteException;

    String getCarrierName() throws RemoteException;

    int getConnectionInfo() throws RemoteException;

    boolean isTestMode() throws RemoteException;

    int getLocation() throws RemoteException;

    int getSnr() throws RemoteException;

    boolean isEnabledFlag() throws RemoteException;

    boolean isActive() throws RemoteException;

    abstract class Stub extends Binder implements IService {

        private static final String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.IAgentInformationManager";
        static final int TRANSACTION_isCellularActive = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isConnected = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getOperatorName = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setNetworkType = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getCellId = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setDqaId = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_isWifiActive = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getOperatorCode = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_isRoamingAllowed = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_isSupported = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getNetworkName = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getProbeUrl = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getSignalLevel = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_addListener = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_getLac = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_buildSummary = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_removeListener = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_getCells = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_hasAny = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_isScreenOn = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_isLocationEnabled = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_getServerUrl = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_getDqaId = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_isRunning = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_getNetworkId = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_isAllowed = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_getHistory = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_buildReport = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_getRsrp = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_putResult = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_getTimestamp = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_getCarrierName = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_getConnectionInfo = (IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_isTestMode = (IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_getLocation = (IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_getSnr = (IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_isEnabledFlag = (IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_isActive = (IBinder.FIRST_CALL_TRANSACTION + 37);

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IService) {
                return (IService) iin;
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
                case TRANSACTION_isCellularActive: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isCellularActive();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isConnected();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getOperatorName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getOperatorName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setNetworkType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _networkId = data.readInt();
                    this.setNetworkType(_networkId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCellId: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getCellId();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setDqaId: {
                    data.enforceInterface(DESCRIPTOR);
                    String _campaignId = data.readString();
                    this.setDqaId(_campaignId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isWifiActive: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isWifiActive();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getOperatorCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getOperatorCode();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isRoamingAllowed: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isRoamingAllowed();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isSupported: {
                    data.enforceInterface(DESCRIPTOR);
                    int _category = data.readInt();
                    int _contextCode = data.readInt();
                    boolean _result = this.isSupported(_category, _contextCode);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getNetworkName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getNetworkName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getProbeUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getProbeUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSignalLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getSignalLevel();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addListener: {
                    data.enforceInterface(DESCRIPTOR);
                    ConfigurationListener2 _listener = ConfigurationListener2.Stub.asInterface(data.readStrongBinder());
                    this.addListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLac: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getLac();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_buildSummary: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _fieldOrdinals = data.createIntArray();
                    Bundle _result = this.buildSummary(_fieldOrdinals);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    ConfigurationListener2 _listener = ConfigurationListener2.Stub.asInterface(data.readStrongBinder());
                    this.removeListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCells: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _result = this.getCells();
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                case TRANSACTION_hasAny: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _ordinals = data.createIntArray();
                    boolean _result = this.hasAny(_ordinals);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isScreenOn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isScreenOn();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isLocationEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isLocationEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getServerUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getServerUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getDqaId: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDqaId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isRunning: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isRunning();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getNetworkId: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getNetworkId();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isAllowed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _contextCode = data.readInt();
                    int _category = data.readInt();
                    boolean _result = this.isAllowed(_contextCode, _category);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getHistory: {
                    data.enforceInterface(DESCRIPTOR);
                    List _result = this.getHistory();
                    reply.writeNoException();
                    reply.writeList(_result);
                    return true;
                }
                case TRANSACTION_buildReport: {
                    data.enforceInterface(DESCRIPTOR);
                    int _networkId = data.readInt();
                    int[] _fieldOrdinals = data.createIntArray();
                    Bundle _result = this.buildReport(_networkId, _fieldOrdinals);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getRsrp: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getRsrp();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_putResult: {
                    data.enforceInterface(DESCRIPTOR);
                    String _campaignId = data.readString();
                    CouponListener _callback = CouponListener.Stub.asInterface(data.readStrongBinder());
                    this.putResult(_campaignId, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTimestamp: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getTimestamp();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getCarrierName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getCarrierName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getConnectionInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getConnectionInfo();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isTestMode: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isTestMode();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLocation: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getLocation();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSnr: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getSnr();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isEnabledFlag: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isEnabledFlag();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isActive: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isActive();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isCellularActive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isCellularActive, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isConnected, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getOperatorName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getOperatorName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setNetworkType(int networkId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(networkId);
                    mRemote.transact(Stub.TRANSACTION_setNetworkType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCellId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCellId, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setDqaId(String campaignId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(campaignId);
                    mRemote.transact(Stub.TRANSACTION_setDqaId, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isWifiActive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isWifiActive, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getOperatorCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getOperatorCode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isRoamingAllowed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isRoamingAllowed, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupported(int category, int contextCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(category);
                    _data.writeInt(contextCode);
                    mRemote.transact(Stub.TRANSACTION_isSupported, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getNetworkName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNetworkName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getProbeUrl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getProbeUrl, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getSignalLevel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSignalLevel, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void addListener(ConfigurationListener2 listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_addListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getLac() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLac, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Bundle buildSummary(int[] fieldOrdinals) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeIntArray(fieldOrdinals);
                    mRemote.transact(Stub.TRANSACTION_buildSummary, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? android.os.Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void removeListener(ConfigurationListener2 listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_removeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int[] getCells() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCells, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean hasAny(int[] ordinals) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeIntArray(ordinals);
                    mRemote.transact(Stub.TRANSACTION_hasAny, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isScreenOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isScreenOn, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isLocationEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isLocationEnabled, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getServerUrl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getServerUrl, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getDqaId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDqaId, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isRunning() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isRunning, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getNetworkId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNetworkId, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isAllowed(int contextCode, int category) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(contextCode);
                    _data.writeInt(category);
                    mRemote.transact(Stub.TRANSACTION_isAllowed, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List getHistory() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getHistory, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readArrayList(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Bundle buildReport(int networkId, int[] fieldOrdinals) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(networkId);
                    _data.writeIntArray(fieldOrdinals);
                    mRemote.transact(Stub.TRANSACTION_buildReport, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? android.os.Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getRsrp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getRsrp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void putResult(String campaignId, CouponListener callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(campaignId);
                    _data.writeStrongBinder(((callback != null)) ? (callback.asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_putResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getTimestamp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTimestamp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getCarrierName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCarrierName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getConnectionInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getConnectionInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isTestMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isTestMode, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getLocation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLocation, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getSnr() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSnr, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isEnabledFlag() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isEnabledFlag, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isActive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isActive, _data, _reply, 0);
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
