package com.v3d.equalcore.internal.kpi.proto.adapter;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.Kpi;

import mode.ModeInfo;

/**
 * Writes the fields that every KPI message carries: its service name, time (in seconds) and
 * timezone, session (created_at_agent_ms), campaign, scenario, connection and group ids, event,
 * collection mode and iteration. The agent's identifiers are stamped by the spooler.
 */
public class MandatoryKpiPojoAdapter {

    public Kpi generateProtocolBufferFromKpi(EQKpiBase kpi) {
        Kpi.Builder builder = new Kpi.Builder()
                .kpi_type(kpi.getServiceName())
                .timestamp_agent(kpi.getDate().getTime() / 1000)
                .timezone_agent(ProtocolBufferWrapper.getValue(kpi.getTimezone()))
                .created_at_agent_ms(ProtocolBufferWrapper.getValue(kpi.getSessionId()))
                .campaign_id(ProtocolBufferWrapper.getValue(kpi.getCampaignId()))
                .scenario_id(ProtocolBufferWrapper.getValue(kpi.getScenarioId()))
                .connection_id(ProtocolBufferWrapper.getValue(kpi.getConnectionId()))
                .group_id(ProtocolBufferWrapper.getValue(kpi.getGroupId()))
                .iteration(ProtocolBufferWrapper.getValue(kpi.getIteration()));
        if (kpi.getEventTriggerId() != null) {
            builder.event_id(ProtocolBufferWrapper.getValue(kpi.getEventTriggerId().ordinal()));
        }
        if (kpi.getMode() != null) {
            builder.mode_id(ProtocolBufferWrapper.getValue(ModeInfo.toModeInfo(kpi.getMode()).getCode()));
        }
        return builder.build();
    }
}
