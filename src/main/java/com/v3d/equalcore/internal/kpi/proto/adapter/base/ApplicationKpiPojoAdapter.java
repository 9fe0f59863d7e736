/*
 * Converts application-usage KPIs between the protobuf Kpi message and the EQApplicationKpi model,
 * in both directions. Reading walks the message field by field. Each sub-message goes through its
 * own part adapter and the result is set on a single builder. Wrapped scalars are unwrapped
 * through ProtocolBufferWrapper, and several of them are applied only when present. Writing starts
 * from the shared full KPI conversion and adds the application-usage part on top. The class keeps
 * no fields and creates each part adapter anew on every call.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import mode.ModeInfo;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.kpi.base.EQApplicationKpi;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ApplicationPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BatteryBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BatteryEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.CustomPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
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


public class ApplicationKpiPojoAdapter implements KpiProtoAdapter<EQApplicationKpi, Kpi> {
    @Override
    public EQApplicationKpi generateKpiFromProtocolBuffer(Kpi snapshot, Integer id) {
        // All fields accumulate on this one builder. Anything the message lacks, such as a null
        // iteration or mode_id, stays at the builder's default.
        EQApplicationKpi.Builder result = EQApplicationKpi.newBuilder();

        // The id comes from the caller, not from the message, and a null id leaves the builder's
        // id unset.
        if (id != null) {
            result.setId(id);
        }


        // Each part adapter receives the raw sub-message, which may be null when the field was
        // absent, because no presence check is made here. Radio start goes through the full
        // radio-begin adapter, not the light one.
        result.setApplicationKpiPart(new ApplicationPartPojoAdapter().generateKpiFromProtocolBuffer(snapshot.applicationUsage))
                .setRadioInfoStart(new RadioBeginFullPojoAdapter().generateKpiFromProtocolBuffer(snapshot.radio_begin))
                .setNetworkInfos(new NetworkPojoAdapter().generateKpiFromProtocolBuffer(snapshot.network))
                .setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(snapshot.radio_end))
                .setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(snapshot.wifi_begin));

        // Wrapper fields are null when absent, so the inner value is read only after this check.
        if (snapshot.iteration != null) {
            result.setIteration(snapshot.iteration.value);
        }

        result.setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(snapshot.radio_end))
                .setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(snapshot.wifi_begin))
                .setWifiInfoEnd(new WifiEndPojoAdapter().generateKpiFromProtocolBuffer(snapshot.wifi_end))
                .setDeviceInformationKpiPart(new DeviceInformationPojoAdapter().generateKpiFromProtocolBuffer(snapshot.device_information))
                .setCustomKpiPart(new CustomPartPojoAdapter().generateKpiFromProtocolBuffer(snapshot.custom))
                .setActivity(new ActivityPartPojoAdapter().generateKpiFromProtocolBuffer(snapshot.activity));

        // Event ids at or beyond the number of EQKpiEvents constants are dropped and leave the
        // event unset instead of reaching fromId.
        if (snapshot.event_id != null) {
            int eventId = snapshot.event_id.value;
            if (EQKpiEvents.values().length > eventId) {
                result.setEventId(EQKpiEvents.fromId(eventId));
            }
        }


        if (snapshot.mode_id != null) {
            // The raw mode number goes through ModeInfo's converter to become the model's mode
            // value.
            result.setMode(ModeInfo.converter.fromValue(snapshot.mode_id.value));
        }

        // kpi_type becomes the service name, while the service is fixed to APPLICATION whatever
        // the message says. The session id is taken from the agent-side creation time in
        // milliseconds.
        result.setServiceName(snapshot.kpi_type)
                .setService(ProtocolType.APPLICATION)
                .setTimezoneId(ProtocolBufferWrapper.getValue(snapshot.timezone_agent))
                .setSessionId(ProtocolBufferWrapper.getValue(snapshot.created_at_agent_ms))
                .setCampaignId(ProtocolBufferWrapper.getValue(snapshot.campaign_id))
                .setScenarioId(ProtocolBufferWrapper.getValue(snapshot.scenario_id))
                .setConnectionId(ProtocolBufferWrapper.getValue(snapshot.connection_id));

        // The group id is unwrapped into a local so that the builder's group id is touched only
        // when a value is present.
        Integer groupId = ProtocolBufferWrapper.getValue(snapshot.group_id);
        if (groupId != null) {
            result.setGroupId(groupId);
        }

        result.setSimInfos(new SimPojoAdapter().generateKpiFromProtocolBuffer(snapshot.sim))
                .setBatteryInfoStart(new BatteryBeginPojoAdapter().generateKpiFromProtocolBuffer(snapshot.battery_begin))
                .setBatteryInfoEnd(new BatteryEndPojoAdapter().generateKpiFromProtocolBuffer(snapshot.battery_end))
                .setTechnologyStart(new TechnoBeginPojoAdapter().generateTechnoKpiFromProtocolBuffer(snapshot.techno_begin))
                .setTechnologyEnd(new TechnoEndPojoAdapter().generateTechnoKpiFromProtocolBuffer(snapshot.techno_end))
                .setGpsInfos(new GpsPojoAdapter().generateKpiFromProtocolBuffer(snapshot.gps));


        return result.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQApplicationKpi kpi) {
        // The full adapter supplies the common KPI message. Application usage is the only part
        // this class adds itself, by reopening that message through newBuilder() and building
        // again.
        final Kpi kpiProtocolBuffer = new KpiFullPojoAdapter().generateProtocolBufferFromKpi(kpi);
        return kpiProtocolBuffer.newBuilder()
                .applicationUsage(new ApplicationPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getApplicationKpiPart()))
                .build();
    }
}
