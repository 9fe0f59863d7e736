/*
 * Defines counters that split an AppStatsRecord's upload and download volumes by foreground state,
 * and also report its measure duration and parsing method, each as a one-element list of longs or
 * null. A foreground state of 2 routes volumes to the foreground pair, and any other value routes
 * them to the background pair. Each record's volume in each direction therefore lands in exactly
 * one of the two. None of these counters checks isDataAvailable().
 */
package com.v3d.equalcore.internal.services.application.statistics.cube;

import data.DataRecord;
import java.util.ArrayList;
import java.util.List;

import core.MeasureType;
import core.StatisticsCounter;
import core.AppStatsRecord;

/**
 * All the data for volume
 */
abstract class ApplicationsStatisticsValues$Volume {

    /** Counters. Total value for uploaded foreground volume */
    static final StatisticsCounter uploadedForegroundVolume = new StatisticsCounter("UPLOADED_FOREGROUND_VOLUME", MeasureType.DATA, 0L) {
        @Override
        public List getValues(DataRecord pData) {
            // Only state 2 counts as foreground; the background counters use the exact complement
            // of this test.
            if (pData instanceof AppStatsRecord && ((AppStatsRecord) pData).getForegroundState() == 2) {
                return new ArrayList<Long>(1) {{
                    add(((AppStatsRecord) pData).getUploadedVolume());
                }};
            }
            return null;
        }
    };

    /** Counters. Total value for downloaded foreground volume */
    static final StatisticsCounter downloadedForegroundVolume = new StatisticsCounter("DOWNLOADED_FOREGROUND_VOLUME", MeasureType.DATA, 0L) {
        @Override
        public List getValues(DataRecord pData) {
            if (pData instanceof AppStatsRecord && ((AppStatsRecord) pData).getForegroundState() == 2) {
                return new ArrayList<Long>(1) {{
                    add(((AppStatsRecord) pData).getDownloadedVolume());
                }};
            }
            return null;
        }
    };

    /** Counters. Total value for uploaded background  volume */
    static final StatisticsCounter uploadedBackgroundVolume = new StatisticsCounter("UPLOADED_BACKGROUND_VOLUME", MeasureType.DATA, 0L) {
        @Override
        public List getValues(DataRecord pData) {
            // The != 2 test covers every other state value. For any AppStatsRecord, exactly one of
            // the foreground and background upload counters returns its volume.
            if (pData instanceof AppStatsRecord && ((AppStatsRecord) pData).getForegroundState() != 2) {
                return new ArrayList<Long>(1) {{
                    add(((AppStatsRecord) pData).getUploadedVolume());
                }};
            }
            return null;
        }
    };

    /** Counters. Total value for downloaded background  volume */
    static final StatisticsCounter downloadedBackgroundVolume = new StatisticsCounter("DOWNLOADED_BACKGROUND_VOLUME", MeasureType.DATA, 0L) {
        @Override
        public List getValues(DataRecord pData) {
            if (pData instanceof AppStatsRecord && ((AppStatsRecord) pData).getForegroundState() != 2) {
                return new ArrayList<Long>(1) {{
                    add(((AppStatsRecord) pData).getDownloadedVolume());
                }};
            }
            return null;
        }
    };

    /** Counters. Data provider measure time */
    static final StatisticsCounter measureTime = new StatisticsCounter("MEASURE_TIME", MeasureType.TIME, 0L) {
        @Override
        public List getValues(DataRecord pData) {
            if (pData instanceof AppStatsRecord) {
                return new ArrayList<Long>(1) {{
                    AppStatsRecord record = (AppStatsRecord) pData;
                    // Duration is end minus start, taken as is: a start of 1000 and an end of 4500
                    // give 3500, in whatever unit the record stores its times.
                    add(record.getMeasureEnd() - record.getMeasureStart());
                }};
            }
            return null;
        }
    };

    /** Parsing method used, skipped when unknown (-1) */
    static final StatisticsCounter parsingMethod = new StatisticsCounter("PARSING_METHOD", MeasureType.PARSING, -1L) {
        @Override
        public List getValues(DataRecord pData) {
            // Only -1 is filtered out; any other method value, 0 included, is reported. The
            // constructor also receives -1L here, where the other counters pass 0L.
            if (pData instanceof AppStatsRecord && ((AppStatsRecord) pData).getParsingMethod() != -1) {
                return new ArrayList<Long>(1) {{
                    add((long) ((AppStatsRecord) pData).getParsingMethod());
                }};
            }
            return null;
        }
    };
}
