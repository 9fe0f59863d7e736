/*
 * Defines a Binder interface that receives cell log entries and a stop signal, plus a client-side
 * proxy that sends both calls across processes. asInterface returns the local object when the
 * binder lives in the same process; otherwise it wraps the binder in a Proxy. The Proxy writes the
 * interface token, marshals the arguments, calls transact and rethrows any exception the remote
 * side wrote into the reply.
 */
package app.kpi3;

import cell.CellData;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface LogListener extends IInterface {
	void onLogEntry(CellData entry) throws RemoteException;

	void stopLogging() throws RemoteException;

	abstract class ParcelUtil {
		/**
		 * Writes a presence flag first: 1 followed by the object's own parcel data, or 0 alone for
		 * null, so the reader knows whether to unparcel.
		 */
		static void writeOptional(Parcel dest, Parcelable parcelable, int flags) {
			writeOptionalParcelable(dest, parcelable, flags);
		}

		private static void writeOptionalParcelable(Parcel dest, Parcelable parcelable, int flags) {
			if (parcelable != null) {
				dest.writeInt(1);
				parcelable.writeToParcel(dest, flags);
			} else {
				dest.writeInt(0);
			}
		}
	}

	abstract class Stub extends Binder implements LogListener {
		public static LogListener asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface("com.v3d.equalcore.inpc.aidl.debug.ILogListener");
			if (((iin != null) && (iin instanceof LogListener))) {
				return ((LogListener) iin);
			}
			return new LogListener.Stub.Proxy(obj);
		}

		private static class Proxy implements LogListener {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public void onLogEntry(CellData entry) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.debug.ILogListener");
					LogListener.ParcelUtil.writeOptional(data, entry, 0);

					// onLogEntry uses transaction code 2 and stopLogging uses code 1; the
					// receiving side must read the same codes and interface token.
					remote.transact(2, data, reply, 0);

					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void stopLogging() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.debug.ILogListener");

					remote.transact(1, data, reply, 0);

					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
