package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import static org.junit.Assert.assertEquals;

import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;

import org.junit.Test;

import cell.CellInfoType;
import fr.v3d.model.proto.RadioEnd;

/** A radio part goes out in a KPI's protocol buffer and comes back the same. */
public class RadioEndPojoAdapterTest {

    @Test
    public void radioPartSurvivesTheProtocolBuffer() throws Exception {
        EQRadioKpiPart part = new EQRadioKpiPart();
        part.setDataState(EQDataStatus.SUSPENDED);
        part.setSource(CellInfoType.CELL_LOCATION);
        part.setMcc(208);
        part.setMnc(20);
        part.setLac(1234);

        RadioEndPojoAdapter adapter = new RadioEndPojoAdapter();
        byte[] bytes = RadioEnd.ADAPTER.encode(adapter.generateProtocolBufferFromKpi(part));
        EQRadioKpiPart back = adapter.generateKpiFromProtocolBuffer(RadioEnd.ADAPTER.decode(bytes));

        assertEquals(EQDataStatus.SUSPENDED, back.getDataState());
        assertEquals(Integer.valueOf(CellInfoType.CELL_LOCATION.ordinal()), back.getProtoSource());
        assertEquals(Integer.valueOf(208), back.getProtoMcc());
        assertEquals(Integer.valueOf(1234), back.getLac());
    }
}
