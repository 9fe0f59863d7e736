package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.part.EQApplicationKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQPercentile;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import java.util.ArrayList;
import java.util.List;

import fr.v3d.model.proto.ApplicationUsage;

/**
 * Adapter to convert provider {@link ApplicationUsage} into kpi {@link EQApplicationKpiPart} and
 * vice versa; each percentile travels as the list of its slots.
 */
public class ApplicationPartPojoAdapter implements KpiPartProtoAdapter<EQApplicationKpiPart, ApplicationUsage> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public EQApplicationKpiPart generateKpiFromProtocolBuffer(ApplicationUsage usage) {
        EQApplicationKpiPart kpiPart = new EQApplicationKpiPart();
        if (usage != null) {
            kpiPart.setAppPackage(ProtocolBufferWrapper.getValue(usage.application_app_package));
            kpiPart.setAppName(ProtocolBufferWrapper.getValue(usage.application_app_name));
            kpiPart.setAppVersion(ProtocolBufferWrapper.getValue(usage.application_app_version));
            kpiPart.setActivityTimeDo(ProtocolBufferWrapper.getValue(usage.application_activity_time_do));
            kpiPart.setActivityTimeUp(ProtocolBufferWrapper.getValue(usage.application_activity_time_up));
            kpiPart.setPercentileDl(toPercentile(usage.application_percentile_dl));
            kpiPart.setPercentileUl(toPercentile(usage.application_percentile_ul));
            kpiPart.setDoTh(ProtocolBufferWrapper.getValue(usage.application_do_th));
            kpiPart.setMinDoTh(ProtocolBufferWrapper.getValue(usage.application_min_do_th));
            kpiPart.setMaxDoTh(ProtocolBufferWrapper.getValue(usage.application_max_do_th));
            kpiPart.setUpTh(ProtocolBufferWrapper.getValue(usage.application_up_th));
            kpiPart.setMinUpTh(ProtocolBufferWrapper.getValue(usage.application_min_up_th));
            kpiPart.setMaxUpTh(ProtocolBufferWrapper.getValue(usage.application_max_up_th));
            kpiPart.setVolDo(ProtocolBufferWrapper.getValue(usage.application_vol_do));
            kpiPart.setVolUp(ProtocolBufferWrapper.getValue(usage.application_vol_up));
            kpiPart.setFgTime(ProtocolBufferWrapper.getValue(usage.application_fg_time));
            kpiPart.setForeground(ProtocolBufferWrapper.getValue(usage.application_foreground));
            kpiPart.setTerminaisonId(ProtocolBufferWrapper.getValue(usage.application_terminaison_id));
            kpiPart.setRunTime(ProtocolBufferWrapper.getValue(usage.application_run_time));
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public ApplicationUsage generateProtocolBufferFromKpi(EQApplicationKpiPart kpi) {
        if (kpi == null) {
            return null;
        }
        return new ApplicationUsage.Builder()
                .application_app_package(ProtocolBufferWrapper.getValue(kpi.getAppPackage()))
                .application_app_name(ProtocolBufferWrapper.getValue(kpi.getAppName()))
                .application_app_version(ProtocolBufferWrapper.getValue(kpi.getAppVersion()))
                .application_activity_time_do(ProtocolBufferWrapper.getValue(kpi.getActivityTimeDo()))
                .application_activity_time_up(ProtocolBufferWrapper.getValue(kpi.getActivityTimeUp()))
                .application_percentile_dl(toSlots(kpi.getPercentileDl()))
                .application_percentile_ul(toSlots(kpi.getPercentileUl()))
                .application_do_th(ProtocolBufferWrapper.getValue(kpi.getDoTh()))
                .application_min_do_th(ProtocolBufferWrapper.getValue(kpi.getMinDoTh()))
                .application_max_do_th(ProtocolBufferWrapper.getValue(kpi.getMaxDoTh()))
                .application_up_th(ProtocolBufferWrapper.getValue(kpi.getUpTh()))
                .application_min_up_th(ProtocolBufferWrapper.getValue(kpi.getMinUpTh()))
                .application_max_up_th(ProtocolBufferWrapper.getValue(kpi.getMaxUpTh()))
                .application_vol_do(ProtocolBufferWrapper.getValue(kpi.getVolDo()))
                .application_vol_up(ProtocolBufferWrapper.getValue(kpi.getVolUp()))
                .application_fg_time(ProtocolBufferWrapper.getValue(kpi.getFgTime()))
                .application_foreground(ProtocolBufferWrapper.getValue(kpi.isForeground()))
                .application_terminaison_id(ProtocolBufferWrapper.getValue(kpi.getTerminaisonId()))
                .application_run_time(ProtocolBufferWrapper.getValue(kpi.getRunTime()))
                .build();
    }

    /** An empty list leaves the percentile unset. */
    private static EQPercentile toPercentile(List<Integer> slots) {
        if (slots == null || slots.isEmpty()) {
            return null;
        }
        EQPercentile percentile = new EQPercentile();
        for (int i = 0; i < slots.size(); i++) {
            percentile.setPercDlAtIndex(i, slots.get(i));
        }
        return percentile;
    }

    private static List<Integer> toSlots(EQPercentile percentile) {
        List<Integer> slots = new ArrayList<>();
        if (percentile != null && percentile.getPercentile() != null) {
            for (int slot : percentile.getPercentile()) {
                slots.add(slot);
            }
        }
        return slots;
    }
}
