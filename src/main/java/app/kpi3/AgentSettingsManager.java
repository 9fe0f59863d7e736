package app.kpi3;

import android.content.Context;
import android.os.IBinder;

/**
 * Binds to the agent settings service and keeps the stub from the binder.
 */
public class AgentSettingsManager extends ServiceBinding {

    private SettingsService settingsService;

    public AgentSettingsManager(Context context, ScheduleKeys scheduleKeys, ListenerAdapter listenerAdapter) {
        super(context, scheduleKeys, listenerAdapter);
    }

    @Override
    public String getName() {
        return "AGENT_SETTINGS_MANAGER";
    }

    @Override
    public void bindService(IBinder service) {
        settingsService = SettingsService.SettingsServiceStub.fromBinder(service);
    }

    @Override
    protected void onServiceLost() {

    }
}
