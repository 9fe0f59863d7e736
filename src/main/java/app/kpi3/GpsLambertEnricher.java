/*
 * KPI filter that, for an EQKpiBase with a valid GPS part, converts latitude, longitude and
 * altitude through GeodeticConverter. It writes the first two results into the custom double slots
 * of the KPI's custom part, creating that part if it is absent. accepts returns true only when
 * those values were written; other KPI types, missing or invalid GPS, and a result whose length is
 * not three all give false.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import util.log.Log2;

public class GpsLambertEnricher extends KpiFilter2 {


    @Override
    public boolean accepts(EQKpiInterface kpi) {

        // Check if the given KPI is an instance of EQKpiBase
        if (kpi instanceof EQKpiBase) {
            Log2.d("ACME-LAMBERT", "BEGIN");
            EQKpiBase kpiBase = (EQKpiBase) kpi;

            EQGpsKpiPart eqGpsKpiPart = kpiBase.getGpsInfos();
            if (eqGpsKpiPart == null || !eqGpsKpiPart.isValid()) {
                Log2.d("ACME-LAMBERT", "NO GPS");
                return false;
            }
            Log2.d("ACME-LAMBERT", "DOING");
            double lat = eqGpsKpiPart.getLatitude();
            double lng = eqGpsKpiPart.getLongitude();
            double alt = eqGpsKpiPart.getAltitude();

            double[] LambertValues = GeodeticConverter.convert(lat, lng, alt);
            // Only a three-element result is used, and its third value is not stored.
            if (LambertValues.length == 3) {
                EQCustomKpiPart EQCustomKpi = kpiBase.getCustomKpiPart();
                if (EQCustomKpi == null) {
                    EQCustomKpi = new EQCustomKpiPart();
                    kpiBase.setCustomKpiPart(EQCustomKpi);
                }
                EQCustomKpi.setCustomDouble1(LambertValues[0]);
                EQCustomKpi.setCustomDouble2(LambertValues[1]);
            } else {
                return false;
            }
            return true;
        }
        return false;
    }
}
