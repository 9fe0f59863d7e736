/*
 * Process-wide store holding the latest KpiEntry for each KPI event type. It is created lazily,
 * and each access is synchronized on the single instance.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import java.util.HashMap;
import java.util.Map;

public class RequestResultCache {
    private static RequestResultCache instance;
    private final Map cache = new HashMap();

    private RequestResultCache() {
    }

    public static synchronized RequestResultCache getInstance() {
        if (instance == null) {
            instance = new RequestResultCache();
        }
        return instance;
    }

    /**
     * Returns null for an event type that was never stored.
     */
    public synchronized KpiEntry get(EQKpiEvents kpiEventType) {
        return (KpiEntry) cache.get(kpiEventType);
    }

    /**
     * A later put for the same event type replaces the earlier entry.
     */
    public synchronized void put(EQKpiEvents kpiEventType, KpiEntry kpiEntry) {
        cache.put(kpiEventType, kpiEntry);
    }
}
