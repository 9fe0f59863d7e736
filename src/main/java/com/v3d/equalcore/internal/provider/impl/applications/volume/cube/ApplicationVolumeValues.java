/*
 * Holds the twenty-nine counters that ApplicationVolumeCube passes to init. These cover byte
 * totals, duration, earliest start, peak throughputs, per-percentile record counts for download
 * and upload, data-activity time and the parsing method. Each counter's extract returns a
 * single-element list when the record contributes and null otherwise, and each is tagged with a
 * MeasureType of SUM, MIN, MAX or LAST. Duration is end time minus start time, and the
 * throughput-based counters pass bytes and that duration to MathUtils.throughput.
 */
package com.v3d.equalcore.internal.provider.impl.applications.volume.cube;

import data.DataRecord;
import java.util.ArrayList;
import java.util.List;

import core.MathUtils;
import core.MeasureType;
import core.PercentileChecker;
import core.StatisticsCounter;
import core.VolumeRecord;

/**
 * Abstract with only static fields, so it cannot be instantiated directly and serves as a holder.
 */
abstract class ApplicationVolumeValues {
    static final StatisticsCounter uploadedVolumeValue = new StatisticsCounter("UPLOADED_VOLUME", MeasureType.SUM, 0L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<Long>(1) {{
                    add(((VolumeRecord) rawRecord).getUploadedBytes());
                }};
            }

            return null;
        }
    };
    static final StatisticsCounter downloadedVolumeValue = new StatisticsCounter("DOWNLOADED_VOLUME", MeasureType.SUM, 0L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<Long>(1) {{
                    add(((VolumeRecord) rawRecord).getDownloadedBytes());
                }};
            }

            return null;
        }
    };
    static final StatisticsCounter durationValue = new StatisticsCounter("DURATION", MeasureType.SUM, 0L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<Long>(1) {{
                    VolumeRecord record = (VolumeRecord) rawRecord;
                    // A record running from 1,000 to 4,500 contributes 3,500.
                    add(record.getEndTime() - record.getStartTime());
                }};
            }

            return null;
        }
    };
    /**
     * Tagged MIN and fed with each record's start time.
     */
    static final StatisticsCounter beginDateValue = new StatisticsCounter("BEGIN_DATE", MeasureType.MIN, 0L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<Long>(1) {{
                    add(((VolumeRecord) rawRecord).getStartTime());
                }};
            }

            return null;
        }
    };
    static final StatisticsCounter maxThroughputDlValue = new StatisticsCounter("MAX_THROUGHPUT_DL", MeasureType.MAX, 0L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<Long>(1) {{
                    VolumeRecord record = (VolumeRecord) rawRecord;
                    // Double.longValue drops the fraction, so a throughput of 1234.9 is stored as
                    // 1234.
                    add(Double.valueOf(MathUtils.throughput(Long.valueOf(record.getDownloadedBytes()), Long.valueOf(record.getEndTime() - record.getStartTime()))).longValue());
                }};
            }

            return null;
        }
    };
    static final StatisticsCounter maxThroughputUlValue = new StatisticsCounter("MAX_THROUGHPUT_UL", MeasureType.MAX, 0L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<Long>(1) {{
                    VolumeRecord record = (VolumeRecord) rawRecord;
                    // Same conversion as the download counter, using uploaded bytes.
                    add(Double.valueOf(MathUtils.throughput(Long.valueOf(record.getUploadedBytes()), Long.valueOf(record.getEndTime() - record.getStartTime()))).longValue());
                }};
            }

            return null;
        }
    };
    static final List<StatisticsCounter> percentileDownloadValues = new ArrayList<StatisticsCounter>() {{
        // Creates ten counters, PERCENTILE_DOWNLOAD_0 through PERCENTILE_DOWNLOAD_9, one per index
        // passed to the checker.
        for (int i = 0; i < 10; i++) {
            // The loop variable changes each pass, so it is copied into a final local that the
            // anonymous counter can capture.
            final int percentile = i;
            add(new StatisticsCounter("PERCENTILE_DOWNLOAD_" + i, MeasureType.SUM, 0L) {
                @Override
                public List<Long> extract(DataRecord rawRecord) {
                    if (rawRecord instanceof VolumeRecord) {
                        VolumeRecord record = (VolumeRecord) rawRecord;
                        double throughput = MathUtils.throughput(record.getDownloadedBytes(), record.getEndTime() - record.getStartTime());

                        // A fresh PercentileChecker is built on every call. When it accepts this
                        // index the record adds 1, so the SUM-tagged total counts matching
                        // records; otherwise null means the record adds nothing. A record the
                        // checker accepts for index 3 adds 1 to PERCENTILE_DOWNLOAD_3.
                        if (new PercentileChecker().isDownloadPercentile(percentile, throughput)) {
                            return new ArrayList<Long>(1) {{
                                add(1L);
                            }};
                        }
                    }
                    return null;
                }
            });
        }
    }};
    static final List<StatisticsCounter> percentileUploadValues = new ArrayList<StatisticsCounter>() {{
        // Mirrors the download list with uploaded bytes and isUploadPercentile, producing
        // PERCENTILE_UPLOAD_0 to PERCENTILE_UPLOAD_9.
        for (int i = 0; i < 10; i++) {
            final int percentile = i;
            add(new StatisticsCounter("PERCENTILE_UPLOAD_" + i, MeasureType.SUM, 0L) {
                @Override
                public List<Long> extract(DataRecord rawRecord) {
                    if (rawRecord instanceof VolumeRecord) {
                        VolumeRecord record = (VolumeRecord) rawRecord;
                        double throughput = MathUtils.throughput(record.getUploadedBytes(), record.getEndTime() - record.getStartTime());

                        if (new PercentileChecker().isUploadPercentile(percentile, throughput)) {
                            return new ArrayList<Long>(1) {{
                                add(1L);
                            }};
                        }
                    }
                    return null;
                }
            });
        }
    }};
    static final StatisticsCounter downloadActivityTimeValue = new StatisticsCounter("DOWNLOAD_DATA_ACTIVITY_TIME", MeasureType.SUM, 0L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                VolumeRecord record = (VolumeRecord) rawRecord;
                // Only records flagged with data activity that also downloaded at least one byte
                // add their duration; a record with activity but zero downloaded bytes returns
                // null.
                if (record.hasDataActivity() && record.getDownloadedBytes() > 0) {
                    return new ArrayList<Long>(1) {{
                        VolumeRecord record = (VolumeRecord) rawRecord;
                        add(record.getEndTime() - record.getStartTime());
                    }};
                }
            }

            return null;
        }
    };
    static final StatisticsCounter uploadActivityTimeValue = new StatisticsCounter("UPLOAD_DATA_ACTIVITY_TIME", MeasureType.SUM, 0L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                VolumeRecord record = (VolumeRecord) rawRecord;
                // Same rule as the download activity time, but gated on uploaded bytes.
                if (record.hasDataActivity() && record.getUploadedBytes() > 0) {
                    return new ArrayList<Long>(1) {{
                        VolumeRecord record = (VolumeRecord) rawRecord;
                        add(record.getEndTime() - record.getStartTime());
                    }};
                }
            }

            return null;
        }
    };
    /**
     * Tagged LAST and carrying the record's parsing method widened to a long.
     */
    static final StatisticsCounter parsingMethodValue = new StatisticsCounter("PARSING_METHOD", MeasureType.LAST, 0L) {
        @Override
        public List<Long> extract(DataRecord rawRecord) {
            if (rawRecord instanceof VolumeRecord) {
                return new ArrayList<Long>(1) {{
                    add((long) ((VolumeRecord) rawRecord).getParsingMethod());
                }};
            }

            return null;
        }
    };
}
