/*
 * Acts as a KPI filter that also fills in custom data: every EQKpiBase passing through gets a
 * custom part, created when absent, which the held writer then fills, and the KPI is accepted.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;

import util.log.Log2;

public class CustomKpiPartEnricher extends KpiFilter2 {

    private final KpiProviderHost2 customDataWriter;

    public CustomKpiPartEnricher(KpiProviderHost2 customDataWriter) {
        this.customDataWriter = customDataWriter;
    }

    @Override
    public boolean accepts(EQKpiInterface kpi) {
        // Other KPI types are rejected untouched, and nothing is logged for them.
        if (!(kpi instanceof EQKpiBase)) {
            return false;
        }
        Log2.debug("ACME-CUSTOM-DATA", "BEGIN");

        EQKpiBase v3dKpi = (EQKpiBase) kpi;
        EQCustomKpiPart customPart = v3dKpi.getCustomKpiPart();
        // Creating and attaching the part first means fillKpi always receives a non-null part that
        // is already linked to the KPI.
        if (customPart == null) {
            customPart = new EQCustomKpiPart();
            v3dKpi.setCustomKpiPart(customPart);
        }
        customDataWriter.fillKpi(customPart);

        return true;
    }
}
