/*
 * Defines volume metric sources that count only records flagged with data activity. They cover
 * total and screen-on byte volumes, peak throughput, transfer activity time, and ten-bucket
 * download and upload percentile histograms. Each source returns a one-element list when its
 * conditions hold and null otherwise, so the conditions alone decide which records reach a column.
 * Volumes, times and buckets use ADD_LONG; the two throughputs use MAX_LONG.
 */
package stats.metrics;

import java.util.ArrayList;
import java.util.List;

import app.kpi3.CubeInsertionModel;
import app.kpi3.DateFilter;
import app.kpi3.ExpressionOperators;
import app.kpi3.FormattedSource;

public abstract class VolumeMetrics {

    static final FormattedSource SCREEN_ON_DOWNLOAD_VOLUME;
    static final FormattedSource SCREEN_ON_UPLOAD_VOLUME;
    static final FormattedSource DOWNLOAD_VOLUME;
    static final FormattedSource UPLOAD_VOLUME;
    static final FormattedSource MAX_DOWNLOAD_THROUGHPUT;
    static final FormattedSource MAX_UPLOAD_THROUGHPUT;
    static final FormattedSource DOWNLOAD_ACTIVITY_TIME;
    static final FormattedSource UPLOAD_ACTIVITY_TIME;

    static final List<FormattedSource> PERCENTILE_DOWNLOAD_METRICS;
    static final List<FormattedSource> PERCENTILE_UPLOAD_METRICS;

    static {
        SCREEN_ON_DOWNLOAD_VOLUME = new FormattedSource<Long>("SCREEN_ON_DOWNLOADED_VOLUME", ExpressionOperators.ADD_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {

                if (item instanceof CubeInsertionModel) {
                    CubeInsertionModel model = (CubeInsertionModel) item;
                    // Both conditions are required: a record with data activity but the screen off
                    // counts toward VOLUME_DOWNLOADED but not here.
                    if (model.isDataActivity() && model.isScreenOn()) {
                        return new ArrayList<Long>(1) {{
                                add(((CubeInsertionModel) item).getDownloadedBytes());
                            }};
                    }
                }

                // A non-insertion filter, or a record failing either condition, yields null.
                return null;
            }
        };
        SCREEN_ON_UPLOAD_VOLUME = new FormattedSource<Long>("SCREEN_ON_UPLOADED_VOLUME", ExpressionOperators.ADD_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {

                if (item instanceof CubeInsertionModel) {
                    CubeInsertionModel model = (CubeInsertionModel) item;
                    if (model.isDataActivity() && model.isScreenOn()) {
                        return new ArrayList<Long>(1) {{
                            add(((CubeInsertionModel) item).getUploadedBytes());
                        }};
                    }
                }

                return null;
            }
        };
        DOWNLOAD_VOLUME = new FormattedSource<Long>("VOLUME_DOWNLOADED", ExpressionOperators.ADD_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {
                // Unlike the traffic metrics, records without data activity are skipped entirely,
                // whatever their byte counts.
                if (item instanceof CubeInsertionModel && ((CubeInsertionModel) item).isDataActivity()) {
                    return new ArrayList<Long>(1) {{
                        add(((CubeInsertionModel) item).getDownloadedBytes());
                    }};
                }
                return null;
            }
        };
        // Uses MAX_LONG where the volume columns use ADD_LONG.
        MAX_DOWNLOAD_THROUGHPUT = new FormattedSource<Long>("MAXIMUM_DOWNLOAD_THROUGHPUT", ExpressionOperators.MAX_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {
                if (item instanceof CubeInsertionModel && ((CubeInsertionModel) item).isDataActivity()) {
                    return new ArrayList<Long>(1) {{
                        // The Kbps value is truncated toward zero when narrowed to long, e.g.
                        // 1234.9 becomes 1234.
                        add(Double.valueOf(((CubeInsertionModel) item).getMaxThroughputDlInKbps()).longValue());
                    }};
                }
                return null;
            }
        };
        UPLOAD_VOLUME = new FormattedSource<Long>("VOLUME_UPLOADED", ExpressionOperators.ADD_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {
                if (item instanceof CubeInsertionModel && ((CubeInsertionModel) item).isDataActivity()) {
                    return new ArrayList<Long>(1) {{
                        add(((CubeInsertionModel) item).getUploadedBytes());
                    }};
                }
                return null;
            }
        };
        MAX_UPLOAD_THROUGHPUT = new FormattedSource<Long>("MAXIMUM_UPLOAD_THROUGHPUT", ExpressionOperators.MAX_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {
                if (item instanceof CubeInsertionModel && ((CubeInsertionModel) item).isDataActivity()) {
                    return new ArrayList<Long>(1) {{
                        // Truncated to long the same way as the download peak.
                        add(Double.valueOf(((CubeInsertionModel) item).getMaxThroughputUlInKbps()).longValue());
                    }};
                }
                return null;
            }
        };
        DOWNLOAD_ACTIVITY_TIME = new FormattedSource<Long>("DOWNLOAD_DATA_ACTIVITY_TIME", ExpressionOperators.ADD_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {
                if (item instanceof CubeInsertionModel) {
                    CubeInsertionModel model = (CubeInsertionModel) item;
                    // Activity time counts only when bytes actually moved in that direction, so a
                    // record with data activity but zero downloaded bytes adds nothing even if it
                    // reports a download time.
                    if (model.isDataActivity() && model.getDownloadedBytes() > 0) {
                        return new ArrayList<Long>(1) {{
                            add(((CubeInsertionModel) item).getDownloadDataActivityTimeInMillis());
                        }};
                    }
                }
                return null;
            }
        };
        UPLOAD_ACTIVITY_TIME = new FormattedSource<Long>("UPLOAD_DATA_ACTIVITY_TIME", ExpressionOperators.ADD_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {
                if (item instanceof CubeInsertionModel) {
                    CubeInsertionModel model = (CubeInsertionModel) item;
                    // Same rule for upload: with zero uploaded bytes the time is not counted.
                    if (model.isDataActivity() && model.getUploadedBytes() > 0) {
                        return new ArrayList<Long>(1) {{
                            add(((CubeInsertionModel) item).getUploadDataActivityTimeInMillis());
                        }};
                    }
                }
                return null;
            }
        };
        PERCENTILE_DOWNLOAD_METRICS = new ArrayList<FormattedSource>() {{
            // Ten sources, PERCENTILE_DOWNLOAD_0 to PERCENTILE_DOWNLOAD_9, each reading its own
            // index; the record's download percentile array needs at least ten entries or the read
            // throws.
            for (int i = 0; i < 10; ++i) {
                // A final copy of the counter lets each anonymous source capture its own index.
                final int bucket = i;
                add(new FormattedSource<Long>("PERCENTILE_DOWNLOAD_" + i, ExpressionOperators.ADD_LONG, 0L) {
                    @Override
                    public List<Long> fetchItems(DateFilter item) {
                        if (item instanceof CubeInsertionModel && ((CubeInsertionModel) item).isDataActivity()) {
                            return new ArrayList<Long>(1) {{
                                add((long)((CubeInsertionModel) item).getDownloadPercentile()[bucket]);
                            }};
                        }
                        return null;
                    }
                });
            }
        }};
        PERCENTILE_UPLOAD_METRICS = new ArrayList<FormattedSource>() {{
            // The upload histogram mirrors the download one, with the same ten-entry requirement
            // on the upload percentile array.
            for (int i = 0; i < 10; ++i) {
                final int bucket = i;
                add(new FormattedSource<Long>("PERCENTILE_UPLOAD_" + i, ExpressionOperators.ADD_LONG, 0L) {
                    @Override
                    public List<Long> fetchItems(DateFilter item) {
                        if (item instanceof CubeInsertionModel && ((CubeInsertionModel) item).isDataActivity()) {
                            return new ArrayList<Long>(1) {{
                                add((long) (((CubeInsertionModel) item).getUploadPercentile()[bucket]));
                            }};
                        }
                        return null;
                    }
                });
            }
        }};

    }

}
