package app.kpi3;

import android.content.Context;
import android.os.IBinder;

public class PermissionManagerConnection extends ServiceBinding {

	private PermissionManager permissionManager;

	public PermissionManagerConnection(Context context, ScheduleKeys status, ListenerAdapter adapter) {
		super(context, status, adapter);
	}

	@Override
	public String getName() {
		return "PERMISSION_MANAGER";
	}

	@Override
	public void bindService(IBinder service) {
		permissionManager = PermissionManager.PermissionManagerStub.asInterface(service);
	}

	/**
	 * Tells the SDK's process that the runtime permissions changed, so the collectors start again
	 * with the ones now granted.
	 */
	public void requestPermissions() {
		execute("PERMISSION_MANAGER", "ON_PERMISSIONS_CHANGED", new java.util.concurrent.Callable<Void>() {
			@Override
			public Void call() throws android.os.RemoteException {
				permissionManager.requestPermissions();
				return null;
			}
		});
	}

	/**
	 * Does nothing, so permissionManager keeps the last bound proxy after the service is lost.
	 */
	@Override
	protected void onServiceLost() {

	}
}
