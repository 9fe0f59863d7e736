/*
 * Defines a cube stored under the name "Coverage" that totals data-session durations. The
 * constructor registers three grouping keys (date, techno-bearer and subscription) and one summed
 * duration column. onEvent passes only sessions whose service is TBM_BEARER_AGG and whose SIM is
 * present to the inherited process step, keyed on the "DATE" column.
 */
package app.kpi3;

import event.KpiEvent;
import telemetry.DataSessionEvent;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import app.provider2.ProtocolType;
public class CoverageKpi extends DataCube {

    public CoverageKpi(SQLiteDatabase sQLiteDatabase) {
        super(sQLiteDatabase, "Coverage", 32L);

        // The grouping keys, in this order, and the summed duration column are registered together
        // in one addColumns call.
        List dataAnalyzer = new ArrayList<>(3);
        List summers = new ArrayList<>(1);
        dataAnalyzer.add(AggregationKeys.DATE_STRATEGY);
        dataAnalyzer.add(TechnoBearer.TECHNO_BEARER);
        dataAnalyzer.add(AggregationKeys.SUBSCRIPTION_STRATEGY);
        summers.add(DurationKpi.durationKpi);
        addColumns(dataAnalyzer, summers);
    }

    public void onEvent(KpiEvent kpiEvent) {
        if (kpiEvent instanceof DataSessionEvent) {
            DataSessionEvent dataSessionEvent = (DataSessionEvent) kpiEvent;
            // Events of any other type, sessions of any other service, and sessions with an ABSENT
            // SIM are dropped without effect.
            if ((dataSessionEvent.getService() == ProtocolType.TBM_BEARER_AGG) && (dataSessionEvent.getSim().getStatus() != EQSimStatus.ABSENT)) {
                process(dataSessionEvent, "DATE");
            }
        }
    }
}
