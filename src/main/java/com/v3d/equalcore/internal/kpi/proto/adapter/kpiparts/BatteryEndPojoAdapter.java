package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.BatteryEnd;

/**
 * Adapter to convert provider {@link BatteryEnd} into kpi {@link EQBatteryKpiPart} and vice versa.
 */
public class BatteryEndPojoAdapter implements KpiPartProtoAdapter<EQBatteryKpiPart, BatteryEnd> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public EQBatteryKpiPart generateKpiFromProtocolBuffer(BatteryEnd battery) {
        EQBatteryKpiPart kpiPart = new EQBatteryKpiPart();
        if (battery != null) {
            kpiPart.setBatteryLevel(ProtocolBufferWrapper.getValue(battery.bat_level_end));
            kpiPart.setStandbyBucket(ProtocolBufferWrapper.getValue(battery.battery_standby_bucket_end));
            kpiPart.setSavingModeEnabled(ProtocolBufferWrapper.getValue(battery.battery_saving_mode_end));
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public BatteryEnd generateProtocolBufferFromKpi(EQBatteryKpiPart kpi) {
        if (kpi != null) {
            return new BatteryEnd.Builder()
                    .bat_level_end(ProtocolBufferWrapper.getValue(kpi.getProtoBatteryLevel()))
                    .battery_standby_bucket_end(ProtocolBufferWrapper.getValue(kpi.getStandbyBucket()))
                    .battery_saving_mode_end(ProtocolBufferWrapper.getValue(kpi.isSavingModeEnabled()))
                    .build();
        }
        return null;
    }
}
