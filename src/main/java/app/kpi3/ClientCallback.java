/*
 * Carries two callbacks, a timeout and a CellData result, across a Binder boundary.
 * Stub.asInterface gives the caller either the local object or a Proxy, which packs each call into
 * a Parcel under transaction code 1 or 2. On the receiving side, Stub.onTransact checks the
 * interface token, unpacks the arguments and calls the methods a subclass implements. ParcelUtils
 * gives both sides the same encoding for a nullable CellData, so the Proxy and the Stub must agree
 * on the descriptor string, the codes and the order of writes.
 */
package app.kpi3;

import cell.CellData;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ClientCallback extends android.os.IInterface {
	void onTimeout() throws RemoteException;

	void onResult(CellData cellData) throws RemoteException;
	
	
	/**
	 * Subclasses implement onTimeout and onResult. The constructor registers this object under the
	 * descriptor, which is what lets queryLocalInterface find it within the same process.
	 */
	public static abstract class Stub  extends android.os.Binder implements ClientCallback {
		public Stub(){
			attachInterface(this, "com.v3d.equalcore.inpc.aidl.IDqaIdListener");
		}
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int intVal) throws android.os.RemoteException {
			boolean b = true;
			// Codes 1 to 16777215 are the user transaction range, so the token is checked for both
			// callbacks but not for INTERFACE_TRANSACTION, whose reply only reports the
			// descriptor.
			if (code >= 1 && code <= 16777215) {
				data.enforceInterface("com.v3d.equalcore.inpc.aidl.IDqaIdListener");
			}
	
			switch(code) {
			case INTERFACE_TRANSACTION:
				reply.writeString("com.v3d.equalcore.inpc.aidl.IDqaIdListener");
				b = true; break;
			case 1:
				this.onTimeout();
				reply.writeNoException();
				b = true; break;
			case 2:
				// A 0 marker written by the Proxy arrives here as a null cellData, and that null
				// is passed straight to onResult.
				CellData cellData = 
	                        (CellData) ParcelUtils.readParcelable(data, CellData.CREATOR);
				this.onResult(cellData);
				reply.writeNoException();
				b = true; break;
			default:
				b = super.onTransact(code, data, reply, intVal);
				break;
			}
			return b;
		}

        public IBinder asBinder() {
            return this;
        }
		
	    public static ClientCallback asInterface(IBinder binder) {
	        if ((binder == null)) {
	            return null;
	        }
			android.os.IInterface interfaceImpl = binder.queryLocalInterface("com.v3d.equalcore.inpc.aidl.IDqaIdListener");
			if (((interfaceImpl != null) && (interfaceImpl instanceof ClientCallback))) {
				return ((ClientCallback) interfaceImpl);
			}
			// A binder from another process, or one registered under a different interface, is
			// wrapped in a Proxy rather than cast.
			Proxy toReturn = new Proxy(binder);
            return toReturn;
        }
    	private static class Proxy implements ClientCallback {
			private IBinder remote;
            Proxy(IBinder proxified) {
                this.remote = proxified;
            }
            public IBinder asBinder() {
                return this.remote;
            }
			public void onTimeout() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
					_data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.IDqaIdListener");
					this.remote.transact(1, _data, _reply, 0);
					// readException rethrows any exception the receiving side wrote into the
					// reply. The finally block recycles both parcels even when transact or
					// readException throws.
					_reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

			public void onResult(CellData cellData) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
					int flags = 0;
					data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.IDqaIdListener");
					ParcelUtils.writeParcelable(data, cellData, flags);
					this.remote.transact(2, data, reply, 0);
					reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

		}

	}
	static abstract class ParcelUtils {
		/* Helpers for reading and writing nullable parcelables */
		static Object readParcelable(Parcel in, Parcelable.Creator creator){
			return ParcelUtils.readParcelableInternal(in, creator);
		}
		static void writeParcelable(Parcel out, Parcelable value, int parcelableFlags){
			ParcelUtils.writeParcelableInternal(out, value, parcelableFlags);
		}
		private static Object readParcelableInternal(Parcel in, Parcelable.Creator creator){
			// The int marker is read first: 0 means null, and any other value means the creator
			// rebuilds the object from the bytes that follow. The writer must keep this same
			// order.
			return in.readInt() != 0 ? creator.createFromParcel(in) : null;
		}
		private static void writeParcelableInternal (
	                Parcel out, Parcelable value, int parcelableFlags)
	        {
			if (value != null) {
	                out.writeInt(1);
	                value.writeToParcel(out, parcelableFlags);
	            } else {
	                out.writeInt(0);
	            }
		}
	}
}
