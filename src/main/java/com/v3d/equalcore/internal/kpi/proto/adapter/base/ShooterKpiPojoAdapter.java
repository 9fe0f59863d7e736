package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.util.Pair;

import com.v3d.equalcore.internal.kpi.base.ShooterKpi;
import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;
import com.v3d.equalcore.internal.kpi.part.ShooterUdpKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BatteryBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BatteryEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BeaconPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.CustomPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.IpAddressPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.NetworkPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.RadioBeginFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.RadioEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ShooterPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TechnoBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TechnoEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WifiAccessPointsBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WifiAccessPointsEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WifiBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WifiEndPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;
import fr.v3d.model.proto.Shooter;

import app.kpi3.UrlParts;

import mode.ModeInfo;

/**
 * Converts a throughput test (TCP or UDP shooter) between ShooterKpi and the Kpi protobuf message.
 * As for a scoring KPI, its specific data lives in the mscore message: the shooter results with
 * the IP addresses and the UDP test's maximum throughputs, the test type, the server URL and the
 * access points and beacon. The service is read from kpi_type.
 */
public class ShooterKpiPojoAdapter implements KpiProtoAdapter<ShooterKpi, Kpi> {

    @Override
    public ShooterKpi generateKpiFromProtocolBuffer(Kpi protoKpi, Integer kpiId) {
        ShooterKpi.Builder builder = ShooterKpi.newBuilder();

        Mscore protoMscore = protoKpi.mscore;
        if (protoMscore != null) {
            ShooterKpiPart shooterKpiPart = new ShooterPartPojoAdapter().generateKpiFromProtocolBuffer(protoMscore.shooter);
            shooterKpiPart.setTypeTest(ProtocolBufferWrapper.getValue(protoMscore.mscore_test));

            final String url = ProtocolBufferWrapper.getValue(protoMscore.mscore_server);
            if (url != null) {
                Pair urlPart = UrlParts.parseUrl(url);
                if (urlPart != null) {
                    shooterKpiPart.setUrl((String) urlPart.first);
                    shooterKpiPart.setPort((Integer) urlPart.second);
                }
            }
            builder.setShooterKpiPart(shooterKpiPart);

            if (protoMscore.shooter != null) {
                builder.setIpAddressKpiPart(new IpAddressPartPojoAdapter().generateKpiFromProtocolBuffer(protoMscore.shooter.ipAddress));
                ShooterUdpKpiPart udpKpiPart = new ShooterUdpKpiPart();
                udpKpiPart.setThroughputMax(ProtocolBufferWrapper.getValue(protoMscore.shooter.th_max));
                udpKpiPart.setMaxTheoreticalThroughput(ProtocolBufferWrapper.getValue(protoMscore.shooter.max_theoretical_throughput));
                builder.setShooterUdpKpiPart(udpKpiPart);
            }

            builder.setWifiAccessPointKpiPart(new WifiAccessPointsBeginPojoAdapter().generateKpiFromProtocolBuffer(protoMscore.wifi_ap));
            builder.setWifiAccessPointKpiPartEnd(new WifiAccessPointsEndPojoAdapter().generateKpiFromProtocolBuffer(protoMscore.wifi_ap_end));
            builder.setBeaconKpiPart(new BeaconPartPojoAdapter().generateKpiFromProtocolBuffer(protoMscore.beacon));
        }

        if (kpiId != null) {
            builder.setId(kpiId);
        }

        builder.setRadioInfoStart(new RadioBeginFullPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.radio_begin));
        builder.setNetworkInfos(new NetworkPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.network));
        builder.setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.radio_end));
        builder.setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.wifi_begin));
        builder.setWifiInfoEnd(new WifiEndPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.wifi_end));

        if (protoKpi.iteration != null) {
            builder.setIteration(protoKpi.iteration.value);
        }

        builder.setDeviceInformationKpiPart(new DeviceInformationPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.device_information));
        builder.setCustomKpiPart(new CustomPartPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.custom));
        builder.setActivity(new ActivityPartPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.activity));

        if (protoKpi.event_id != null && EQKpiEvents.values().length > protoKpi.event_id.value) {
            builder.setEventId(EQKpiEvents.values()[protoKpi.event_id.value]);
        }

        if (protoKpi.mode_id != null) {
            builder.setMode(ModeInfo.Lookup.fromValue(protoKpi.mode_id.value));
        }

        builder.setServiceName(protoKpi.kpi_type);

        builder.setService(ModeInfo.fromServiceName(protoKpi.kpi_type))
                .setTimezoneId(ProtocolBufferWrapper.getValue(protoKpi.timezone_agent))
                .setSessionId(ProtocolBufferWrapper.getValue(protoKpi.created_at_agent_ms))
                .setCampaignId(ProtocolBufferWrapper.getValue(protoKpi.campaign_id))
                .setScenarioId(ProtocolBufferWrapper.getValue(protoKpi.scenario_id))
                .setConnectionId(ProtocolBufferWrapper.getValue(protoKpi.connection_id));

        Integer groupId = ProtocolBufferWrapper.getValue(protoKpi.group_id);
        if (groupId != null) {
            builder.setGroupId(groupId);
        }

        builder.setSimInfos(new SimPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.sim));
        builder.setBatteryInfoStart(new BatteryBeginPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.battery_begin));
        builder.setBatteryInfoEnd(new BatteryEndPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.battery_end));
        builder.setTechnologyStart(new TechnoBeginPojoAdapter().generateTechnoKpiFromProtocolBuffer(protoKpi.techno_begin));
        builder.setTechnologyEnd(new TechnoEndPojoAdapter().generateTechnoKpiFromProtocolBuffer(protoKpi.techno_end));
        builder.setGpsInfos(new GpsPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.gps));

        return builder.build();
    }

    /**
     * KpiFullPojoAdapter writes the shared parts; the mscore message is added on a builder started
     * from that message. A missing shooter part still gives a Shooter, for the IP addresses.
     */
    @Override
    public Kpi generateProtocolBufferFromKpi(ShooterKpi kpi) {
        Kpi initialKpi = new KpiFullPojoAdapter().generateProtocolBufferFromKpi(kpi);

        Shooter initialShooter = new ShooterPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getShooterKpiPart());
        Shooter.Builder protoShooterBuilder = initialShooter != null ? initialShooter.newBuilder() : new Shooter.Builder();
        protoShooterBuilder.ipAddress(new IpAddressPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getIpAddressKpiPart()));

        ShooterUdpKpiPart udpKpiPart = kpi.getShooterUdpKpiPart();
        if (udpKpiPart != null) {
            protoShooterBuilder.th_max(ProtocolBufferWrapper.getValue(udpKpiPart.getThroughputMax()))
                    .max_theoretical_throughput(ProtocolBufferWrapper.getValue(udpKpiPart.getMaxTheoreticalThroughput()));
        }

        Mscore.Builder protoMscoreBuilder = new Mscore.Builder()
                .shooter(protoShooterBuilder.build());
        if (kpi.getShooterKpiPart() != null) {
            protoMscoreBuilder.mscore_test(ProtocolBufferWrapper.getValue(kpi.getShooterKpiPart().getProtoTypeTest()))
                    .mscore_server(ProtocolBufferWrapper.getValue(kpi.getUrl()))
                    .mscore_module(ProtocolBufferWrapper.getValue(kpi.getMscoreModule()));
        }
        protoMscoreBuilder
                .wifi_ap(new WifiAccessPointsBeginPojoAdapter().generateProtocolBufferFromKpi(kpi.getWifiAccessPointKpiPart()))
                .wifi_ap_end(new WifiAccessPointsEndPojoAdapter().generateProtocolBufferFromKpi(kpi.getWifiAccessPointKpiPartEnd()))
                .beacon(new BeaconPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getBeaconKpiPart()));

        return initialKpi.newBuilder()
                .mscore(protoMscoreBuilder.build())
                .build();
    }
}
