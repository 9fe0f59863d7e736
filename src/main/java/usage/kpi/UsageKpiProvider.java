package usage.kpi;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.kpi3.ApplicationUsageBucket;
import app.kpi3.Collector;
import app.kpi3.ConfigState;
import app.kpi3.ConfigurationManager;
import app.kpi3.KpiProvider2;
import app.kpi3.KpiProviderHost2;
import app.kpi3.PermissionChecker2;
import app.kpi3.TaskManager;
import location2.LocationClient;

/**
 * The application usage provider ("19_APP-STATS-USAGE-PROVIDER"): the statistics scheduler asks it
 * (collect) for each application's foreground use over a period, read from the system's usage
 * statistics: launches (moves to the foreground) and time in the foreground (seconds). Usage is
 * not tied to a network, so its buckets carry no generation (UNKNOWN), roaming 0 and no
 * subscription. It offers no KPI part of its own.
 */
public class UsageKpiProvider extends KpiProvider2 implements Collector {

    public UsageKpiProvider(Context context, ConfigState settings, ConfigurationManager sink, PermissionChecker2 permissionChecker,
                            KpiProviderHost2.KpiEventListener listener, TaskManager taskManager, KpiProviderHost2 host,
                            LocationClient locationClient, Looper looper) {
        super(context, settings, sink, permissionChecker, host, locationClient, looper, listener, 3);
    }

    @Override
    protected boolean isSupported() {
        return permissionChecker.hasUsageStatsPermission();
    }

    @Override
    public ArrayList collect(long from, long to) {
        ArrayList buckets = new ArrayList();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null || !isSupported()) {
            return buckets;
        }
        Map<String, Integer> launches = new HashMap<>();
        UsageEvents events = manager.queryEvents(from, to);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                Integer count = launches.get(event.getPackageName());
                launches.put(event.getPackageName(), count == null ? 1 : count + 1);
            }
        }
        PackageManager packageManager = context.getPackageManager();
        for (UsageStats stats : manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, from, to)) {
            if (stats.getTotalTimeInForeground() <= 0) {
                continue;
            }
            String packageName = stats.getPackageName();
            String appName = packageName;
            String appVersion = null;
            try {
                PackageInfo info = packageManager.getPackageInfo(packageName, 0);
                appVersion = info.versionName;
                ApplicationInfo applicationInfo = info.applicationInfo;
                if (applicationInfo != null) {
                    appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // an uninstalled application keeps its package name
            }
            Integer count = launches.get(packageName);
            buckets.add(new ApplicationUsageBucket(packageName, appName, appVersion, 0, EQNetworkGeneration.UNKNOWN,
                    Math.max(from, stats.getFirstTimeStamp()), Math.min(to, stats.getLastTimeStamp()),
                    count == null ? 0 : count, (int) (stats.getTotalTimeInForeground() / 1000), null, null));
        }
        return buckets;
    }

    @Override
    public void reset() {
    }

    @Override
    public void flush() {
    }

    @Override
    public boolean acceptsKpi(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public boolean supportsKpi(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public ArrayList getKpiParts() {
        return new ArrayList(0);
    }

    @Override
    public void startCollection() {
        started.set(isSettingsEnabled());
    }

    @Override
    public void stopCollection() {
        started.set(false);
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        return kpi;
    }
}
