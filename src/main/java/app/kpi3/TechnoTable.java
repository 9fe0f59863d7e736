/*
 * Defines the "Techno" aggregation table, which counts KPI records by network generation. The
 * constructor declares the grouping dimensions and the per-generation metric columns.
 * recordIfRelevant then filters incoming records by type and radio state, and only passes the
 * remaining ones to the inherited processing.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import app.kpi.KpiRecordHandler;
import kpi.KpiInterfaceBase;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import telemetry.ActivitySummary;
import telemetry.CallRecord;
import telemetry.NetworkEvent;
import telemetry.SessionEvent;
import telemetry.SessionSummary;
import telemetry.SignalEvent;
import telemetry.SpeechEvent;
import telemetry.StateEvent;
import telemetry.ThroughputSummary;

public class TechnoTable extends DataCube {

    public TechnoTable(SQLiteDatabase db) {
        super(db, "Techno", 32L);
        List dimensions = new ArrayList<>(2);
        List metrics = new ArrayList<>(4);
        // Rows are grouped by date, quadkey and subscription, in that order.
        dimensions.add(AggregationKeys.DATE_STRATEGY);
        dimensions.add(AggregationKeys.QUADKEY_STRATEGY);
        dimensions.add(AggregationKeys.SUBSCRIPTION_STRATEGY);
        // One metric per generation from 2G to 5G, plus an unknown bucket.
        metrics.add(NetworkClass.NET_2G);
        metrics.add(NetworkClass.NET_3G);
        metrics.add(NetworkClass.NET_4G);
        metrics.add(NetworkClass.NET_5G);
        metrics.add(NetworkClass.NET_UNKNOWN);
        addColumns(dimensions, metrics);
    }

    public void recordIfRelevant(KpiRecordHandler metric) {
        // Any record of a type not listed here is silently ignored.
        if (metric instanceof CallRecord
                || metric instanceof SessionSummary
                || metric instanceof SpeechEvent
                || metric instanceof SignalEvent
                || metric instanceof ThroughputSummary
                || metric instanceof StateEvent
                || metric instanceof SessionEvent
                || metric instanceof NetworkEvent
                || metric instanceof ActivitySummary) {
            KpiInterfaceBase kpi = (KpiInterfaceBase) metric;
            NetworkStatus networkStatus = kpi.getRadioEnd().getNetworkStatus();
            // A null or WIFI technology is never skipped, so a WIFI record taken in airplane mode
            // is still counted.
            EQNetworkGeneration technology = kpi.getAggregatedTechnologyEnd();
            // Skip cellular KPIs recorded while in airplane mode or with an unknown network status
            if (technology != null && !technology.equals(EQNetworkGeneration.WIFI) && networkStatus != null
                    && (networkStatus.equals(NetworkStatus.AIRPLANE) || networkStatus.equals(NetworkStatus.UNKNOWN))) {
                return;
            }
            // Accepted records are handed to the inherited process, keyed on "DATE".
            process(metric, "DATE");
        }
    }
}
