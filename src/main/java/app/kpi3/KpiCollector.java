/*
 * Gathers one snapshot of device readings into a KpiRecord. Each KPI part is created empty and
 * filled by the provider host, and selected fields are then copied into a record builder. The IP
 * part is filled by its own provider, so a failure there can be absorbed without losing the other
 * parts.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import app.connection.PdpKpiProvider;

final class KpiCollector {
    private final KpiProviderHost2 kpiRegistry;

    KpiCollector(KpiProviderHost2 kpiRegistry) {
        this.kpiRegistry = kpiRegistry;
    }

    KpiRecord collectKpis() {
        EQGpsKpiPart gpsKpi =  (EQGpsKpiPart) kpiRegistry.fillKpi(new EQGpsKpiPart());

        EQRadioKpiPart radioKpi =  (EQRadioKpiPart) kpiRegistry.fillKpi(new EQRadioKpiPart());

        // Operator
        EQSimKpiPart simKpi =  (EQSimKpiPart) kpiRegistry.fillKpi(new EQSimKpiPart());

        EQWiFiKpiPart wiFiKpiPart =  (EQWiFiKpiPart) kpiRegistry.fillKpi(new EQWiFiKpiPart());

        // Device
        EQDeviceKpiPart deviceKpiPart =  (EQDeviceKpiPart) kpiRegistry.fillKpi(new EQDeviceKpiPart());

        EQIpAddressKpiPart partToFill = new EQIpAddressKpiPart();

        EQIpAddressKpiPart ipKpiPart;
        try {
            // The provider found for an IP part is cast to PdpKpiProvider. A ConsumerException
            // from either the lookup or the fill leaves the part empty instead of aborting the
            // collection.
            PdpKpiProvider pdpKpiProvider = (PdpKpiProvider) kpiRegistry.getProvider(partToFill);
            ipKpiPart = pdpKpiProvider.fillCurrentIpKpi(partToFill);
        }
        catch(ConsumerException e){
            ipKpiPart = partToFill;
        }
        // The GPS, radio and Wi-Fi parts go into the record whole; the IP, device and SIM parts
        // each contribute single fields.
        KpiRecord.KpiRecordBuilder kpiRecordBuilder = new KpiRecord.KpiRecordBuilder();
        kpiRecordBuilder.withGps(gpsKpi);
        kpiRecordBuilder.withRadio(radioKpi);
        kpiRecordBuilder.withWifi(wiFiKpiPart);
        kpiRecordBuilder.withOperator(ipKpiPart.getPrivateIpAddress());
        kpiRecordBuilder.withKey(deviceKpiPart.getSdkVersion());
        kpiRecordBuilder.withSubscriberId(deviceKpiPart.getDeviceIMEI());
        kpiRecordBuilder.withNetworkName(simKpi.getImsi());
        return kpiRecordBuilder.build();
    }
}
