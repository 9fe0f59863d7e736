/*
 * Binder IPC contract with a single call, queryOverload, which sends a key and a mode string and
 * returns a string. Callers get an implementation through Stub.asInterface. In the same process
 * that is the Stub itself; across processes it is a Proxy that marshals the call as transaction 1.
 * The order in which the Proxy writes arguments and the order in which the Stub reads them must
 * stay identical.
 */
package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KpiOverloadInterface extends IInterface
{
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends Binder implements KpiOverloadInterface
	{
		/**
		 * Interface token written by the Proxy and checked by the Stub. Both sides must use the
		 * same string, or enforceInterface rejects the call.
		 */
		private static final String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.settings.IKpiOverloadInterface";

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			// Only transaction 1 is handled here; any other code goes to the default Binder
			// handling.
			if (code != 1)
			{
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			// Arguments are read in the order the Proxy writes them: key first, then mode.
			String _result = queryOverload(data.readString(), data.readString());
			// The no-exception header lets readException on the Proxy side pass before the result
			// string is read.
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}

		/**
		 * Cast an IBinder object into an {@link KpiOverloadInterface} interface,
		 * generating a proxy if needed.
		 */
		public static KpiOverloadInterface asInterface(IBinder obj)
		{
			if ((obj == null))
			{
				return null;
			}
			// A local object is returned as it is, so calls within the same process skip
			// marshalling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof KpiOverloadInterface)))
			{
				return ((KpiOverloadInterface) iin);
			}
			return new KpiOverloadInterface.Stub.Proxy(obj);
		}

		private static class Proxy implements KpiOverloadInterface
		{
			private IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return mRemote;
			}

			@Override
			public String queryOverload(String key, String mode) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					_data.writeString(mode);
					// Flags 0 make this a blocking call that waits for the reply.
					mRemote.transact(1, _data, _reply, 0);
					// Rethrows an exception that the remote side wrote into the reply.
					_reply.readException();
					_result = _reply.readString();
				}
				finally
				{
					// Both parcels are recycled even when the transaction throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}

	String queryOverload(String key, String mode) throws RemoteException;

}
