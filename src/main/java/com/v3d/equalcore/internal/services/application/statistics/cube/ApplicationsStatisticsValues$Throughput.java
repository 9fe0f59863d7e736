/*
 * Defines static counters that each read one figure from an AppStatsRecord and return it as a
 * one-element list of longs, or null when the record is of another type or fails the counter's
 * filter. Every counter here requires isDataAvailable(). The screen-on pair also requires
 * isScreenOn(), and the activity-time pair requires a positive volume in the same direction. Two
 * lists build ten counters each, and each of those reads a fixed slot of the download or upload
 * percentile array. Every counter passes 0L as its third constructor argument.
 */
package com.v3d.equalcore.internal.services.application.statistics.cube;

import data.DataRecord;
import java.util.ArrayList;
import java.util.List;

import core.MeasureType;
import core.StatisticsCounter;
import core.AppStatsRecord;

/**
 * All the data for throughput
 */
public abstract class ApplicationsStatisticsValues$Throughput {

    /** Counters. Downloaded volume while the screen is on */
    static final StatisticsCounter screenOnDownloadedVolume = new StatisticsCounter("SCREEN_ON_DOWNLOADED_VOLUME", MeasureType.DATA, 0L) {
        // Returns null rather than an empty list when the record is not an AppStatsRecord, has no
        // data, or was taken with the screen off, so a filtered record yields no value at all.
        @Override
        public List getValues(DataRecord pData) {
            if (pData instanceof AppStatsRecord) {
                AppStatsRecord record = (AppStatsRecord) pData;
                if (record.isDataAvailable() && record.isScreenOn()) {
                    // Double-brace initialisation: an anonymous ArrayList subclass with capacity 1
                    // whose initialiser adds the single volume.
                    return new ArrayList<Long>(1) {{
                        add(((AppStatsRecord) pData).getDownloadedVolume());
                    }};
                }
            }
            return null;
        }
    };

    /** Counters. Uploaded volume while the screen is on */
    static final StatisticsCounter screenOnUploadedVolume = new StatisticsCounter("SCREEN_ON_UPLOADED_VOLUME", MeasureType.DATA, 0L) {
        @Override
        public List getValues(DataRecord pData) {
            if (pData instanceof AppStatsRecord) {
                AppStatsRecord record = (AppStatsRecord) pData;
                if (record.isDataAvailable() && record.isScreenOn()) {
                    return new ArrayList<Long>(1) {{
                        add(((AppStatsRecord) pData).getUploadedVolume());
                    }};
                }
            }
            return null;
        }
    };

    /** Counters. Total value for downloaded volume */
    static final StatisticsCounter downloadedVolume = new StatisticsCounter("VOLUME_DOWNLOADED", MeasureType.DATA, 0L) {
        @Override
        public List getValues(DataRecord pData) {
            // Unlike the screen-on counters, this one ignores screen state, so a record counted by
            // screenOnDownloadedVolume also yields a value here.
            if (pData instanceof AppStatsRecord && ((AppStatsRecord) pData).isDataAvailable()) {
                return new ArrayList<Long>(1) {{
                    add(((AppStatsRecord) pData).getDownloadedVolume());
                }};
            }
            return null;
        }
    };

    /** Counters. Total value for maximum download throughput */
    static final StatisticsCounter maximumDownloadThroughput = new StatisticsCounter("MAXIMUM_DOWNLOAD_THROUGHPUT", MeasureType.TIME, 0L) {
        @Override
        public List getValues(DataRecord pData) {
            if (pData instanceof AppStatsRecord && ((AppStatsRecord) pData).isDataAvailable()) {
                return new ArrayList<Long>(1) {{
                    // The throughput goes through Double and longValue(), which drops the
                    // fraction: 12.9 becomes 12 and -0.5 becomes 0.
                    add(Double.valueOf(((AppStatsRecord) pData).getMaxDownloadThroughput()).longValue());
                }};
            }
            return null;
        }
    };

    /** Counters. Total value for uploaded volume */
    static final StatisticsCounter uploadedVolume = new StatisticsCounter("VOLUME_UPLOADED", MeasureType.DATA, 0L) {
        @Override
        public List getValues(DataRecord pData) {
            if (pData instanceof AppStatsRecord && ((AppStatsRecord) pData).isDataAvailable()) {
                return new ArrayList<Long>(1) {{
                    add(((AppStatsRecord) pData).getUploadedVolume());
                }};
            }
            return null;
        }
    };

    /** Counters. Total value for maximum upload throughput */
    static final StatisticsCounter maximumUploadThroughput = new StatisticsCounter("MAXIMUM_UPLOAD_THROUGHPUT", MeasureType.TIME, 0L) {
        @Override
        public List getValues(DataRecord pData) {
            if (pData instanceof AppStatsRecord && ((AppStatsRecord) pData).isDataAvailable()) {
                return new ArrayList<Long>(1) {{
                    // Same truncation as the download maximum, so 7.99 is reported as 7.
                    add(Double.valueOf(((AppStatsRecord) pData).getMaxUploadThroughput()).longValue());
                }};
            }
            return null;
        }
    };

    /**
     * Yields the download activity time only for records with data whose downloaded volume is
     * above zero. A record with 0 bytes downloaded gives null even if it reports an activity time.
     */
    static final StatisticsCounter downloadActivityTime = new StatisticsCounter("DOWNLOAD_DATA_ACTIVITY_TIME", MeasureType.DATA, 0L) {

        @Override
        public List getValues(DataRecord pData) {
            if (pData instanceof AppStatsRecord) {
                AppStatsRecord record = (AppStatsRecord) pData;
                if (record.isDataAvailable() && record.getDownloadedVolume() > 0) {
                    return new ArrayList<Long>(1) {{
                        add(((AppStatsRecord) pData).getDownloadActivityTime());
                    }};
                }
            }
            return null;
        }
    };

    static final StatisticsCounter uploadActivityTime = new StatisticsCounter("UPLOAD_DATA_ACTIVITY_TIME", MeasureType.DATA, 0L) {
        @Override
        public List getValues(DataRecord pData) {
            if (pData instanceof AppStatsRecord) {
                AppStatsRecord record = (AppStatsRecord) pData;
                // Upload mirror of the download rule: a getUploadedVolume() of 0 or less gives
                // null whatever getUploadActivityTime() holds.
                if (record.isDataAvailable() && record.getUploadedVolume() > 0) {
                    return new ArrayList<Long>(1) {{
                        add(((AppStatsRecord) pData).getUploadActivityTime());
                    }};
                }
            }
            return null;
        }
    };

    /** Counters. Percentiles on download bandwidth limits */
    static final List downloadPercentiles = new ArrayList<StatisticsCounter>() {{
        // Builds ten counters, PERCENTILE_DOWNLOAD_0 to PERCENTILE_DOWNLOAD_9. The loop variable i
        // changes on each pass, so it is copied to the final index that the inner class can
        // capture.
        for (int i = 0; i < 10; i++) {
            final int index = i;
            add(new StatisticsCounter("PERCENTILE_DOWNLOAD_" + i, MeasureType.DATA, 0L) {
                @Override
                public List getValues(DataRecord pData) {
                    if (pData instanceof AppStatsRecord && ((AppStatsRecord) pData).isDataAvailable()) {
                        return new ArrayList<Long>(1) {{
                            // Reads slot index on each call, so counter PERCENTILE_DOWNLOAD_3
                            // reports element [3]. getDownloadPercentiles() must hold at least ten
                            // elements, or the counters past its length throw
                            // ArrayIndexOutOfBoundsException.
                            add((long) ((AppStatsRecord) pData).getDownloadPercentiles()[index]);
                        }};
                    }
                    return null;
                }
            });
        }
    }};
    /** Counters. Percentiles on upload bandwidth limits */
    static final List uploadPercentiles = new ArrayList<StatisticsCounter>() {{
        // Same ten-slot construction for upload, named PERCENTILE_UPLOAD_0 to PERCENTILE_UPLOAD_9,
        // with the same ten-element requirement on getUploadPercentiles().
        for (int i = 0; i < 10; i++) {
            final int index = i;
            add(new StatisticsCounter("PERCENTILE_UPLOAD_" + i, MeasureType.DATA, 0L) {
                @Override
                public List getValues(DataRecord pData) {
                    if (pData instanceof AppStatsRecord && ((AppStatsRecord) pData).isDataAvailable()) {
                        return new ArrayList<Long>(1) {{
                            add((long) ((AppStatsRecord) pData).getUploadPercentiles()[index]);
                        }};
                    }
                    return null;
                }
            });
        }
    }};
}
