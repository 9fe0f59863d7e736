/*
 * Supplies the DATE grouping source, which turns a KPI's start date and duration into one
 * timestamp per day. fetchResults splits the span with Column.splitDuration at day granularity and
 * sets each resulting date to local midnight in milliseconds.
 */
package app.kpi3;

import kpi.KpiInterfaceBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Построение списка временных отрезков, на которые разбивается заданный.
 *
 */
public abstract class AggregationPeriods {

    /**
     * Генератор периодов для группировки по дате.
     *
     */
    public static final AbstractDataSource dateGrouping = new AbstractDataSource("DATE", 0L) {

        @Override
        public List fetchResults(DateFilter filter) {
            List<Long> result = new ArrayList<>(1);
            // The filter must actually be a KpiInterfaceBase, since its date and duration drive
            // the split; any other DateFilter throws ClassCastException here.
            KpiInterfaceBase dateKpi = (KpiInterfaceBase) filter;
            for (Date date : (Set<Date>) Column.splitDuration(dateKpi.getDate(), dateKpi.getDuration(), Calendar.DAY_OF_MONTH).keySet()) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                result.add(calendar.getTimeInMillis());
            }
            return result;
        }
    };
}
