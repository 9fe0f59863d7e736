/*
 * Defines the cube's dimension columns as anonymous AbstractDataSource instances. Each one reads
 * an event and returns a list with one entry per metric from RadioMetricsHelper, so a dimension
 * value is repeated once for each radio metric. An event without radio info gives empty lists, and
 * QUAD_KEY alone returns null instead, when the event has no usable location. TYPE records which
 * metric a row describes through the RadioMetric ordinal.
 */
package app.cube;

import app.kpi3.DateFilter;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import app.kpi.parts.GpsPart;
import app.kpi.parts.SimPart;

import com.v3d.equalcore.internal.kpi.EQKpiBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import kpi.KpiInterfaceBase;
import util.log.Log2;
import pool.MetricValue;
import app.kpi3.AbstractDataSource;
import app.kpi3.TileUtils;

/**
 *
 * {@link CubeDimension} contains the {@link AbstractDataSource}'s cube dimensions
 */

public abstract class CubeDimension {

    /**
     * The different metrics to store for a raw event
     */
    public enum RadioMetric {
        /**
         * TYPE stores the ordinals 0, 1 and 2, so reordering or inserting constants changes the
         * values that get stored.
         */
        SERVED_SIGNAL,
        SERVED_QUALITY,
        SNR
    }

    static final AbstractDataSource dateDimension = new AbstractDataSource("DATE", 0L) {

        @Override
        public List fetchResults(DateFilter event) {

            List values = new ArrayList(1);

            // Metrics are read only to know how many copies of the day value to emit.
            List<MetricValue<RadioMetric, Number>> metrics = RadioMetricsHelper.getRadioMetrics(((EQKpiBase)event).getRadioInfoEnd());

            Date original = ((KpiInterfaceBase) event).getDate();

            // Force reset timestamp to 0h00.00s.000 ms
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(original);
            // The calendar is in UTC, so the fields below are cleared in UTC. Example:
            // 01:30 local at UTC+2 is 23:30 UTC, which maps to the previous day's UTC midnight.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            for (MetricValue<RadioMetric, Number> metric : metrics) {
                // Every entry carries the same UTC-midnight timestamp in milliseconds.
                values.add(calendar.getTimeInMillis());
            }

            return values;

        }

    };

    static final AbstractDataSource subscriptionIdDimension = new AbstractDataSource("SUBSCRIPTION_ID", -1L) {

        @Override
        public List fetchResults(DateFilter event) {

            List values = new ArrayList(1);

            // An event that is not a KpiInterfaceBase gets an empty list, whatever its radio info.
            if (event instanceof KpiInterfaceBase) {
                SimPart simPart = ((KpiInterfaceBase) event).getSim();

                List<MetricValue<RadioMetric, Number>> metrics =
                        RadioMetricsHelper.getRadioMetrics(((EQKpiBase)event).getRadioInfoEnd());

                for (MetricValue<RadioMetric, Number> metric : metrics) {
                    // Falls back to -1, matching the column default, when there is no SIM part or
                    // no subscription id.
                    if (simPart != null && simPart.getSubscriptionId() != null){
                        values.add((long) simPart.getSubscriptionId());
                    } else {
                        values.add(-1L);
                    }
                }
            }

            return values;

        }

    };

    static final AbstractDataSource quadKeyDimension = new AbstractDataSource("QUAD_KEY","") {
        @Override
        public List fetchResults(DateFilter event) {

            List values = new ArrayList(1);

            List<MetricValue<RadioMetric, Number>> metrics = RadioMetricsHelper.getRadioMetrics(((EQKpiBase)event).getRadioInfoEnd());
            GpsPart gpsPart = ((KpiInterfaceBase) event).getLocation();
            // A position within 0.0000001 degrees of 0 on both latitude and longitude counts as no
            // fix, the same as a missing GPS part.
            if (gpsPart != null &&
                    !(Math.abs(gpsPart.getLatitude()) <= 0.0000001 && Math.abs(gpsPart.getLongitude()) <= 0.0000001)){

                String quadKey = TileUtils.latLonToQuadKey(gpsPart.getLatitude(), gpsPart.getLongitude(), 23);

                // The quad key is computed once and then repeated for each metric.
                for (MetricValue<RadioMetric, Number> metric : metrics) {
                    values.add(quadKey);
                }

            } else {
                Log2.debug("CubeHelper", String.format("[%s] Ignoring %s event due to null location. %s", getName(), event.getClass().getSimpleName(), event));
                // Unlike the other dimensions, this returns null rather than an empty list, after
                // logging the event.
                return null;
            }

            return values;

        }
    };


    public static final AbstractDataSource typeDimension = new AbstractDataSource("TYPE", 0L) {

        @Override
        public List fetchResults(DateFilter event) {

            List values = new ArrayList(1);

            List<MetricValue<RadioMetric, Number>> metrics = RadioMetricsHelper.getRadioMetrics(((EQKpiBase)event).getRadioInfoEnd());
            for (MetricValue<RadioMetric, Number> metric : metrics) {
                RadioMetric radioMetric = metric.key;

                // The null check skips metrics without a key, which would leave this list shorter
                // than the others.
                if (radioMetric != null) {
                    values.add((long)radioMetric.ordinal());
                }
            }

            return values;

        }

    };

    public static final AbstractDataSource technoDimension = new AbstractDataSource("TECHNO", 0L) {

        @Override
        public List fetchResults(DateFilter event) {

            List values = new ArrayList(1);

            List<MetricValue<RadioMetric, Number>> metrics = RadioMetricsHelper.getRadioMetrics(((EQKpiBase)event).getRadioInfoEnd());
            EQNetworkGeneration aggretagedTechno = ((KpiInterfaceBase) event).getAggregatedTechnologyEnd();

            for (MetricValue<RadioMetric, Number> metric : metrics) {
                // An unknown aggregated technology still gets a null entry, so the list keeps one
                // slot per metric. Otherwise the stored value is the EQNetworkGeneration ordinal.
                if (aggretagedTechno != null) {
                    values.add((long)aggretagedTechno.ordinal());
                } else {
                    values.add(null);
                }
            }

            return values;

        }

    };


}
