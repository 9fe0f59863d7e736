/*
 * Defines the two aggregate columns of the radio cube. Each one turns an event into one value per
 * radio metric from RadioMetricsHelper, so its list lines up with the dimension lists, which are
 * built the same way. SUM keeps each metric value as a double, and TOTAL marks with 1 or 0 whether
 * that metric had a value.
 */
package app.cube;

import app.kpi3.DateFilter;
import com.v3d.equalcore.internal.kpi.EQKpiBase;

import java.util.ArrayList;
import java.util.List;

import pool.MetricValue;
import app.kpi3.ExpressionOperators;
import app.kpi3.FormattedSource;
abstract class AggregateFunctions {

    static final FormattedSource sumAggregator = new FormattedSource("SUM", ExpressionOperators.ADD_DOUBLE, 0.0) {

        @Override
        public List fetchItems(DateFilter event) {


            List items = new ArrayList(1);

            List<MetricValue<CubeDimension.RadioMetric, Number>> metrics = RadioMetricsHelper.getRadioMetrics(((EQKpiBase) event).getRadioInfoEnd());

            for (MetricValue<CubeDimension.RadioMetric, Number> metric : metrics) {
                Number value = metric.value;
                // A missing metric stays null in its slot rather than being dropped, which keeps
                // positions aligned with the other columns.
                items.add((value != null ? value.doubleValue() : null));
            }

            return items;

        }
    };

    static final FormattedSource totalAggregator = new FormattedSource("TOTAL", ExpressionOperators.ADD_LONG, 0L) {

        @Override
        public List fetchItems(DateFilter event) {

            List items = new ArrayList(1);

            List<MetricValue<CubeDimension.RadioMetric, Number>> metrics = RadioMetricsHelper.getRadioMetrics(((EQKpiBase) event).getRadioInfoEnd());

            for (MetricValue<CubeDimension.RadioMetric, Number> metric : metrics) {
                // A null value yields 0L, and any reported value, including zero, yields 1L.
                items.add((metric.value != null ? 1L : 0L));
            }

            return items;

        }
    };


}
