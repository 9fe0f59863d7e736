package app.kpi3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The provider manager's event handler: the KPI providers send it their events, it keeps the last
 * event of each type and hands each one, on the listener's looper, to the KPI listeners registered
 * for its type. It tells which providers produce the types a listener asks for, so that they are
 * subscribed.
 */
public class KpiProviderHost implements KpiProviderHost2.KpiEventListener {

    private final RequestResultCache cache;
    private final Map<String, KpiProvider2> providers = new HashMap<>();
    private final Map<KpiProvider, Handler> listeners = new LinkedHashMap<>();

    public KpiProviderHost(Context context, RequestResultCache cache, BroadcastSender broadcastSender, KpiProviderHost2 host) {
        this.cache = cache;
    }

    public synchronized void addProviders(Map providers) {
        this.providers.putAll(providers);
    }

    /**
     * @return the keys of the providers that produce the event types the listener asks for
     */
    public synchronized ArrayList<String> register(KpiProvider kpi, Looper looper) {
        listeners.put(kpi, new Handler(looper));
        return producersOf(kpi);
    }

    public synchronized ArrayList<String> unregister(KpiProvider kpi) {
        listeners.remove(kpi);
        return producersOf(kpi);
    }

    private ArrayList<String> producersOf(KpiProvider kpi) {
        ArrayList<String> keys = new ArrayList<>();
        Set types = kpi.getKpiTypes();
        for (Map.Entry<String, KpiProvider2> entry : providers.entrySet()) {
            Set produced = entry.getValue().getDependencies();
            if (types != null && produced != null && !Collections.disjoint(types, produced)) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    @Override
    public synchronized void onSnapshot(final EQKpiEvents type, final EQKpiEventInterface event, final long timestamp, final EQSnapshotKpi snapshot) {
        cache.put(type, new KpiEntry(event, timestamp, snapshot));
        for (Map.Entry<KpiProvider, Handler> entry : listeners.entrySet()) {
            final KpiProvider listener = entry.getKey();
            Set types = listener.getKpiTypes();
            if (types != null && types.contains(type)) {
                entry.getValue().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.deliverSnapshot(type, timestamp, false, event, snapshot);
                    }
                });
            }
        }
    }
}
