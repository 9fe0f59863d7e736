/*
 * Defines usage metric sources read from each CubeInsertionModel: use duration, launch count and
 * six usage-percentile buckets. Each returns a one-element list of Long combined with ADD_LONG, or
 * null for any other DateFilter.
 */
package stats.metrics;

import java.util.ArrayList;
import java.util.List;

import app.kpi3.CubeInsertionModel;
import app.kpi3.DateFilter;
import app.kpi3.ExpressionOperators;
import app.kpi3.FormattedSource;

abstract class UsageMetrics {

    static final FormattedSource DURATION;
    static final FormattedSource LAUNCHES;

    static final List<FormattedSource> USAGE_PERCENTILES;

    static {

        DURATION = new FormattedSource<Long>("DURATION", ExpressionOperators.ADD_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {
                if (item instanceof CubeInsertionModel) {
                    return new ArrayList<Long>(1) {{
                        // Widened to long before boxing so the list holds Long.
                        add((long) ((CubeInsertionModel) item).getUseDuration());
                    }};
                }
                return null;
            }
        };
        LAUNCHES = new FormattedSource<Long>("LAUNCHES", ExpressionOperators.ADD_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {

                if (item instanceof CubeInsertionModel) {
                    return new ArrayList<Long>(1) {{
                        add((long) ((CubeInsertionModel) item).getLaunches());
                    }};
                }

                return null;
            }
        };
        USAGE_PERCENTILES = new ArrayList<FormattedSource>() {{
            // Six buckets named PERCENTILE_USAGE_0 to PERCENTILE_USAGE_5; the record's usage
            // percentile array must have at least six entries or the read throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < 6; ++i) {
                // Copies the loop counter into a final local, since the anonymous class can only
                // capture an effectively final value; each source keeps its own bucket index.
                final int bucket = i;
                add(new FormattedSource<Long>("PERCENTILE_USAGE_" + i, ExpressionOperators.ADD_LONG, 0L) {
                    @Override
                    public List<Long> fetchItems(DateFilter item) {
                        if (item instanceof CubeInsertionModel) {
                            return new ArrayList<Long>(1) {{
                                add((long)((CubeInsertionModel) item).getUsagePercentile()[bucket]);
                            }};
                        }
                        return null;
                    }
                });
            }
        }};
    }
}
