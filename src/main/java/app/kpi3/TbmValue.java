package app.kpi3;

import kpi.KpiInterfaceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The RAT cube's measures, one value per hourly slice of a session, in step with KpiDimension's
 * rows: the time spent in the slice (summed as RAT_DURATION_NAME by TbmRatStore) and the count of
 * sessions that cover it.
 */
abstract class TbmValue extends HourlySlices {

    static final FormattedSource firstValue = new FormattedSource("RAT_DURATION_NAME", ExpressionOperators.ADD_LONG, 0L) {
        @Override
        public List fetchItems(DateFilter dateFilter) {
            List<DurationBucket> durationBuckets = splitIntoHours((KpiInterfaceBase) dateFilter);
            List<Object> durations = new ArrayList<>(durationBuckets.size());
            for (DurationBucket bucket : durationBuckets) {
                durations.add(bucket.getDuration());
            }
            return durations;
        }
    };

    static final FormattedSource secondValue = new FormattedSource("RAT_COUNT_NAME", ExpressionOperators.ADD_LONG, 0L) {
        @Override
        public List fetchItems(DateFilter dateFilter) {
            List<DurationBucket> durationBuckets = splitIntoHours((KpiInterfaceBase) dateFilter);
            List<Object> counts = new ArrayList<>(durationBuckets.size());
            for (int i = 0; i < durationBuckets.size(); ++i) {
                counts.add(1L);
            }
            return counts;
        }
    };
}
