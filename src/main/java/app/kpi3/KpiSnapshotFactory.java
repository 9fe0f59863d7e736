/*
 * Builds a KpiSnapshot by having the provider host fill new SIM, Wi-Fi, radio, technology and
 * screen KPI parts. It also adds two values read from the connectivity module.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQScreenKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

public class KpiSnapshotFactory {

    public KpiSnapshot buildKpiSnapshot(KpiProviderHost2 kpiProviderHost2, NetworkConnectivityModule connectivityModule) {
        KpiSnapshot.Builder builder = new KpiSnapshot.Builder();
        // Each fillKpi call receives a newly created empty part, and its result is cast back to
        // that part type. The calls run in the written order, and the radio part is requested
        // twice, once for fromRadioPart and once for setRadioPart.
        return builder
                .fromSimPart((EQSimKpiPart) kpiProviderHost2.fillKpi(new EQSimKpiPart()))
                .fromWifiPart((EQWiFiKpiPart) kpiProviderHost2.fillKpi(new EQWiFiKpiPart()))
                .fromRadioPart((EQRadioKpiPart) kpiProviderHost2.fillKpi(new EQRadioKpiPart()))
                .setTechnologyPart((EQTechnologyKpiPart) kpiProviderHost2.fillKpi(new EQTechnologyKpiPart()))
                .setDetailedState(connectivityModule.getDetailedState())
                .setSignalLevel(connectivityModule.getRestrictBackgroundStatus())
                .fromScreenPart((EQScreenKpiPart) kpiProviderHost2.fillKpi(new EQScreenKpiPart()))
                .setRadioPart((EQRadioKpiPart) kpiProviderHost2.fillKpi(new EQRadioKpiPart()))
                .build();
    }
}
