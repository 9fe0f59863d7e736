/*
 * Converts boot KPIs between the protobuf Kpi message and the EQBootKpi model. Reading sets the
 * id, event, mode, service and session fields. It then maps the boot cause to an AgreementEvent
 * and passes the boot, SIM and device-information sub-messages to their part adapters only when
 * they are present. Writing starts from the mandatory KPI message and adds scenario, campaign,
 * connection, SIM, device information and event trigger. It then rebuilds the boot sub-message
 * with the boot cause and best user technology. The boot cause string and the event ordinal let
 * both directions agree.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import mode.ModeInfo;
import app.kpi3.AgreementEvent;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.kpi.base.EQBootKpi;
import com.v3d.equalcore.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.MandatoryKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BootPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;

import fr.v3d.model.proto.Boot;
import fr.v3d.model.proto.DeviceInformation;
import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Int64Value;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Sim;
import fr.v3d.model.proto.StringValue;

import app.provider2.ProtocolType;


public class BootKpiPojoAdapter implements KpiProtoAdapter<EQBootKpi, Kpi> {
    @Override
    public EQBootKpi generateKpiFromProtocolBuffer(Kpi kpi, Integer kpiId) {
        EQBootKpi.Builder result = EQBootKpi.newBuilder();

        if (kpiId != null) {
            result.setId(kpiId);
        }


        // The event id is an ordinal into EQKpiEvents.values(). Ids at or past the number of
        // constants leave the event unset.
        if (kpi.event_id != null) {
            int eventId = kpi.event_id.value;
            if (EQKpiEvents.values().length > eventId) {
                result.setEventId(EQKpiEvents.values()[eventId]);
            }
        }

        if (kpi.mode_id != null) {
            result.setMode(ModeInfo.converter.fromValue(kpi.mode_id.value));
        }

        result.setServiceName(kpi.kpi_type);

        result.setService(ProtocolType.BOOT)
                .setTimezoneId(ProtocolBufferWrapper.getValue(kpi.timezone_agent))
                .setSessionId(ProtocolBufferWrapper.getValue(kpi.created_at_agent_ms))
                .setCampaignId(ProtocolBufferWrapper.getValue(kpi.campaign_id))
                .setScenarioId(ProtocolBufferWrapper.getValue(kpi.scenario_id))
                .setConnectionId(ProtocolBufferWrapper.getValue(kpi.connection_id));

        final Integer groupId = ProtocolBufferWrapper.getValue(kpi.group_id);
        if (groupId != null) {
            result.setGroupId(groupId);
        }

        // The boot sub-message is used twice: its boot_cause becomes the KPI's event here, and the
        // whole message becomes the device part further down.
        final Boot boot = kpi.boot;

        if (boot != null) {
            final StringValue bootCause = boot.boot_cause;

            if (bootCause != null) {
                // AgreementEvent.fromValue maps the cause string back to an event. The writing
                // side stores getEvent().getValue() in this same field.
                result.setEvent(AgreementEvent.fromValue(bootCause.value));
            }
        }

        // Each part is converted only when present, so an absent field leaves that part unset
        // instead of passing null to an adapter.
        if (kpi.sim != null) {
            result.setSimInfos(new SimPojoAdapter().generateKpiFromProtocolBuffer(kpi.sim));
        }

        if (kpi.boot != null) {
            result.setDeviceKpiPart(new BootPartPojoAdapter().generateKpiFromProtocolBuffer(kpi.boot));
        }

        if (kpi.device_information != null) {
            result.setDeviceInformationKpiPart(new DeviceInformationPojoAdapter().generateKpiFromProtocolBuffer(kpi.device_information));
        }

        return result.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQBootKpi kpi) {
        // The mandatory adapter provides the starting message, and the boot-specific fields below
        // are set on its builder.
        final Kpi kpiProtocolBuffer = new MandatoryKpiPojoAdapter().generateProtocolBufferFromKpi(kpi);

        final EQDeviceKpiPart deviceKpiPart = kpi.getDeviceKpiPart();

        final Boot boot = new BootPartPojoAdapter().generateProtocolBufferFromKpi(deviceKpiPart);
        final Sim sim = new SimPojoAdapter().generateProtocolBufferFromKpi(kpi.getSimInfos());
        final DeviceInformation deviceInformation = new DeviceInformationPojoAdapter().generateProtocolBufferFromKpi(kpi.getDeviceInformationKpiPart());
        final Kpi.Builder builder = kpiProtocolBuffer.newBuilder();
        // Scenario, campaign and connection ids are wrapped straight from the getters and replace
        // whatever the mandatory message held in those fields.
        builder.scenario_id(new Int64Value.Builder().value(kpi.getScenarioId()).build())
                .campaign_id(new Int32Value.Builder().value(kpi.getCampaignId()).build())
                .kpi_type(kpi.getServiceName())
                .sim(sim)
                .device_information(deviceInformation)
                .connection_id(new Int32Value.Builder().value(kpi.getConnectionId()).build());

        // The event trigger is stored as its enum ordinal, the same index the reading side uses
        // with EQKpiEvents.values(). Without a trigger, event_id is left untouched.
        if (kpi.getEventTriggerId() != null) {
            builder.event_id(ProtocolBufferWrapper.getValue(Integer.valueOf(kpi.getEventTriggerId().ordinal())));
        }

        // Starting from the converted device part keeps its fields. Without one, a blank Boot
        // builder is used so that boot_cause and best_user_techno can still be written.
        final Boot.Builder bootBuilder = ((boot != null) ? boot.newBuilder() : new Boot.Builder());

        if (kpi.getEvent() != null) {
            bootBuilder.boot_cause(ProtocolBufferWrapper.getValue(kpi.getEvent().getValue()));
        }

        // best_user_techno is written on every call, from the KPI's best customer bearer.
        bootBuilder.best_user_techno(ProtocolBufferWrapper.getValue(kpi.getBestCustomerBearer()));

        // The boot message is attached only after its builder has received the cause and the
        // technology. The outer builder is then built again for the return value.
        builder.boot(bootBuilder.build())
                .build();

        return builder.build();
    }
}
