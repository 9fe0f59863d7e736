package com.v3d.equalcore.internal.kpi.part;

import static org.junit.Assert.assertEquals;

import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.NetworkPojoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.v3d.model.proto.Kpi;

/**
 * The time a KPI spent on each network, counted from the network changes, survives the spool:
 * written into the Kpi message, encoded, decoded and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTimeSpoolTest {

    @Test
    public void timesPerBearerAndHandoversAreSpooledAndReadBack() throws Exception {
        EQNetworkKpiPart part = new EQNetworkKpiPart(EQPriorirtyAggregate.BEARER);
        // The bearer is LTE while the technology is HSPA: with BEARER, the time goes to 4G.
        part.addEvent(EQNetworkType.LTE, EQNetworkType.HSPA, 0L);
        part.addEvent(EQNetworkType.UMTS, EQNetworkType.UMTS, 1000L);
        part.addEvent(EQNetworkType.WIFI, EQNetworkType.WIFI, 4000L);
        part.computeTimeValues();

        Kpi kpi = new Kpi.Builder().kpi_type("NETSTAT")
                .network(new NetworkPojoAdapter().generateProtocolBufferFromKpi(part)).build();
        Kpi spooled = Kpi.ADAPTER.decode(Kpi.ADAPTER.encode(kpi));
        EQNetworkKpiPart readBack = new NetworkPojoAdapter().generateKpiFromProtocolBuffer(spooled.network);

        assertEquals(Long.valueOf(1000L), readBack.get4GTimeValue());
        assertEquals(Long.valueOf(3000L), readBack.get3GTimeValue());
        assertEquals(Long.valueOf(0L), readBack.getWifiTimeValue());
        assertEquals(Long.valueOf(4000L), readBack.getCellularTimeValue());
        assertEquals(Integer.valueOf(1), readBack.getIshoNumber());
    }
}
