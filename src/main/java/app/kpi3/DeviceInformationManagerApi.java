/*
 * Carries a single call across Binder that returns a DeviceInformationKpiPart. The proxy sends
 * code 1 with the interface token. The stub answers with an exception header and then the part,
 * encoded by ParcelHelper. ParcelHelper writes an int flag before the object, so a null part can
 * travel and is read back as null. asInterface uses a local object when one is registered in the
 * same process and a proxy otherwise.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract interface DeviceInformationManagerApi
        extends IInterface {
    public abstract DeviceInformationKpiPart getDeviceInfo()
            throws RemoteException;

    /**
     * Writes a nullable parcelable as the int 1 followed by the object, or as a lone 0 for null;
     * the reader must consume that flag before calling createFromParcel or every later field is
     * misread.
     */
    static abstract class ParcelHelper {
        static Object readParcelable(Parcel paramParcel, Parcelable.Creator paramCreator) {
            return readNullableParcelable(paramParcel, paramCreator);
        }

        /**
         * The write flags are passed unchanged to writeToParcel.
         */
        static void writeParcelable(Parcel paramParcel, Parcelable paramParcelable, int paramInt) {
            writeNullableParcelable(paramParcel, paramParcelable, paramInt);
        }

        /**
         * A flag of 0 returns null without touching the creator.
         */
        private static Object readNullableParcelable(Parcel paramParcel,
                                                     Parcelable.Creator paramCreator) {
            if (paramParcel.readInt() != 0) {
                return paramCreator.createFromParcel(paramParcel);
            }
            return null;
        }

        private static void writeNullableParcelable(Parcel paramParcel, Parcelable paramParcelable,
                                                    int paramInt) {
            if (paramParcelable != null) {
                paramParcel.writeInt(1);
                paramParcelable.writeToParcel(paramParcel, paramInt);
            } else {
                paramParcel.writeInt(0);
            }
        }
    }

    /**
     * Subclasses implement getDeviceInfo; attaching the descriptor in the constructor lets
     * queryLocalInterface return this object in the same process.
     */
    static abstract class DeviceInformationManagerStub
            extends Binder
            implements DeviceInformationManagerApi {
        public DeviceInformationManagerStub() {
            attachInterface(this, "com.v3d.equalcore.inpc.aidl.device.IDeviceInformationManagerApi");
        }

        /**
         * Null binder gives null; a matching local object is returned as is; any other binder is
         * wrapped in a new proxy.
         */
        public static DeviceInformationManagerApi asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            IInterface localIInterface;
            if (((localIInterface = paramIBinder
                    .queryLocalInterface("com.v3d.equalcore.inpc.aidl.device.IDeviceInformationManagerApi")) != null) &&
                    ((localIInterface instanceof DeviceInformationManagerApi))) {
                return (DeviceInformationManagerApi) localIInterface;
            }
            return new DeviceInformationManagerStub.DeviceInformationManagerProxy(paramIBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * For ordinary codes the caller's token is checked before anything else; the descriptor
         * query code only writes the descriptor back.
         */
        public boolean onTransact(int paramInt1, Parcel paramParcel1,
                                  Parcel paramParcel2, int paramInt2)
                throws RemoteException {
            if ((paramInt1 >= 1) && (paramInt1 <= 16777215)) {
                paramParcel1.enforceInterface("com.v3d.equalcore.inpc.aidl.device.IDeviceInformationManagerApi");
            }
            if (paramInt1 == 1598968902) {
                paramParcel2.writeString("com.v3d.equalcore.inpc.aidl.device.IDeviceInformationManagerApi");
                return true;
            }
            // Only code 1 is served, and it writes the exception header before the flagged part
            // because the proxy reads them in that order.
            switch (paramInt1) {
                case 1:
                    DeviceInformationKpiPart deviceInfo = getDeviceInfo();
                    paramParcel2.writeNoException();
                    DeviceInformationManagerApi.ParcelHelper
                            .writeParcelable(paramParcel2, deviceInfo, 1);
                    return true;
            }
            return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        }

        /**
         * Sends code 1 and blocks for the reply; the two parcels are recycled in finally even when
         * the call throws.
         */
        private static class DeviceInformationManagerProxy
                implements DeviceInformationManagerApi {
            private IBinder remote;

            DeviceInformationManagerProxy(IBinder paramIBinder) {
                this.remote = paramIBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public DeviceInformationKpiPart getDeviceInfo()
                    throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1
                            .writeInterfaceToken("com.v3d.equalcore.inpc.aidl.device.IDeviceInformationManagerApi");
                    this.remote.transact(1, localParcel1, localParcel2, 0);
                    // Rethrows any exception the stub reported before the part is read.
                    localParcel2.readException();
                    // Yields null when the stub wrote the 0 flag for a missing part.
                    return (DeviceInformationKpiPart) DeviceInformationManagerApi.ParcelHelper
                            .readParcelable(localParcel2, DeviceInformationKpiPart.CREATOR);
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
        }
    }
}
