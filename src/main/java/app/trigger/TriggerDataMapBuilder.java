/*
 * Builds the initial per-SIM TriggerData map. For each subscription the resolver lists, it samples
 * radio and screen state through the host, checks for tethered interfaces, and stores the built
 * snapshot keyed by the subscription's id. The result is a ConcurrentHashMap, the same map type
 * that TriggerDataStore's constructor takes.
 */
package app.trigger;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import app.kpi3.SubscriptionInfo2;
import app.kpi3.KpiProviderHost2;
import app.kpi3.NetworkUtils;
import app.kpi3.BaseProvider;

import android.content.Context;

import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQScreenKpiPart;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TriggerDataMapBuilder {

    private TriggerData.Builder createBuilder(Context context,
                                              KpiProviderHost2 host,
                                              BaseProvider resolver,
                                              SubscriptionInfo2 simIdKey,
                                              List<SubscriptionInfo2> slotList) {

        // Radio data is filled for this SIM's id, while the screen part below is filled without a
        // SIM id.
        EQRadioKpiPart radioKpi = new EQRadioKpiPart();
        host.fillKpiForSim(simIdKey.getId(), radioKpi);

        EQScreenKpiPart screenKpi = new EQScreenKpiPart();
        host.fillKpi(screenKpi);

        NetworkStatus networkStatus = radioKpi.getNetState();

        // National and international roaming both count as roaming, so ROAMING_INTERNATIONAL gives
        // roaming coverage 2 and any other status gives 1. Each SIM gets its own
        // System.currentTimeMillis() call, so timestamps can differ slightly between entries.
        return new TriggerData.Builder(System.currentTimeMillis(),
                simIdKey,
                resolver.getSubscriberIdOf(simIdKey),
                TriggerDataStore.resolveSubscriberId(resolver, slotList, simIdKey))
                .setGeneration(radioKpi.getNetworkTechnology())
                .setRoaming(networkStatus == NetworkStatus.ROAMING_INTERNATIONAL || networkStatus == NetworkStatus.ROAMING)
                .setTetheringStateFlag(NetworkUtils.hasTetheredInterfaces(context))
                .setScreenOnFlag(screenKpi.isScreenOn());
    }


    public ConcurrentHashMap<Integer, TriggerData> buildTriggerDataMap(Context context, KpiProviderHost2 host, BaseProvider resolver) {
        ConcurrentHashMap<Integer, TriggerData> triggerDataMap = new ConcurrentHashMap<>();

        final List<SubscriptionInfo2> slotList = resolver.getSubscriptionList();

        // An empty list yields an empty map; if two entries share an id, the later one replaces
        // the earlier.
        for (SubscriptionInfo2 simId : slotList) {
            final TriggerData.Builder builder = createBuilder(context, host, resolver, simId, slotList);

            triggerDataMap.put(simId.getId(), builder.build());
        }

        return triggerDataMap;
    }
}
