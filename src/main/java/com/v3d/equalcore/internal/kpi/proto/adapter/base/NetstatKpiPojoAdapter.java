/*
 * Converts a netstat KPI between the protobuf Kpi message and the EQNetstatKpi model, in both
 * directions. On read, generateKpiFromProtocolBuffer passes each sub-message (netstat, radio,
 * network, wifi, sim, battery, techno, gps and the others) to its own part adapter. It also copies
 * the common scalar fields into one EQNetstatKpi builder and tags the result with
 * ProtocolType.NETSTAT. On write, generateProtocolBufferFromKpi lets KpiFullPojoAdapter produce
 * the shared fields and then adds only the netstat section. Part adapters are created fresh on
 * each call, and the class keeps no state between calls.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.kpi.base.EQNetstatKpi;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BatteryBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BatteryEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.CustomPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.NetstatPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.NetworkPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.RadioBeginFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.RadioEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TechnoBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TechnoEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WifiBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WifiEndPojoAdapter;

import fr.v3d.model.proto.Kpi;

import app.provider2.ProtocolType;

import mode.ModeInfo;

public class NetstatKpiPojoAdapter implements KpiProtoAdapter<EQNetstatKpi, Kpi> {

    @Override
    public EQNetstatKpi generateKpiFromProtocolBuffer(Kpi protoKpi, Integer kpiId) {
        EQNetstatKpi.Builder builder = EQNetstatKpi.newBuilder();

        // A null kpiId leaves the id unset on the builder; only an id that is actually given is
        // copied.
        if (kpiId != null) {
            builder.setId(kpiId);
        }

        /* add Netstat kpi part */
        builder.setNetstatKpiPart(new NetstatPartPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.netstat));

        /* add Radio kpi part */
        builder.setRadioInfoStart(new RadioBeginFullPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.radio_begin));

        /* add Network kpi part */
        builder.setNetworkInfos(new NetworkPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.network));

        builder.setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.radio_end));

        /* add WiFi information kpi part */
        builder.setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.wifi_begin));

        // iteration is an optional wrapper, so its value is read only when the wrapper is present;
        // reading .value on a missing wrapper would throw.
        if (protoKpi.iteration != null) {
            builder.setIteration(protoKpi.iteration.value);
        }

        builder.setWifiInfoEnd(new WifiEndPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.wifi_end));

        /* add device information kpi part */
        builder.setDeviceInformationKpiPart(new DeviceInformationPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.device_information));

        /* add devices custom kpi part */
        builder.setCustomKpiPart(new CustomPartPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.custom));

        /* add activity kpi part */
        builder.setActivity(new ActivityPartPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.activity));

        // event_id is used as an ordinal into EQKpiEvents.values(). A value at or past the number
        // of constants leaves the event unset instead of indexing out of bounds; for example, with
        // 7 constants an id of 6 maps to the last one and an id of 7 is skipped.
        if (protoKpi.event_id != null && EQKpiEvents.values().length > protoKpi.event_id.value) {
            builder.setEventId(EQKpiEvents.values()[protoKpi.event_id.value]);
        }

        if (protoKpi.mode_id != null) {
            // The mode number goes through ModeInfo.Lookup only when the mode_id wrapper is
            // present; otherwise the mode stays unset.
            builder.setMode(ModeInfo.Lookup.fromValue(protoKpi.mode_id.value));
        }

        // kpi_type is copied as is into the service name. The service itself is fixed to NETSTAT
        // just below, whatever that text says, and the session id there is taken from the agent's
        // creation time in milliseconds.
        builder.setServiceName(protoKpi.kpi_type);

        // add common information
        builder.setService(ProtocolType.NETSTAT)
                .setTimezoneId(ProtocolBufferWrapper.getValue(protoKpi.timezone_agent))
                .setSessionId(ProtocolBufferWrapper.getValue(protoKpi.created_at_agent_ms))
                .setCampaignId(ProtocolBufferWrapper.getValue(protoKpi.campaign_id))
                .setScenarioId(ProtocolBufferWrapper.getValue(protoKpi.scenario_id))
                .setConnectionId(ProtocolBufferWrapper.getValue(protoKpi.connection_id));

        // getValue unwraps the optional group_id, and the setter is called only for a non-null
        // result, so a missing group keeps the builder's default.
        Integer groupId = ProtocolBufferWrapper.getValue(protoKpi.group_id);
        if (groupId != null) {
            builder.setGroupId(groupId);
        }


        /* add Sim kpi part */
        builder.setSimInfos(new SimPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.sim));

        /* add battery begin kpi part */
        builder.setBatteryInfoStart(new BatteryBeginPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.battery_begin));

        /* add battery end kpi part */
        builder.setBatteryInfoEnd(new BatteryEndPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.battery_end));

        /* add techno begin kpi part */
        builder.setTechnologyStart(new TechnoBeginPojoAdapter().generateTechnoKpiFromProtocolBuffer(protoKpi.techno_begin));

        /* add techno end kpi part */
        builder.setTechnologyEnd(new TechnoEndPojoAdapter().generateTechnoKpiFromProtocolBuffer(protoKpi.techno_end));

        /* add gps kpi part */
        builder.setGpsInfos(new GpsPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.gps));

        return builder.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQNetstatKpi kpi) {
        // KpiFullPojoAdapter fills the fields that every KPI type shares; this method only has to
        // add the netstat-specific part.
        Kpi initialKpi = new KpiFullPojoAdapter().generateProtocolBufferFromKpi(kpi);

        /* add Netstat specific part */
        Kpi.Builder protoKpiBuilder = initialKpi.newBuilder();
        // The builder is derived from initialKpi, so the common fields carry over and only the
        // netstat field is set on top; the Kpi that is returned is a new message built from it.
        protoKpiBuilder.netstat(new NetstatPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getNetstatKpiPart()));

        return protoKpiBuilder.build();

    }
}
