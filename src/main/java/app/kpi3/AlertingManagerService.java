package app.kpi3;

import android.content.Context;
import android.os.IBinder;

/**
 * Service binding named "ALERTING_MANAGER" that keeps the stub interface built from the binder.
 */
public class AlertingManagerService extends ServiceBinding {

    private AlertingManagerApi alertingService;

    @Override
    protected void onServiceLost() {
    }

    public AlertingManagerService(Context updateRealTimeHandler, ScheduleKeys serviceScheduler, ListenerAdapter updateRepositorySchedulerHandler) {
        super(updateRealTimeHandler, serviceScheduler, updateRepositorySchedulerHandler);
    }

    @Override
    public String getName() {
        return "ALERTING_MANAGER";
    }

    @Override
    public void bindService(IBinder binder) {
        this.alertingService = AlertingManagerApi.Stub.asInterface(binder);
    }
}
