package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import static org.junit.Assert.assertEquals;

import com.v3d.equalcore.internal.kpi.part.EQTbmKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.provider.EQKpiEvents;

import org.junit.Test;

import fr.v3d.model.proto.Battery;

/** A time-based battery message read from the protocol buffer keeps its codes under their events. */
public class TbmBatteryPojoAdapterTest {

    @Test
    public void batteryCodesBecomeTheTbmPartsValues() throws Exception {
        Battery sent = new Battery.Builder()
                .duration_time_ms(ProtocolBufferWrapper.getValue(90000))
                .battery_status_id(ProtocolBufferWrapper.getValue(3))
                .battery_power_mode_id(ProtocolBufferWrapper.getValue(1))
                .build();

        EQTbmKpiPart part = new TbmBatteryPojoAdapter()
                .generateKpiFromProtocolBuffer(Battery.ADAPTER.decode(Battery.ADAPTER.encode(sent)));

        assertEquals(Long.valueOf(90000), part.getDuration());
        assertEquals("3", part.getValues().get(EQKpiEvents.BATTERY_LEVEL_CHANGED.getKey()));
        assertEquals("1", part.getValues().get(EQKpiEvents.BATTERY_POWER_MODE_CHANGE.getKey()));
    }
}
