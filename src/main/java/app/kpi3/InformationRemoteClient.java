package app.kpi3;

import android.content.Context;
import android.os.IBinder;

/**
 * Client of the information manager (INFORMATION_MANAGER) in the SDK process.
 */
public class InformationRemoteClient extends ServiceBinding {

    private IInformationManager informationService;

    public InformationRemoteClient(Context context, ScheduleKeys scheduler, ListenerAdapter eventBus) {
        super(context, scheduler, eventBus);
    }

    @Override
    public String getName() {
        return "INFORMATION_MANAGER";
    }

    @Override
    public void bindService(IBinder service) {
        informationService = IInformationManager.Stub.asInterface(service);
    }

    @Override
    protected void onServiceLost() {
    }
}
