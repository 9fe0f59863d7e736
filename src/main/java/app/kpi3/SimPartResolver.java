package app.kpi3;

import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;

import java.util.List;

import app.dispatch.IdentifierType;

/**
 * Builds the SIM part of a KPI from an IMSI.
 */
public class SimPartResolver {

    private final BaseProvider deviceInfo;
    private final KpiProviderHost2 kpiCollector;

    public SimPartResolver(KpiProviderHost2 kpiProvider, BaseProvider info) {
        this.kpiCollector = kpiProvider;
        this.deviceInfo = info;
    }

    /**
     * @return The SIM info matching the given IMSI.
     */
    private OptionalValue findMatchingSim(String imsi, List sims) {
        // Returns the first SIM whose subscriber id equals the IMSI, or an empty OptionalValue
        // when none match.
        for (SubscriptionInfo2 sim : (List<SubscriptionInfo2>) sims) {
            if (imsi.equals(deviceInfo.getSubscriberIdOf(sim).getRaw())) {
                return new OptionalValue(sim);
            }
        }
        return new OptionalValue();
    }

    /**
     * @return A SIM related kpi part.
     */
    EQSimKpiPart buildSimPart(String imsi) {
        EQSimKpiPart part = new EQSimKpiPart();

        // A blank IMSI yields an empty part without querying subscriptions. A null IMSI throws.
        if (imsi.trim().equals("")) {
            return part;
        }

        OptionalValue optionalImsiValue = this.findMatchingSim(imsi, deviceInfo.getSubscriptionList());

        // A matching SIM fills the part; otherwise the raw IMSI is set when the
        // IMSI identifier is not enabled in the configuration.
        if (optionalImsiValue.isPresent()) {
            // The part is replaced by what fillKpiForSim returns for the matching slot.
            part = (EQSimKpiPart) kpiCollector.fillKpiForSim(((SubscriptionInfo2) optionalImsiValue.get()).getSlotIndex(), part);
        } else if (!deviceInfo.getConfig().isAllowed(IdentifierType.IMSI)) {
            part.setImsi(imsi);
        }
        return part;
    }
}
