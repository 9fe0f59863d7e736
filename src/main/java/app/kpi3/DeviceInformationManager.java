/*
 * Binds a remote service identified by the name "DEVICE_INFORMATION_MANAGER". bindService wraps
 * the given binder in a DeviceInformationManagerApi proxy held in service. Losing the service does
 * nothing, so the last proxy stays in place.
 */
package app.kpi3;

import android.content.Context;
import android.os.IBinder;

public class DeviceInformationManager
        extends ServiceBinding {
    private DeviceInformationManagerApi service;

    public DeviceInformationManager(Context context, ScheduleKeys processor, ListenerAdapter listener) {
        super(context, processor, listener);
    }

    @Override
    public String getName() {
        return "DEVICE_INFORMATION_MANAGER";
    }

    @Override
    public void bindService(IBinder binder) {
        this.service = DeviceInformationManagerApi.DeviceInformationManagerStub.asInterface(binder);
    }

    @Override
    protected void onServiceLost() {
    }
}
