/*
 * Reduces a list of time buckets to the distinct periods they give, kept in the order in which
 * each first appears. Period2 is an immutable pair of millisecond values with value equality, and
 * that equality is what lets mergePeriods drop duplicates.
 */
package app.stats;

import java.util.ArrayList;

import app.kpi3.Collector;

class PeriodMerger {
    private Period2 toPeriod(Collector.TimeRange bucket) {
        return new Period2(bucket.getEndTime(), bucket.getStartTime());
    }

    /**
     * Null buckets are skipped, and an empty list gives an empty result; because duplicates are
     * found with contains, three buckets that share the same two times produce a single Period2.
     */
    ArrayList<Period2> mergePeriods(ArrayList<Collector.TimeRange> buckets) {
        ArrayList<Period2> periods = new ArrayList<>();
        for (Collector.TimeRange bucket : buckets) {
            if (bucket != null) {
                Period2 period = toPeriod(bucket);
                if (!periods.contains(period)) {
                    periods.add(period);
                }
            }
        }

        return periods;
    }

    static class Period2 {
        private final long startInMillis;
        private final long endInMillis;

        public Period2(long startInMillis, long endInMillis) {
            this.startInMillis = startInMillis;
            this.endInMillis = endInMillis;
        }

        long getEndInMillis() {
            return endInMillis;
        }

        long getStartInMillis() {
            return startInMillis;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Period2 period2 = (Period2)o;

            if (startInMillis != period2.startInMillis) {
                return false;
            }
            return endInMillis == period2.endInMillis;

        }

        /**
         * Folds the high 32 bits of each long into its low 32 bits and combines the two with the
         * factor 31, consistent with equals on both fields.
         */
        @Override
        public int hashCode() {
            int result = (int)(startInMillis ^ (startInMillis >>> 32));
            result = 31 * result + (int)(endInMillis ^ (endInMillis >>> 32));
            return result;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Period{");
            sb.append("startInMillis=").append(startInMillis);
            sb.append(", endInMillis=").append(endInMillis);
            sb.append('}');
            return sb.toString();
        }
    }
}
