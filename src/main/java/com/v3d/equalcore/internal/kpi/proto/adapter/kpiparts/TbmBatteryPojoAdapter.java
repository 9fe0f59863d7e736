/*
 * Converts the battery block between its protocol buffer form Battery and the TBM model. Decoding
 * fills only an EQTbmKpiPart, storing battery status and power mode as string values under their
 * event keys, while encoding reads from a full EQTbmKpi, taking the duration and termination
 * message from its part and the battery values from its start and end battery info.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;
import com.v3d.equalcore.internal.kpi.part.EQTbmKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.TbmPartProtoAdapter;

import fr.v3d.model.proto.Battery;

/**
 * Adapter to convert provider {@link Battery} into kpi {@link EQTbmKpi} and vice versa.
 */
public class TbmBatteryPojoAdapter implements TbmPartProtoAdapter<EQTbmKpi, EQTbmKpiPart, Battery>{

    @Override
    public EQTbmKpiPart generateKpiFromProtocolBuffer(Battery battery) {
        EQTbmKpiPart tbmKpiPart = new EQTbmKpiPart();

        if(battery != null) {
            // The duration arrives as a 32-bit field and is widened to long through
            // getLongValueFromInt32.
            tbmKpiPart.setDuration(ProtocolBufferWrapper.getLongValueFromInt32(battery.duration_time_ms));
            tbmKpiPart.setTerminaisonCodeMsg(ProtocolBufferWrapper.getValue(battery.code_msg));

            Integer batteryStatus = ProtocolBufferWrapper.getValue(battery.battery_status_id);
            // Absent codes add no value; a status of 3 is stored as the string "3".
            if(batteryStatus != null) {
                tbmKpiPart.addValue(EQKpiEvents.BATTERY_LEVEL_CHANGED, String.valueOf(batteryStatus));
            }

            Integer batteryPowerMode = ProtocolBufferWrapper.getValue(battery.battery_power_mode_id);
            if(batteryPowerMode != null) {
                tbmKpiPart.addValue(EQKpiEvents.BATTERY_POWER_MODE_CHANGE, String.valueOf(batteryPowerMode));
            }
        }
        return tbmKpiPart;}

    @Override
    public Battery generateProtocolBufferFromKpi(EQTbmKpi kpi) {
        if(kpi != null){
            Battery.Builder builder = new Battery.Builder();

            builder.code_msg(ProtocolBufferWrapper.getValue(kpi.getTbmKpiPart().getProtoTerminaisonCodeMsg()))
                    .duration_time_ms(ProtocolBufferWrapper.getValue((kpi.getTbmKpiPart().getProtoDuration())))
                    .battery_status_id(ProtocolBufferWrapper.getValue(kpi.getBatteryInfoEnd().getProtoBatteryLevelStatus()))
                    .battery_power_mode_id(ProtocolBufferWrapper.getValue(kpi.getBatteryInfoStart().getProtoBatteryPowerMode()))
            ;

            return builder.build();
        }

        return null;
    }
}
