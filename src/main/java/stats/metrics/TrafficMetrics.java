/*
 * Defines traffic metric sources that split each record's uploaded and downloaded bytes between
 * foreground and background columns, plus the record's measured span and parsing method. Each
 * source inspects one CubeInsertionModel and returns a one-element list, or null to contribute
 * nothing; returning null is how a record is kept out of a column. The ExpressionOperators passed
 * to each source govern how values from many records are merged.
 */
package stats.metrics;

import java.util.ArrayList;
import java.util.List;

import app.kpi3.CubeInsertionModel;
import app.kpi3.DateFilter;
import app.kpi3.ExpressionOperators;
import app.kpi3.FormattedSource;

abstract class TrafficMetrics {

    static final FormattedSource FOREGROUND_UPLOAD_VOLUME;
    static final FormattedSource FOREGROUND_DOWNLOAD_VOLUME;
    static final FormattedSource BACKGROUND_UPLOAD_VOLUME;
    static final FormattedSource BACKGROUND_DOWNLOAD_VOLUME;
    static final FormattedSource MEASURE_TIME;
    static final FormattedSource PARSING_METHOD;

    static {

        // state 2 marks foreground usage, any other state counts as background
        FOREGROUND_UPLOAD_VOLUME = new FormattedSource<Long>("UPLOADED_FOREGROUND_VOLUME", ExpressionOperators.ADD_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {
                // The foreground filters test == 2 and the background filters test != 2 on the
                // same state, so every record lands in exactly one upload column and exactly one
                // download column.
                if (item instanceof CubeInsertionModel && ((CubeInsertionModel)item).getState() == 2) {
                    return new ArrayList<Long>(1) {{ add(((CubeInsertionModel)item).getUploadedBytes()); }};
                }
                return null;
            }
        };
        FOREGROUND_DOWNLOAD_VOLUME = new FormattedSource<Long>("DOWNLOADED_FOREGROUND_VOLUME", ExpressionOperators.ADD_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {
                if (item instanceof CubeInsertionModel && ((CubeInsertionModel)item).getState() == 2) {
                    return new ArrayList<Long>(1) {{ add(((CubeInsertionModel)item).getDownloadedBytes()); }};
                }
                return null;
            }
        };
        BACKGROUND_UPLOAD_VOLUME = new FormattedSource<Long>("UPLOADED_BACKGROUND_VOLUME", ExpressionOperators.ADD_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {
                if (item instanceof CubeInsertionModel && ((CubeInsertionModel)item).getState() != 2) {
                    return new ArrayList<Long>(1) {{ add(((CubeInsertionModel)item).getUploadedBytes()); }};
                }
                return null;
            }
        };
        BACKGROUND_DOWNLOAD_VOLUME = new FormattedSource<Long>("DOWNLOADED_BACKGROUND_VOLUME", ExpressionOperators.ADD_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {
                if (item instanceof CubeInsertionModel && ((CubeInsertionModel)item).getState() != 2) {
                    return new ArrayList<Long>(1) {{ add(((CubeInsertionModel)item).getDownloadedBytes()); }};
                }
                return null;
            }
        };
        // Combined with MAX_LONG rather than ADD_LONG, so this column is not merged the way the
        // byte volumes are.
        MEASURE_TIME = new FormattedSource<Long>("MEASURE_TIME", ExpressionOperators.MAX_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {
                if (item instanceof CubeInsertionModel) {
                    return new ArrayList<Long>(1) {{
                        CubeInsertionModel model=(CubeInsertionModel)item;
                        // Span in the timestamps' own unit, e.g. begin 1000 and end 61000 give
                        // 60000; an end earlier than the begin would give a negative value.
                        add(model.getEndTimeStamp()-model.getBeginTimeStamp());
                    }};
                }
                return null;
            }
        };
        // Default is -1, the same value that marks a record with no parsing method.
        PARSING_METHOD = new FormattedSource<Long>("PARSING_METHOD", ExpressionOperators.LONG_TO_STRING, -1L) {
            @Override
            public List<Long> fetchItems(DateFilter item) {
                // Records whose parsing method is -1 return null and contribute nothing to this
                // column.
                if (item instanceof CubeInsertionModel && ((CubeInsertionModel)item).getParsingMethod() != -1) {
                    return new ArrayList<Long>(1) {{ add((long) ((CubeInsertionModel)item).getParsingMethod()); }};
                }
                return null;
            }
        };


    }
}
