/*
 * Carries five lifecycle callbacks (init, start, stop, trim memory, destroy) across a Binder
 * boundary. The proxy on the calling side writes the interface descriptor and any argument into a
 * parcel and sends it with a fixed code for each method. The stub on the receiving side checks
 * that descriptor, turns the code back into a call on its subclass, and writes an exception header
 * that the proxy then reads. asInterface picks between the two: an object in the same process is
 * used directly, and any other binder is wrapped in a proxy. Stub and proxy must agree on every
 * code and on the order of the parcel contents.
 */
package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface CoreLifecycleCallbacks
        extends IInterface {
    public abstract void onTrimMemory(int paramInt)
            throws RemoteException;

    public abstract void onInit()
            throws RemoteException;

    public abstract void onStart()
            throws RemoteException;

    public abstract void onDestroy()
            throws RemoteException;

    public abstract void onStop()
            throws RemoteException;

    /**
     * Subclasses supply the five callbacks; attaching the descriptor in the constructor is what
     * lets queryLocalInterface hand back this object so that calls in the same process skip
     * parceling.
     */
    public static abstract class CoreLifecycleStub
            extends Binder
            implements CoreLifecycleCallbacks {
        public CoreLifecycleStub() {
            attachInterface(this, "com.v3d.equalcore.inpc.aidl.ICoreLifecycleCallbacks");
        }

        /**
         * Returns null for a null binder, the local implementation when the binder answers to this
         * descriptor with an object of this interface type, and otherwise a new proxy that sends
         * every call through transact.
         */
        public static CoreLifecycleCallbacks asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            IInterface localIInterface;
            if (((localIInterface = paramIBinder
                    .queryLocalInterface("com.v3d.equalcore.inpc.aidl.ICoreLifecycleCallbacks")) != null) &&
                    ((localIInterface instanceof CoreLifecycleCallbacks))) {
                return (CoreLifecycleCallbacks) localIInterface;
            }
            return new CoreLifecycleStub.CoreLifecycleProxy(paramIBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes are matched in a fixed order: the token check comes first, then the descriptor
         * query, then the five callback codes, and anything else falls through to Binder.
         */
        public boolean onTransact(int paramInt1, Parcel paramParcel1,
                                  Parcel paramParcel2, int paramInt2)
                throws RemoteException {
            // For ordinary call codes, enforceInterface reads the token the proxy wrote first, so
            // every proxy method must write this same descriptor before its arguments or the call
            // is rejected.
            if ((paramInt1 >= 1) && (paramInt1 <= 16777215)) {
                paramParcel1.enforceInterface("com.v3d.equalcore.inpc.aidl.ICoreLifecycleCallbacks");
            }
            // This code is a descriptor query, not a callback, so only the descriptor string is
            // written back.
            if (paramInt1 == 1598968902) {
                paramParcel2.writeString("com.v3d.equalcore.inpc.aidl.ICoreLifecycleCallbacks");
                return true;
            }
            // Codes are 1 onInit, 2 onStart, 3 onStop, 4 onTrimMemory, 5 onDestroy, which is not
            // the order of the interface declarations; renumbering one side only would route calls
            // to the wrong method.
            switch (paramInt1) {
                case 1:
                    onInit();
                    paramParcel2.writeNoException();
                    return true;
                case 2:
                    onStart();
                    paramParcel2.writeNoException();
                    return true;
                case 3:
                    onStop();
                    paramParcel2.writeNoException();
                    return true;
                case 4:
                    // The int is read after the token because the proxy writes it in that order.
                    onTrimMemory(paramParcel1.readInt());
                    paramParcel2.writeNoException();
                    return true;
                case 5:
                    onDestroy();
                    paramParcel2.writeNoException();
                    return true;
            }
            // Unknown codes get Binder's default handling instead of being claimed here.
            return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        }

        /**
         * Each method takes two parcels from the pool, writes the token (and the level for
         * onTrimMemory), and makes a blocking call with flags 0 that waits for the reply.
         */
        private static class CoreLifecycleProxy
                implements CoreLifecycleCallbacks {
            private IBinder remote;

            CoreLifecycleProxy(IBinder paramIBinder) {
                this.remote = paramIBinder;
            }

            public void onTrimMemory(int paramInt)
                    throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ICoreLifecycleCallbacks");
                    localParcel1.writeInt(paramInt);
                    this.remote.transact(4, localParcel1, localParcel2, 0);
                    // readException rethrows any exception that the stub side wrote into the
                    // reply, and returns normally after writeNoException.
                    localParcel2.readException();
                    return;
                } finally {
                    // Both parcels go back to the pool in finally, so they are released even when
                    // transact or readException throws.
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Hands back the remote binder this proxy wraps, not the proxy itself.
             */
            public IBinder asBinder() {
                return this.remote;
            }

            public void onInit()
                    throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ICoreLifecycleCallbacks");
                    this.remote.transact(1, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    return;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public void onStart()
                    throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ICoreLifecycleCallbacks");
                    this.remote.transact(2, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    return;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public void onDestroy()
                    throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ICoreLifecycleCallbacks");
                    this.remote.transact(5, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    return;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public void onStop()
                    throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.ICoreLifecycleCallbacks");
                    this.remote.transact(3, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    return;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
        }
    }
}
