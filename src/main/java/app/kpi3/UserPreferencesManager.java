/*
 * Reads and writes the report-data setting through a bound remote preferences service, falling
 * back to the local DataCollectPreferences when the service gives no answer.
 */
package app.kpi3;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public class UserPreferencesManager extends ServiceBinding {

    private IUserPreferencesManager preferencesService;
    /**
     * Local store used whenever the remote call yields no result.
     */
    private DataCollectPreferences fallbackPreferences;

    public UserPreferencesManager(Context context, ScheduleKeys scheduleKeys, ListenerAdapter listenerAdapter, DataCollectPreferences preferences) {
        super(context, scheduleKeys, listenerAdapter);
        fallbackPreferences = preferences;
    }

    @Override
    public String getName() {
        return "USER_PREFERENCES_MANAGER";
    }

    @Override
    public void bindService(IBinder service) {
        // Null until bound; both callables below dereference it.
        preferencesService = IUserPreferencesManager.Stub.asInterface(service);
    }

    @Override
    protected void onServiceLost() {

    }

    public boolean setReportDataEnabled(final boolean enabled) {
        // The default is null so that a missing answer can be told apart from a remote false.
        Boolean success = (Boolean) executeWithRetry("USER_PREFS_MANAGER", "SET_REPORT_DATA_ENABLED", new Callable<Boolean>() {
            @Override
            public Boolean call() throws RemoteException {
                return preferencesService.setEnabled(enabled);
            }
        }, null);

        // Falls back to the local preferences when the service gave no answer
        return success == null ? fallbackPreferences.setDataCollectEnabled(enabled) : success;
    }

    public boolean isReportDataEnabled() {
        // The local value is read on every call, even when the service answers, and is used as the
        // default result.
        return (Boolean) executeWithRetry("USER_PREFS_MANAGER", "IS_REPORT_DATA_ENABLED", new Callable<Boolean>() {
            @Override
            public Boolean call() throws RemoteException {
                return preferencesService.isActive();
            }
        }, fallbackPreferences.isDataCollectEnabled());
    }
}
