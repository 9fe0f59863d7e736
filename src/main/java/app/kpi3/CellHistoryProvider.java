/*
 * Reads call events from an ApplicationUsageDatabase, either as a list over a time range or as the
 * latest record up to a timestamp, and builds a default record when none is stored.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import android.content.Context;

import java.util.ArrayList;


/**
 * Used to extract CallEvents from a ApplicationUsageDatabase.
 */
public class CellHistoryProvider {

    private final ApplicationUsageDatabase cache;
    private final SubscriptionResolver packageResolver;

    public CellHistoryProvider(Context context, ApplicationUsageDatabase database) {
        this.cache = database;
        packageResolver = new SubscriptionResolver(context);
    }

    public ArrayList getEvents(long start, long end) {
        return this.cache.queryUsage(start, end, true);
    }

    public CallEvent getRecord(long timestamp, String imsi) {
        this.cache.queryUsage(0L, timestamp, false);
        CallEvent rec = this.cache.queryLatestUsage(timestamp);
        // With no stored record, the result is a CallEvent at the given timestamp with the system
        // UI package, an unknown network generation and the subscription id resolved from the
        // IMSI, so this method never returns null.
        return rec != null ? rec : new CallEvent(timestamp, 2, new ApplicationInfo(-1, "com.android.systemui", "", ""), EQNetworkGeneration.UNKNOWN, -1, "", imsi, packageResolver.getSubscriptionIdForImsi(imsi));
    }
}
