/*
 * Converts a ping KPI between the protobuf Kpi message and the EQPingKpi model, in both
 * directions. On read, the ping sub-message feeds two model parts: the ping results and the IP
 * address nested inside it. The other sub-messages each go through their own part adapter, and the
 * common scalars are copied into one EQPingKpi builder tagged ProtocolType.PING. On write,
 * KpiFullPojoAdapter produces the shared fields. A Ping message is then rebuilt from the ping
 * part, with the IP address part nested inside it, and attached to that Kpi. Part adapters are
 * created per call, and the class keeps no state.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.kpi.base.EQPingKpi;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BatteryBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BatteryEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.CustomPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.IpAddressPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.NetworkPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.PingPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.RadioBeginFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.RadioEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TechnoBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TechnoEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WifiBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WifiEndPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Ping;

import app.provider2.ProtocolType;

import mode.ModeInfo;

public class PingKpiPojoAdapter implements KpiProtoAdapter<EQPingKpi, Kpi> {

    @Override
    public EQPingKpi generateKpiFromProtocolBuffer(Kpi protoKpi, Integer kpiId) {
        EQPingKpi.Builder builder = EQPingKpi.newBuilder();

        // A null kpiId leaves the id unset; only a given id reaches the builder.
        if (kpiId != null) {
            builder.setId(kpiId);
        }

        // ipAddress lives inside the ping message, so it can be read only when ping is present;
        // without this guard a missing ping would throw a NullPointerException. The ping part
        // itself is still handed to its adapter on the next step, even when ping is null.
        if (protoKpi.ping != null) {
            builder.setIpAddressKpiPart(new IpAddressPartPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.ping.ipAddress));
        }

        /* add ping kpi part */
        builder.setPingKpiPart(new PingPartPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.ping));

        /* add radio begin kpi part */
        builder.setRadioInfoStart(new RadioBeginFullPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.radio_begin));

        /* add network kpi part */
        builder.setNetworkInfos(new NetworkPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.network));

        /* add radio end kpi part */
        builder.setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.radio_end));

        /* add wifi information kpi part */
        builder.setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.wifi_begin));

        // The iteration wrapper is optional; its value is copied only when the wrapper exists.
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

        // event_id indexes EQKpiEvents.values() by ordinal. Ids at or past the constant count
        // leave the event unset; for example, with 4 constants an id of 3 maps to the fourth and
        // an id of 4 is ignored.
        if (protoKpi.event_id != null && EQKpiEvents.values().length > protoKpi.event_id.value) {
            builder.setEventId(EQKpiEvents.values()[protoKpi.event_id.value]);
        }

        if (protoKpi.mode_id != null) {
            // The mode is resolved through ModeInfo.Lookup only when mode_id is present.
            builder.setMode(ModeInfo.Lookup.fromValue(protoKpi.mode_id.value));
        }

        // The service name is copied from kpi_type as is, while the service below is always PING.
        // The session id there comes from the agent creation time in milliseconds.
        builder.setServiceName(protoKpi.kpi_type);

        // add common information
        builder.setService(ProtocolType.PING)
                .setTimezoneId(ProtocolBufferWrapper.getValue(protoKpi.timezone_agent))
                .setSessionId(ProtocolBufferWrapper.getValue(protoKpi.created_at_agent_ms))
                .setCampaignId(ProtocolBufferWrapper.getValue(protoKpi.campaign_id))
                .setScenarioId(ProtocolBufferWrapper.getValue(protoKpi.scenario_id))
                .setConnectionId(ProtocolBufferWrapper.getValue(protoKpi.connection_id));

        // group_id is unwrapped and applied only when non-null, so a missing group keeps the
        // builder default.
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
    public Kpi generateProtocolBufferFromKpi(EQPingKpi kpi) {
        // The common fields are produced by KpiFullPojoAdapter; what follows only adds the ping
        // section.
        Kpi initialKpi = new KpiFullPojoAdapter().generateProtocolBufferFromKpi(kpi);

        /* add Ping specific part */
        Ping.Builder protoPingBuilder;
        // The ping part may convert to no message at all, and the check below handles that case.
        Ping initialPing = new PingPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getPingKpiPart());

        // When a Ping message came back, a builder is derived from it so its fields are kept while
        // the IP address is added.
        if (initialPing != null) {
            protoPingBuilder = initialPing.newBuilder();
        } else {
            // With no Ping message, an empty builder is used instead, so the IP address can still
            // be attached and the resulting Kpi always carries a ping field.
            protoPingBuilder = new Ping.Builder();
        }

        /* add Ping Ip Address */
        protoPingBuilder.ipAddress(new IpAddressPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getIpAddressKpiPart()));

        // The builder is derived from initialKpi, so the common fields stay and only the ping
        // field is replaced with the message assembled above, including its nested IP address.
        Kpi.Builder protoKpiBuilder = initialKpi.newBuilder();
        protoKpiBuilder.ping(protoPingBuilder.build());

        return protoKpiBuilder.build();

    }
}
