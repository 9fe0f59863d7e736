/*
 * Converts a scoring KPI between the protobuf Kpi message and the ScoringKpi model. Reading starts
 * from the mscore sub-message. Its shooter gives the shooter part and the IP address part, while
 * mscore itself supplies the test type and a server URL that is split into URL and port. The IP
 * address's provider name is also written into the wifi end part built beforehand. The remaining
 * sub-messages go through their own part adapters, and the common scalars go into one ScoringKpi
 * builder tagged ProtocolType.SCORING. Writing goes the other way: KpiFullPojoAdapter yields the
 * shared fields, and an Mscore message is assembled from the shooter, IP address, URL, module,
 * access-point and beacon parts, then attached.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.util.Pair;

import com.v3d.equalcore.internal.kpi.base.ScoringKpi;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;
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

import fr.v3d.model.proto.IpAddress;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;
import fr.v3d.model.proto.Shooter;

import app.kpi3.UrlParts;

import app.provider2.ProtocolType;

import mode.ModeInfo;

public class ScoringKpiPojoAdapter implements KpiProtoAdapter<ScoringKpi, Kpi> {

    @Override
    public ScoringKpi generateKpiFromProtocolBuffer(Kpi protoKpi, Integer kpiId) {
        ScoringKpi.Builder builder = ScoringKpi.newBuilder();

        // Every mscore-derived part below depends on this message; when it is null, no shooter or
        // IP address part is set at all.
        Mscore protoMscore = protoKpi.mscore;
        // The wifi end part is built before the mscore block because that block writes the
        // internet provider into it; it is placed on the builder later, at setWifiInfoEnd.
        EQWiFiKpiPart wifiEndKpiPart = new WifiEndPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.wifi_end);
        if (protoMscore != null) {
            ShooterKpiPart shooterKpiPart = new ShooterPartPojoAdapter().generateKpiFromProtocolBuffer(protoMscore.shooter);
            // The shooter part's test type comes from mscore_test on the enclosing mscore message,
            // not from the shooter message.
            shooterKpiPart.setTypeTest(ProtocolBufferWrapper.getValue(protoMscore.mscore_test));

            // mscore_server holds the URL that is split into URL and port below.
            final String url = ProtocolBufferWrapper.getValue(protoMscore.mscore_server);
            if (url != null) {
                // parseUrl returns a raw Pair, hence the casts: first is stored as the URL and
                // second as the port. A null URL or a null parse result leaves both unset on the
                // shooter part.
                Pair urlPart = UrlParts.parseUrl(url);
                if (urlPart != null) {
                    shooterKpiPart.setUrl((String) urlPart.first);
                    shooterKpiPart.setPort((Integer) urlPart.second);
                }
            }
            builder.setShooterKpiPart(shooterKpiPart);

            // The provider name from the shooter's IP address is copied onto the wifi end part, so
            // it is carried alongside the end-of-test wifi data.
            if (protoMscore.shooter.ipAddress != null) {
                wifiEndKpiPart.setInternetServiceProvider(ProtocolBufferWrapper.getValue(protoMscore.shooter.ipAddress.internet_provider_service));
            }
            // This sets the IP address part whenever mscore exists, passing ipAddress to the
            // adapter even when it is null; the block near the end may replace it.
            builder.setIpAddressKpiPart(new IpAddressPartPojoAdapter().generateKpiFromProtocolBuffer(protoMscore.shooter.ipAddress));
        }

        // A null kpiId leaves the id unset.
        if (kpiId != null) {
            builder.setId(kpiId);
        }

        /* add radio begin kpi part */
        builder.setRadioInfoStart(new RadioBeginFullPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.radio_begin));

        /* add network kpi part */
        builder.setNetworkInfos(new NetworkPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.network));

        builder.setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.radio_end));

        /* add wifi information kpi part */
        builder.setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.wifi_begin));

        // The optional iteration wrapper is unwrapped only when present.
        if (protoKpi.iteration != null) {
            builder.setIteration(protoKpi.iteration.value);
        }

        // The wifi end part built at the top is set here, along with any provider name copied into
        // it from the shooter IP address.
        builder.setWifiInfoEnd(wifiEndKpiPart);

        /* add device information kpi part */
        builder.setDeviceInformationKpiPart(new DeviceInformationPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.device_information));

        /* add devices custom kpi part */
        builder.setCustomKpiPart(new CustomPartPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.custom));

        /* add activity kpi part */
        builder.setActivity(new ActivityPartPojoAdapter().generateKpiFromProtocolBuffer(protoKpi.activity));

        // Event ids at or past the number of EQKpiEvents constants leave the event id unset.
        if (protoKpi.event_id != null && EQKpiEvents.values().length > protoKpi.event_id.value) {
            builder.setEventId(EQKpiEvents.values()[protoKpi.event_id.value]);
        }

        if (protoKpi.mode_id != null) {
            // The mode is looked up only when mode_id exists.
            builder.setMode(ModeInfo.Lookup.fromValue(protoKpi.mode_id.value));
        }

        // kpi_type becomes the service name verbatim, and the service below is fixed to SCORING.
        // The session id there is the agent creation time in milliseconds.
        builder.setServiceName(protoKpi.kpi_type);

        // add common information
        builder.setService(ProtocolType.SCORING)
                .setTimezoneId(ProtocolBufferWrapper.getValue(protoKpi.timezone_agent))
                .setSessionId(ProtocolBufferWrapper.getValue(protoKpi.created_at_agent_ms))
                .setCampaignId(ProtocolBufferWrapper.getValue(protoKpi.campaign_id))
                .setScenarioId(ProtocolBufferWrapper.getValue(protoKpi.scenario_id))
                .setConnectionId(ProtocolBufferWrapper.getValue(protoKpi.connection_id));

        // group_id is applied only when it unwraps to a non-null value.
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

        /* add mscore kpi ipaddress part */
        if (protoMscore != null) {
            // This is a second pass over the shooter IP address. When it carries an
            // internet_provider_service, the IP part is rebuilt and replaces the one set earlier;
            // otherwise the earlier value stays.
            IpAddress protoShooterIpAddress = protoMscore.shooter.ipAddress;
            if (protoShooterIpAddress != null && protoShooterIpAddress.internet_provider_service != null) {
                builder.setIpAddressKpiPart(new IpAddressPartPojoAdapter().generateKpiFromProtocolBuffer(protoShooterIpAddress));
            }
        }

        return builder.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(ScoringKpi kpi) {
        // KpiFullPojoAdapter produces the fields shared by all KPI types; the rest of this method
        // builds only the mscore section.
        Kpi initialKpi = new KpiFullPojoAdapter().generateProtocolBufferFromKpi(kpi);

        Shooter.Builder protoShooterBuilder;
        Shooter initialShooter = new ShooterPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getShooterKpiPart());
        // When the shooter part converts to a message, a builder is derived from it so that its
        // fields are kept.
        if (initialShooter != null) {
            protoShooterBuilder = initialShooter.newBuilder();
        } else {
            // With no Shooter message, an empty builder is used, so the IP address and the mscore
            // section can still be written.
            protoShooterBuilder = new Shooter.Builder();
        }

        /* add Scoring IpAddress */
        IpAddress scoringIpAddress = new IpAddressPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getIpAddressKpiPart());
        // The IP address is nested inside the shooter, which is where reading takes it from. This
        // setter replaces any ipAddress the shooter adapter may have set.
        protoShooterBuilder.ipAddress(scoringIpAddress);

        /* add scoring specific part */
        Mscore.Builder protoMscoreBuilder = new Mscore.Builder()
                .shooter(protoShooterBuilder.build());

        // The test type is read from the shooter part, so it is filled only when that part exists;
        // otherwise mscore_test stays unset.
        if(kpi.getShooterKpiPart() != null)
        {
            protoMscoreBuilder.mscore_test(ProtocolBufferWrapper.getValue(kpi.getShooterKpiPart().getProtoTypeTest()));
        }
        // The server URL here comes from the KPI itself rather than from the shooter part. The
        // module, access-point begin/end and beacon parts are written here but are not read back
        // by generateKpiFromProtocolBuffer above.
        protoMscoreBuilder
                .mscore_server(ProtocolBufferWrapper.getValue(kpi.getUrl()))
                .mscore_module(ProtocolBufferWrapper.getValue(kpi.getMscoreModule()))
                .wifi_ap(new WifiAccessPointsBeginPojoAdapter().generateProtocolBufferFromKpi(kpi.getWifiAccessPointsBeginPart()))
                .wifi_ap_end(new WifiAccessPointsEndPojoAdapter().generateProtocolBufferFromKpi(kpi.getWifiAccessPointsEndPart()))
                .beacon(new BeaconPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getBeaconKpiPart()));

        // The builder is derived from initialKpi, so the common fields carry over and only the
        // mscore field is set on top.
        Kpi.Builder protoKpiBuilder = initialKpi.newBuilder();
        protoKpiBuilder.mscore(protoMscoreBuilder.build());

        return protoKpiBuilder.build();
    }
}
