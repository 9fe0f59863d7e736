/*
 * Sets up a DataCube table named DataPerformance, passing 32L to the superclass. Rows are keyed by
 * date, quadkey, technology and subscription, and each row holds success, total and tts counts.
 * insertEvent forwards only session, throughput and activity summaries to process, keyed on DATE,
 * and silently ignores every other event type.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import telemetry.ActivitySummary;
import telemetry.SessionSummary;
import telemetry.ThroughputSummary;

public class DataPerformanceTable extends DataCube {
    public DataPerformanceTable(SQLiteDatabase database) {
        super(database, "DataPerformance", 32L);
        List aggregationKeys = new ArrayList(3);
        List aggregates = new ArrayList(3);
        aggregationKeys.add(AggregationKeys.DATE_STRATEGY);
        aggregationKeys.add(AggregationKeys.QUADKEY_STRATEGY);
        aggregationKeys.add(TechnologyAggregation.technologyAggregator);
        aggregationKeys.add(AggregationKeys.SUBSCRIPTION_STRATEGY);
        aggregates.add(SessionAggregates.successCount);
        aggregates.add(SessionAggregates.totalCount);
        aggregates.add(SessionAggregates.ttsCount);
        addColumns(aggregationKeys, aggregates);
    }

    public void insertEvent(DateFilter event) {
        if ((event instanceof SessionSummary) || (event instanceof ThroughputSummary) || (event instanceof ActivitySummary)) {
            process(event, "DATE");
        }
    }
}
