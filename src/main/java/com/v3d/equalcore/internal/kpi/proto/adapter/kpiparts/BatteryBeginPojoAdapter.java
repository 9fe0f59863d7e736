package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.BatteryBegin;

/**
 * Adapter to convert provider {@link BatteryBegin} into kpi {@link EQBatteryKpiPart} and vice versa.
 */
public class BatteryBeginPojoAdapter implements KpiPartProtoAdapter<EQBatteryKpiPart, BatteryBegin> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public EQBatteryKpiPart generateKpiFromProtocolBuffer(BatteryBegin battery) {
        EQBatteryKpiPart kpiPart = new EQBatteryKpiPart();
        if (battery != null) {
            kpiPart.setBatteryLevel(ProtocolBufferWrapper.getValue(battery.bat_level_begin));
            kpiPart.setStandbyBucket(ProtocolBufferWrapper.getValue(battery.battery_standby_bucket_begin));
            kpiPart.setSavingModeEnabled(ProtocolBufferWrapper.getValue(battery.battery_saving_mode_begin));
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public BatteryBegin generateProtocolBufferFromKpi(EQBatteryKpiPart kpi) {
        if (kpi != null) {
            return new BatteryBegin.Builder()
                    .bat_level_begin(ProtocolBufferWrapper.getValue(kpi.getProtoBatteryLevel()))
                    .battery_standby_bucket_begin(ProtocolBufferWrapper.getValue(kpi.getStandbyBucket()))
                    .battery_saving_mode_begin(ProtocolBufferWrapper.getValue(kpi.isSavingModeEnabled()))
                    .build();
        }
        return null;
    }
}
