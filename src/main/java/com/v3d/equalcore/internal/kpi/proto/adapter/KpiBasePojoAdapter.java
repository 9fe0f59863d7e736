package com.v3d.equalcore.internal.kpi.proto.adapter;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BatteryBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BatteryEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.CustomPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.RadioBeginLightPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.RadioEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TechnoBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TechnoEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WifiBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WifiEndPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Writes the mandatory fields and the parts that every KPI holds: radio (the light form of the
 * start), Wi-Fi, technology and battery at start and end, SIM, GPS, device information, custom
 * values and activity.
 */
public class KpiBasePojoAdapter {

    public Kpi generateProtocolBufferFromKpi(EQKpiBase kpi) {
        return new MandatoryKpiPojoAdapter().generateProtocolBufferFromKpi(kpi).newBuilder()
                .radio_begin(new RadioBeginLightPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getRadioInfoStart()))
                .radio_end(new RadioEndPojoAdapter().generateProtocolBufferFromKpi(kpi.getRadioInfoEnd()))
                .wifi_begin(new WifiBeginPojoAdapter().generateProtocolBufferFromKpi(kpi.getWifiInfoStart()))
                .wifi_end(new WifiEndPojoAdapter().generateProtocolBufferFromKpi(kpi.getWifiInfoEnd()))
                .techno_begin(new TechnoBeginPojoAdapter().generateProtocolBufferFromKpi(kpi.getTechnologyStart()))
                .techno_end(new TechnoEndPojoAdapter().generateProtocolBufferFromKpi(kpi.getTechnologyEnd()))
                .battery_begin(new BatteryBeginPojoAdapter().generateProtocolBufferFromKpi(kpi.getBatteryInfoStart()))
                .battery_end(new BatteryEndPojoAdapter().generateProtocolBufferFromKpi(kpi.getBatteryInfoEnd()))
                .sim(new SimPojoAdapter().generateProtocolBufferFromKpi(kpi.getSimInfos()))
                .gps(new GpsPojoAdapter().generateProtocolBufferFromKpi(kpi.getGpsInfos()))
                .device_information(new DeviceInformationPojoAdapter().generateProtocolBufferFromKpi(kpi.getDeviceInformationKpiPart()))
                .custom(new CustomPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getCustomKpiPart()))
                .activity(new ActivityPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getActivity()))
                .build();
    }
}
