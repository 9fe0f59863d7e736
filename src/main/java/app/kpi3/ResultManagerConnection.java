/*
 * Connects to the result manager service under the name RESULT_MANAGER and turns the IBinder
 * handed to bindService into a ResultManagerApi; losing the service triggers no action here.
 */
package app.kpi3;

import android.content.Context;
import android.os.IBinder;

public class ResultManagerConnection extends ServiceBinding {
	private ResultManagerApi resultManager;

	public ResultManagerConnection(Context context, ScheduleKeys scheduleKeys, ListenerAdapter serviceStatusListener) {
		super(context, scheduleKeys, serviceStatusListener);
	}

	@Override
	public String getName() {
		return "RESULT_MANAGER";
	}

	@Override
	public void bindService(IBinder service) {
		resultManager = ResultManagerApi.Stub.asInterface(service);
	}

	@Override
	protected void onServiceLost() {
	}
}
