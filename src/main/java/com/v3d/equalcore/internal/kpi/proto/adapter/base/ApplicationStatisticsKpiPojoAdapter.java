/*
 * Converts application-statistics KPIs between the protobuf Kpi message and the
 * EQApplicationStatisticsKpi model. Reading first checks that the message is present. It then maps
 * each sub-message through its part adapter, unwraps scalar wrappers with ProtocolBufferWrapper
 * and tags the result with the APPLICATIONS_STATISTICS service. Writing builds the common fields
 * through the base adapter and then attaches the statistics part. Unlike the application-usage
 * adapter, radio start is read with the light radio adapter, and the outbound message starts from
 * the base conversion rather than the full one.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import mode.ModeInfo;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiBasePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ApplicationStatisticsPartPojoAdapter;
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

import app.provider2.ProtocolType;


public class ApplicationStatisticsKpiPojoAdapter implements KpiProtoAdapter<EQApplicationStatisticsKpi, Kpi> {

    @Override
    public EQApplicationStatisticsKpi generateKpiFromProtocolBuffer(Kpi kpi, Integer kpiId) {
        EQApplicationStatisticsKpi.Builder result = EQApplicationStatisticsKpi.newBuilder();

        // A null message yields a KPI built from an empty builder. Not even kpiId is applied,
        // since the id assignment sits inside this check.
        if (kpi != null) {

            if (kpiId != null) {
                result.setId(kpiId);
            }

            result.setApplicationStatisticsKpiPart(new ApplicationStatisticsPartPojoAdapter().generateKpiFromProtocolBuffer(kpi.applicationStatistics))
                    .setRadioInfoStart(new RadioBeginLightPartPojoAdapter().generateKpiFromProtocolBuffer(kpi.radio_begin))
                    .setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(kpi.radio_end))
                    .setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(kpi.wifi_begin))
                    .setWifiInfoEnd(new WifiEndPojoAdapter().generateKpiFromProtocolBuffer(kpi.wifi_end))
                    .setTechnologyStart(new TechnoBeginPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpi.techno_begin))
                    .setTechnologyEnd(new TechnoEndPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpi.techno_end));

            // Iteration is a wrapper, so its value is read only when the field was sent.
            if (kpi.iteration != null) {
                result.setIteration(kpi.iteration.value);
            }

            result.setDeviceInformationKpiPart(new DeviceInformationPojoAdapter().generateKpiFromProtocolBuffer(kpi.device_information))
                    .setCustomKpiPart(new CustomPartPojoAdapter().generateKpiFromProtocolBuffer(kpi.custom))
                    .setActivity(new ActivityPartPojoAdapter().generateKpiFromProtocolBuffer(kpi.activity));

            // The event id is used directly as an index into EQKpiEvents.values(), that is, as an
            // ordinal. The size check skips ids at or past the end. For example, if the enum had
            // eight constants, id 8 would leave the event unset, while id 2 would select the third
            // constant. This matches the boot adapter's writing side, which stores ordinal().
            if (kpi.event_id != null) {
                int eventId = kpi.event_id.value;
                if (EQKpiEvents.values().length > eventId) {
                    result.setEventId(EQKpiEvents.values()[eventId]);
                }
            }


            if (kpi.mode_id != null) {
                // The mode number is translated by ModeInfo's converter. An absent mode_id leaves
                // the mode unset.
                result.setMode(ModeInfo.converter.fromValue(kpi.mode_id.value));
            }

            // kpi_type is copied as the service name. The service set below is fixed and does not
            // depend on it.
            result.setServiceName(kpi.kpi_type);

            result.setService(ProtocolType.APPLICATIONS_STATISTICS)
                    .setTimezoneId(ProtocolBufferWrapper.getValue(kpi.timezone_agent))
                    .setSessionId(ProtocolBufferWrapper.getValue(kpi.created_at_agent_ms))
                    .setCampaignId(ProtocolBufferWrapper.getValue(kpi.campaign_id))
                    .setScenarioId(ProtocolBufferWrapper.getValue(kpi.scenario_id))
                    .setConnectionId(ProtocolBufferWrapper.getValue(kpi.connection_id));

            // Unwrapped first so that setGroupId runs only for a present value.
            Integer groupId = ProtocolBufferWrapper.getValue(kpi.group_id);
            if (groupId != null) {
                result.setGroupId(groupId);
            }

            // SIM, battery and GPS parts follow the same pattern: the raw sub-message is passed to
            // a fresh adapter with no presence check here.
            result.setSimInfos(new SimPojoAdapter().generateKpiFromProtocolBuffer(kpi.sim))
                    .setBatteryInfoStart(new BatteryBeginPojoAdapter().generateKpiFromProtocolBuffer(kpi.battery_begin))
                    .setBatteryInfoEnd(new BatteryEndPojoAdapter().generateKpiFromProtocolBuffer(kpi.battery_end))
                    .setTechnologyStart(new TechnoBeginPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpi.techno_begin))
                    .setTechnologyEnd(new TechnoEndPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpi.techno_end))
                    .setGpsInfos(new GpsPojoAdapter().generateKpiFromProtocolBuffer(kpi.gps));
        }

        return result.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQApplicationStatisticsKpi kpi) {
        // The base adapter produces the common fields. Its message is reopened with newBuilder()
        // so that applicationStatistics can be added before the final build.
        return new KpiBasePojoAdapter().generateProtocolBufferFromKpi(kpi).newBuilder()
                .applicationStatistics(new ApplicationStatisticsPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getApplicationStatisticsKpiPart()))
                .build();
    }
}
