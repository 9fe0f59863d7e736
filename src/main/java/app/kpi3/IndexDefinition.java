package app.kpi3;

import kpi.KpiInterfaceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The DAT cube's measures, one value per hourly slice of a data session, in step with
 * UsageColumns' rows: the time spent in the slice (summed as DAT_DURATION_NAME by
 * DatAggregateTable) and the count of sessions that cover it.
 */
abstract class IndexDefinition extends HourlySlices {

    static final FormattedSource DATE_INDEX = new FormattedSource("DAT_DURATION_NAME", ExpressionOperators.ADD_LONG, 0L) {
        @Override
        public List fetchItems(DateFilter dateFilter) {
            List<Object> durations = new ArrayList<>();
            for (DurationBucket bucket : (List<DurationBucket>) splitIntoHours((KpiInterfaceBase) dateFilter)) {
                durations.add(bucket.getDuration());
            }
            return durations;
        }
    };

    static final FormattedSource SLOT_ID_INDEX = new FormattedSource("DAT_COUNT_NAME", ExpressionOperators.ADD_LONG, 0L) {
        @Override
        public List fetchItems(DateFilter dateFilter) {
            List<Object> counts = new ArrayList<>();
            for (Object bucket : splitIntoHours((KpiInterfaceBase) dateFilter)) {
                counts.add(1L);
            }
            return counts;
        }
    };
}
