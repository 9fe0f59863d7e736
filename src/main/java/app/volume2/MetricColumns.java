/*
 * Declares the metric columns of the ApplicationVolume cube as static FormattedSource instances.
 * Each one derives a value from an ApplicationVolumeBucket and names the ExpressionOperators rule
 * that combines it: ADD_LONG, MIN_LONG, MAX_LONG or LONG_TO_STRING. Throughput metrics come from
 * RateCalculator.computeKbps, applied to byte counts over the getStartTime minus getEndTime span.
 * The two percentile lists expand into ten sources each, and a source contributes 1 when the rate
 * falls in its BucketRangeChecker range. A source returns null when it has nothing to contribute,
 * either for a non-bucket pool or when its condition fails.
 */
package app.volume2;

import java.util.ArrayList;
import java.util.List;

import app.kpi3.ApplicationVolumeBucket;
import app.kpi3.BucketRangeChecker;
import app.kpi3.DateFilter;
import app.kpi3.ExpressionOperators;
import app.kpi3.FormattedSource;
import app.kpi3.RateCalculator;

abstract class MetricColumns {

    /**
     * The bucket's uploaded byte count, combined with ADD_LONG.
     */
    static final FormattedSource uploadedVolumeMetric = new FormattedSource("UPLOADED_VOLUME", ExpressionOperators.ADD_LONG, Long.valueOf(0)) {
        @Override
        public List fetchItems(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    add(((ApplicationVolumeBucket) pool).getUploadedBytes());
                }};
            }
            return result;
        }
    };

    /**
     * The bucket's downloaded byte count, combined with ADD_LONG; it is also the input to the
     * download throughput metrics.
     */
    static final FormattedSource downloadedVolumeMetric = new FormattedSource("DOWNLOADED_VOLUME", ExpressionOperators.ADD_LONG, Long.valueOf(0)) {
        @Override
        public List fetchItems(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    add(((ApplicationVolumeBucket) pool).getDownloadedBytes());
                }};
            }
            return result;
        }
    };

    /**
     * The value is getStartTime minus getEndTime, the same span the throughput and data activity
     * metrics use. ApplicationVolumeQuery sums it per date and subscription for rows whose
     * APP_NAME is DURATION.
     */
    static final FormattedSource durationMetric = new FormattedSource("DURATION", ExpressionOperators.ADD_LONG, Long.valueOf(0)) {
        @Override
        public List fetchItems(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    final ApplicationVolumeBucket bucket = (ApplicationVolumeBucket) pool;
                    add(bucket.getStartTime() - bucket.getEndTime());
                }};
            }
            return result;
        }
    };

    /**
     * Takes getEndTime, the same instant DimensionColumns truncates for DATE, and combines it with
     * MIN_LONG. ApplicationVolumeQuery reads it back as the first value of MetricValue.
     */
    static final FormattedSource beginDateMetric = new FormattedSource("BEGIN_DATE", ExpressionOperators.MIN_LONG, 0L) {
        @Override
        public List fetchItems(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    add(((ApplicationVolumeBucket) pool).getEndTime());
                }};
            }
            return result;
        }
    };

    /**
     * longValue truncates toward zero, so a rate of 1234.9 kbps is stored as 1234.
     */
    static final FormattedSource maxThroughputDlMetric = new FormattedSource("MAX_THROUGHPUT_DL", ExpressionOperators.MAX_LONG, 0L) {
        @Override
        public List fetchItems(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    final ApplicationVolumeBucket bucket = (ApplicationVolumeBucket) pool;
                    double throughput = RateCalculator.computeKbps(bucket.getDownloadedBytes(), bucket.getStartTime() - bucket.getEndTime());
                    add(Double.valueOf(throughput).longValue());
                }};
            }
            return result;
        }
    };

    /**
     * Same computation as the download maximum, but using uploaded bytes.
     */
    static final FormattedSource maxThroughputUlMetric = new FormattedSource("MAX_THROUGHPUT_UL", ExpressionOperators.MAX_LONG, 0L) {
        @Override
        public List fetchItems(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    final ApplicationVolumeBucket bucket = (ApplicationVolumeBucket) pool;
                    double throughput = RateCalculator.computeKbps(bucket.getUploadedBytes(), bucket.getStartTime() - bucket.getEndTime());
                    add(Double.valueOf(throughput).longValue());
                }};
            }
            return result;
        }
    };

    /**
     * Ten sources named PERCENTILE_DOWNLOAD_0 to PERCENTILE_DOWNLOAD_9. With ADD_LONG over values
     * of 1, each column counts the buckets whose download rate falls in its range.
     */
    static final List percentileDownloadMetrics = new ArrayList() {
        {
            for (int i = 0; i < 10; i++) {
                // A final copy of i is needed because the anonymous class captures it, so each
                // source keeps its own index.
                final int bucketIndex = i;
                add(new FormattedSource("PERCENTILE_DOWNLOAD_" + i, ExpressionOperators.ADD_LONG, 0L) {
                    @Override
                    public List fetchItems(DateFilter pool) {
                        List result = null;
                        if (pool instanceof ApplicationVolumeBucket) {
                            ApplicationVolumeBucket bucket = (ApplicationVolumeBucket) pool;
                            double throughput = RateCalculator.computeKbps(bucket.getDownloadedBytes(), bucket.getStartTime() - bucket.getEndTime());
                            // A new checker is created on every call. A bucket outside the range
                            // of this index contributes null rather than 0.
                            BucketRangeChecker checker = new BucketRangeChecker();
                            if (checker.isInRangeStandard(bucketIndex, throughput)) {
                                result = new ArrayList(1) {{
                                    add(1L);
                                }};
                            }
                        }
                        return result;
                    }
                });
            }
        }
    };

    /**
     * Upload counterpart of the download list, but ranges are checked with isInRangeAlternate
     * instead of isInRangeStandard. As a result, the two lists can bucket the same rate
     * differently.
     */
    static final List percentileUploadMetrics = new ArrayList() {
        {
            for (int i = 0; i < 10; i++) {
                final int bucketIndex = i;
                add(new FormattedSource("PERCENTILE_UPLOAD_" + i, ExpressionOperators.ADD_LONG, 0L) {
                    @Override
                    public List fetchItems(DateFilter pool) {
                        List result = null;
                        if (pool instanceof ApplicationVolumeBucket) {
                            ApplicationVolumeBucket bucket = (ApplicationVolumeBucket) pool;
                            double throughput = RateCalculator.computeKbps(bucket.getUploadedBytes(), bucket.getStartTime() - bucket.getEndTime());
                            BucketRangeChecker checker = new BucketRangeChecker();
                            if (checker.isInRangeAlternate(bucketIndex, throughput)) {
                                result = new ArrayList(1) {{
                                    add(1L);
                                }};
                            }
                        }
                        return result;
                    }
                });
            }
        }
    };

    /**
     * Adds the bucket span only when the bucket had data activity and more than zero downloaded
     * bytes; otherwise it returns null.
     */
    static final FormattedSource downloadDataActivityTimeMetric = new FormattedSource("DOWNLOAD_DATA_ACTIVITY_TIME", ExpressionOperators.ADD_LONG, Long.valueOf(0)) {
        @Override
        public List fetchItems(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                ApplicationVolumeBucket bucket = (ApplicationVolumeBucket) pool;
                // only remember the data if we have a download
                if (bucket.isDataActivity() && bucket.getDownloadedBytes() > 0) {
                    result = new ArrayList(1) {{
                        final ApplicationVolumeBucket bucket = (ApplicationVolumeBucket) pool;
                        add(bucket.getStartTime() - bucket.getEndTime());
                    }};
                }
            }
            return result;
        }
    };

    /**
     * Upload counterpart: it requires data activity and more than zero uploaded bytes.
     */
    static final FormattedSource uploadDataActivityTimeMetric = new FormattedSource("UPLOAD_DATA_ACTIVITY_TIME", ExpressionOperators.ADD_LONG, Long.valueOf(0)) {
        @Override
        public List fetchItems(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                ApplicationVolumeBucket bucket = (ApplicationVolumeBucket) pool;
                // only remember the data if we have an upload
                if (bucket.isDataActivity() && bucket.getUploadedBytes() > 0) {
                    result = new ArrayList(1) {{
                        final ApplicationVolumeBucket bucket = (ApplicationVolumeBucket) pool;
                        add(bucket.getStartTime() - bucket.getEndTime());
                    }};
                }
            }
            return result;
        }
    };

    /**
     * Stores getUid as a Long and combines it with LONG_TO_STRING. Every other metric here uses
     * ADD_LONG, MIN_LONG or MAX_LONG instead.
     */
    static final FormattedSource parsingMethodMetric = new FormattedSource("PARSING_METHOD", ExpressionOperators.LONG_TO_STRING, Long.valueOf(0)) {
        @Override
        public List fetchItems(DateFilter pool) {
            List result = null;
            if (pool instanceof ApplicationVolumeBucket) {
                result = new ArrayList(1) {{
                    add(Long.valueOf(((ApplicationVolumeBucket) pool).getUid()));
                }};
            }
            return result;
        }
    };
}
