/*
 * Defines usage counters that take duration, launch count and six usage percentiles from any
 * AppStatsRecord, each as a one-element list of longs, and return null for other record types.
 * Unlike the throughput counters, none of them checks isDataAvailable(), so every AppStatsRecord
 * yields a value.
 */
package com.v3d.equalcore.internal.services.application.statistics.cube;

import data.DataRecord;
import java.util.ArrayList;
import java.util.List;

import core.MeasureType;
import core.StatisticsCounter;
import core.AppStatsRecord;

/**
 * All the data for usage
 */
abstract class ApplicationsStatisticsValues$Usage {

    /** Counters. Total value for duration */
    static final StatisticsCounter duration = new StatisticsCounter("DURATION", MeasureType.DATA, 0L) {
        @Override
        public List getValues(DataRecord pData) {
            if (pData instanceof AppStatsRecord) {
                return new ArrayList<Long>(1) {{
                    // Any AppStatsRecord produces an entry here, even one whose duration is 0.
                    add((long) ((AppStatsRecord) pData).getDuration());
                }};
            }
            return null;
        }
    };

    /** Counters. Total value for launches */
    static final StatisticsCounter launches = new StatisticsCounter("LAUNCHES", MeasureType.DATA, 0L) {
        @Override
        public List getValues(DataRecord pData) {
            if (pData instanceof AppStatsRecord) {
                return new ArrayList<Long>(1) {{
                    // The launch count is cast to long and reported for every record, including
                    // one with no launches.
                    add((long) ((AppStatsRecord) pData).getLaunchCount());
                }};
            }
            return null;
        }
    };

    /** Counters. Percentiles on application usage */
    static final List usagePercentiles = new ArrayList<StatisticsCounter>() {{
        // Builds six counters, PERCENTILE_USAGE_0 to PERCENTILE_USAGE_5. getUsagePercentiles()
        // must hold at least six elements, and index is a final copy of i so the inner class can
        // capture it.
        for (int i = 0; i < 6; i++) {
            final int index = i;
            add(new StatisticsCounter("PERCENTILE_USAGE_" + i, MeasureType.DATA, 0L) {
                @Override
                public List getValues(DataRecord pData) {
                    if (pData instanceof AppStatsRecord) {
                        return new ArrayList<Long>(1) {{
                            add((long) ((AppStatsRecord) pData).getUsagePercentiles()[index]);
                        }};
                    }
                    return null;
                }
            });
        }
    }};
}
