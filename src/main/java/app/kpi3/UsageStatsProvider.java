/*
 * Checks whether this app may read usage statistics and, if so, hands out a network statistics
 * source built on the system NetworkStatsManager.
 */
package app.kpi3;

import android.app.AppOpsManager;
import android.app.usage.NetworkStatsManager;
import android.content.Context;

import com.v3d.android.library.core.extensions.AppOpsManagerCompat;

public class UsageStatsProvider {
    private final Context context;
    private final SubscriptionResolver usageHelper;

    public UsageStatsProvider(Context context) {
        this.context = context;
        this.usageHelper = new SubscriptionResolver(context);
    }

    /**
     * Returns null both when access is missing and when the "netstats" system service is
     * unavailable, so callers must check for null.
     */
    public RemoteRequester createNetworkStatsSource() {
        if (getAccessLevel() == 3) {
            NetworkStatsManager statsManager = (NetworkStatsManager) this.context.getSystemService("netstats");
            if (statsManager != null) {
                return new NetworkStatsSources.NetworkStatsSource(statsManager, this.usageHelper);
            }
            return null;
        }
        return null;
    }

    // 3 when usage stats access is granted, -1 otherwise
    public int getAccessLevel() {
        if (!hasUsageStatsAccess()) {
            return -1;
        }
        return 3;
    }

    private boolean hasUsageStatsAccess() {
        AppOpsManager appOps = (AppOpsManager) this.context.getSystemService("appops");
        if (appOps != null) {
            // Asks about the usage-stats app operation for this process's own uid and package
            // name; a missing "appops" service counts as no access.
            return AppOpsManagerCompat.checkOpNoThrow(appOps, "android:get_usage_stats", android.os.Process.myUid(), this.context.getPackageName());
        }
        return false;
    }
}
