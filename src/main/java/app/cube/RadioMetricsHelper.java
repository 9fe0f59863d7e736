/*
 * Extracts three radio readings (served signal, served quality and SNR) from a radio KPI part into
 * key/value pairs that every cube dimension and aggregate iterates over.
 */
package app.cube;

import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;

import java.util.ArrayList;
import java.util.List;

import pool.MetricValue;

/**
 *
 * Get metric values from the incoming pool event
 */

abstract class RadioMetricsHelper {

    /**
     *
     * Transforms the incoming {@link EQRadioKpiPart} into the metrics defined
     * by {@link CubeDimension.RadioMetric}
     */
     static List<MetricValue<CubeDimension.RadioMetric, Number>> getRadioMetrics(EQRadioKpiPart radioKpiPart) {

        List<MetricValue<CubeDimension.RadioMetric, Number>> metrics = new ArrayList<MetricValue<CubeDimension.RadioMetric, Number>>();

        // A null part yields an empty list, so the dimension and aggregate loops run zero times
        // for that event.
        if (radioKpiPart != null) {
            // Entries are added in RadioMetric order, so positions 0, 1 and 2 match the TYPE
            // ordinals. Values are stored exactly as returned, with no null check.
            metrics.add(new MetricValue<CubeDimension.RadioMetric, Number>(
                    CubeDimension.RadioMetric.SERVED_SIGNAL,
                    radioKpiPart.getRadioKpiPartExtended().getServedSignal()));
            metrics.add(new MetricValue<CubeDimension.RadioMetric, Number>(
                    CubeDimension.RadioMetric.SERVED_QUALITY,
                    radioKpiPart.getRadioKpiPartExtended().getServedQuality()));
            metrics.add(new MetricValue<CubeDimension.RadioMetric, Number>(
                    CubeDimension.RadioMetric.SNR,
                    radioKpiPart.getRadioKpiPartExtended().getSnr()));
        }

        return metrics;
    }
}
