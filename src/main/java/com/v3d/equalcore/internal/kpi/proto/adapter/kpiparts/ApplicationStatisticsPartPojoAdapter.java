package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.part.EQApplicationStatisticsKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.ApplicationStatistics;

/**
 * Adapter to convert provider {@link ApplicationStatistics} into kpi {@link EQApplicationStatisticsKpiPart} and vice versa. Only the duration is mapped: the part's other values have no type yet (their Unk__ holders), so they are not written.
 */
public class ApplicationStatisticsPartPojoAdapter implements KpiPartProtoAdapter<EQApplicationStatisticsKpiPart, ApplicationStatistics> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public EQApplicationStatisticsKpiPart generateKpiFromProtocolBuffer(ApplicationStatistics applicationStatistics) {
        EQApplicationStatisticsKpiPart kpiPart = new EQApplicationStatisticsKpiPart();
        if (applicationStatistics != null) {
            kpiPart.setDurationMillis(ProtocolBufferWrapper.getValue(applicationStatistics.application_statistics_duration_millis));
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public ApplicationStatistics generateProtocolBufferFromKpi(EQApplicationStatisticsKpiPart kpi) {
        if (kpi == null) {
            return null;
        }
        return new ApplicationStatistics.Builder()
                .application_statistics_duration_millis(ProtocolBufferWrapper.getValue(kpi.getDurationMillis()))
                .build();
    }
}
