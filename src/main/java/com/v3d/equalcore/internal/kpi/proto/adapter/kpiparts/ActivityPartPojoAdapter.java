package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.enums.EQActivityConnectionStatus;
import com.v3d.equalcore.internal.kpi.enums.EQActivityType;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Activity;

/**
 * Adapter to convert provider {@link Activity} into kpi {@link EQActivityKpiPart} and vice versa:
 * the activity type is user_activity, the connection status (its ordinal) gls_state.
 */
public class ActivityPartPojoAdapter implements KpiPartProtoAdapter<EQActivityKpiPart, Activity> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public EQActivityKpiPart generateKpiFromProtocolBuffer(Activity activity) {
        EQActivityKpiPart kpiPart = new EQActivityKpiPart();
        if (activity != null) {
            Integer type = ProtocolBufferWrapper.getValue(activity.user_activity);
            if (type != null && type >= 0 && type < EQActivityType.values().length) {
                kpiPart.setActivityType(EQActivityType.values()[type]);
            }
            Integer status = ProtocolBufferWrapper.getValue(activity.gls_state);
            if (status != null && status >= 0 && status < EQActivityConnectionStatus.values().length) {
                kpiPart.setActivityConnectionStatus(EQActivityConnectionStatus.values()[status]);
            }
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public Activity generateProtocolBufferFromKpi(EQActivityKpiPart kpi) {
        if (kpi == null) {
            return null;
        }
        EQActivityConnectionStatus status = kpi.getActivityConnectionStatus();
        return new Activity.Builder()
                .user_activity(ProtocolBufferWrapper.getValue(kpi.getActivityType() != null ? kpi.getActivityType().ordinal() : null))
                .gls_state(ProtocolBufferWrapper.getValue(status != null ? status.ordinal() : null))
                .build();
    }
}
