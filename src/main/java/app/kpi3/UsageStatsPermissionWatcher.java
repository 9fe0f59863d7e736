/*
 * Watches whether this package holds the usage-stats app-op and calls back only when that changes.
 * start() records the current state and registers for op changes, onOpChanged rechecks and reports
 * a flip, and stop() unregisters and resets the state.
 */
package app.kpi3;

import android.app.AppOpsManager;
import android.content.Context;

import com.v3d.android.library.core.extensions.AppOpsManagerCompat;

import java.util.concurrent.atomic.AtomicBoolean;

public class UsageStatsPermissionWatcher implements Lifecycle, AppOpsManager.OnOpChangedListener
{
    private final Context context;
    private final Callback2 callback;
    private final AppOpsManager appOps;
    private final AtomicBoolean granted = new AtomicBoolean(false);

    public UsageStatsPermissionWatcher(Context paramContext, Callback2 paramCallback)
    {
        super();
        context = paramContext;
        callback = paramCallback;
        // The service may be null, so each method checks appOps before using it.
        appOps = (AppOpsManager)context.getSystemService("appops");
    }

    private boolean checkUsageAccess()
    {
        return appOps != null &&  AppOpsManagerCompat.checkOpNoThrow(appOps, "android:get_usage_stats", android.os.Process.myUid(), context.getPackageName());
    }

    @Override
    public void start()
    {
        if(appOps != null)
        {
            // Seeded before watching starts, so the first callback reports only a real change.
            granted.set(checkUsageAccess());
            appOps.startWatchingMode("android:get_usage_stats", context.getPackageName(), this);
        }
    }

    @Override
    public void stop()
    {
        if(appOps != null)
        {
            appOps.stopWatchingMode(this);
            // Reset so that a later start() seeds it again from the current state.
            granted.set(false);
        }
    }

    @Override
    public void onOpChanged(String op, String packageName)
    {
        boolean granted = checkUsageAccess();
        // The swap succeeds only if the stored value differs from the new one: stored false and
        // now true reports true, while stored true and still true reports nothing, even on
        // repeated notifications.
        if (this.granted.compareAndSet(!granted, granted))
            callback.onPermissionChanged(granted);
    }

    public interface Callback2{
        void onPermissionChanged(boolean granted);
    }
}
