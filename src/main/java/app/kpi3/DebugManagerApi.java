/*
 * Defines a debug-control interface carried over Android Binder. DebugManagerStub is the receiving
 * side: onTransact maps each transaction code to a method of the implementing subclass and writes
 * the reply. Its nested DebugManagerProxy is the calling side: each method writes the interface
 * descriptor, sends a fixed code and reads back exceptions and results. asInterface picks between
 * the two. The codes must stay paired on both sides: 1 registerListener, 2 registerCallback, 3
 * getTimestamp, 4 isActive, 5 getVersion, 6 start, 7 stop.
 */
package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface to manage debug tools
 */
public interface DebugManagerApi extends IInterface {
	
	/**
	 * Set debug listener
	 * 
	 * @param listener Listener to add
	 */
	public void registerListener(DataSpoolerListener listener) throws RemoteException;

	/**
	 * Register a callback
	 * 
	 * @param callback Callback to register
	 */
	public void registerCallback(LogListener callback) throws RemoteException;					
	
	/**
	 * Start a new run
	 */
	public void start() throws RemoteException;
	
	/**
	 * @return timestamp
	 */
	public long getTimestamp() throws RemoteException;
	
	/**
	 * @return version
	 */
	public int getVersion() throws RemoteException;
	
	/**
	 * @return true if active, else false
	 */
	public boolean isActive() throws RemoteException;

	/**
	 * Stop
	 */
	public void stop() throws RemoteException;	


	public static abstract class DebugManagerStub extends Binder implements DebugManagerApi {

		private static class DebugManagerProxy implements DebugManagerApi {
			private IBinder remote;

			DebugManagerProxy(IBinder remote)
			{
				this.remote = remote;
			}

			public void stop() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					// The token must equal the descriptor the stub enforces, or enforceInterface
					// on the receiving side throws SecurityException.
					_data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.debug.IDebugManagerApi");
					this.remote.transact(7, _data, _reply, 0);
					// Rethrows an exception written by the remote side; it must come before
					// reading any result, matching the stub's writeNoException-then-value order.
					_reply.readException();
				}
				finally {
					// Recycling in finally returns both parcels to the pool even when the call
					// throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			public void registerCallback(LogListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.debug.IDebugManagerApi");
					// The listener is sent as a binder; the stub rebuilds it with
					// LogListener.Stub.asInterface from readStrongBinder.
					_data.writeStrongInterface(listener);
					this.remote.transact(2, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void start() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.debug.IDebugManagerApi");
					this.remote.transact(6, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getVersion() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.debug.IDebugManagerApi");
					this.remote.transact(5, _data, _reply, 0);
					_reply.readException();
					// For code 5 the reply holds the exception marker then one int, read in that
					// order.
					return _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void registerListener(DataSpoolerListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.debug.IDebugManagerApi");
					_data.writeStrongInterface(listener);
					this.remote.transact(1, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public IBinder asBinder() {
				return remote;
			}

			public long getTimestamp() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.debug.IDebugManagerApi");
					this.remote.transact(3, _data, _reply, 0);
					_reply.readException();
					return _reply.readLong();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isActive() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.debug.IDebugManagerApi");
					this.remote.transact(4, _data, _reply, 0);
					_reply.readException();
					// Booleans travel as ints: the stub writes 1 or 0 and any nonzero value reads
					// as true.
					return (0 != _reply.readInt());
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		public static DebugManagerApi asInterface(IBinder obj) {
			if (obj == null) { return null; }
			// In the same process this finds the object attached in the constructor, so calls skip
			// parceling entirely.
			IInterface iInterface = obj.queryLocalInterface("com.v3d.equalcore.inpc.aidl.debug.IDebugManagerApi");
			if (iInterface != null && iInterface instanceof DebugManagerApi) {
				return ((DebugManagerApi) iInterface);
			}
			// Otherwise the binder belongs to another process and calls go through the proxy.
			return new DebugManagerProxy(obj);
		}


		public DebugManagerStub() {
			// Attaching the descriptor is what lets queryLocalInterface return this object to
			// local callers.
			this.attachInterface(this, "com.v3d.equalcore.inpc.aidl.debug.IDebugManagerApi");
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Only user call codes are checked; system codes such as INTERFACE_TRANSACTION arrive
			// without the token and must skip enforceInterface.
			if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
				data.enforceInterface("com.v3d.equalcore.inpc.aidl.debug.IDebugManagerApi");
			}
			if (code == IBinder.INTERFACE_TRANSACTION) {
				// Answers a descriptor query with the interface name.
				reply.writeString("com.v3d.equalcore.inpc.aidl.debug.IDebugManagerApi");
				return true;
			}
			switch (code) {
				case 6: {
					this.start();
					reply.writeNoException();
					return true;
				}
				case 2: {
					this.registerCallback(LogListener.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				}
				case 1: {
					this.registerListener(DataSpoolerListener.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				}
				case 5: {
					int result = this.getVersion();
					reply.writeNoException();
					reply.writeInt(result);
					return true;
				}
				case 3: {
					long result = this.getTimestamp();
					reply.writeNoException();
					reply.writeLong(result);
					return true;
				}
				case 7: {
					this.stop();
					reply.writeNoException();
					return true;
				}
				case 4: {
					boolean result = this.isActive();
					reply.writeNoException();
					reply.writeInt(((result) ? (1) : (0)));
					return true;
				}
				default: {
					// Unlisted codes fall back to the Binder base handling.
					return super.onTransact(code, data, reply, flags);
				}
			}
		}
	}
}
