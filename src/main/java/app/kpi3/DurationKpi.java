/*
 * Holds one shared summed column, DURATION, whose values are added as longs starting from zero.
 */
package app.kpi3;

import kpi.KpiInterfaceBase;

import java.util.ArrayList;
import java.util.List;

abstract class DurationKpi {
    public static final FormattedSource durationKpi = new FormattedSource("DURATION", ExpressionOperators.ADD_LONG, 0L) {
        public List fetchItems(DateFilter dateFilter) {
            List list = new ArrayList(1);
            // The filter passed in must also be a KpiInterfaceBase, or this cast throws
            // ClassCastException.
            KpiInterfaceBase dateKpi = (KpiInterfaceBase) dateFilter;
            list.addAll(Column.splitDuration(dateKpi.getDate(), dateKpi.getDuration(), 5).values());
            return list;
        }
    };
}
