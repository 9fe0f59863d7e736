/*
 * Defines the ApplicationVolume cube by registering eleven dimension columns and twenty-nine
 * metric columns with DataCube. It also offers a query object and a full wipe, both over the same
 * database.
 */
package app.volume2;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.kpi3.DataCube;

public class ApplicationVolumeTable extends DataCube {

    /**
     * The order here is the order passed to addColumns, and each entry is a shared static source
     * from DimensionColumns.
     */
    private List dimensionColumns() {
        return new ArrayList() {{
            add(DimensionColumns.dateColumn);
            add(DimensionColumns.packageNameColumn);
            add(DimensionColumns.appNameColumn);
            add(DimensionColumns.appVersionColumn);
            add(DimensionColumns.aggregateBearerColumn);
            add(DimensionColumns.roamingColumn);
            add(DimensionColumns.foregroundColumn);
            add(DimensionColumns.dataActivityColumn);
            add(DimensionColumns.screenOnColumn);
            add(DimensionColumns.subscriberIdColumn);
            add(DimensionColumns.subscriptionIdColumn);
        }};
    }

    private List metricColumns() {
        return new ArrayList() {{
            add(MetricColumns.downloadedVolumeMetric);
            add(MetricColumns.uploadedVolumeMetric);
            add(MetricColumns.durationMetric);
            add(MetricColumns.beginDateMetric);
            add(MetricColumns.maxThroughputDlMetric);
            add(MetricColumns.maxThroughputUlMetric);
            // Each addAll contributes ten PERCENTILE sources, with indices 0 to 9.
            addAll(MetricColumns.percentileDownloadMetrics);
            addAll(MetricColumns.percentileUploadMetrics);
            add(MetricColumns.downloadDataActivityTimeMetric);
            add(MetricColumns.uploadDataActivityTimeMetric);
            add(MetricColumns.parsingMethodMetric);
        }};
    }

    /**
     * The query shares this table's database handle instead of opening its own.
     */
    public ApplicationVolumeQuery createQuery() {
        return new ApplicationVolumeQuery(database);
    }

    public ApplicationVolumeTable(SQLiteDatabase database) {
        // This table name must match the literal ApplicationVolume used in the SQL of
        // ApplicationVolumeQuery.
        super(database, "ApplicationVolume", Long.valueOf(30));
        addColumns(dimensionColumns(), metricColumns());
    }

    /**
     * Deletes every row but keeps the table; no date filter applies.
     */
    public void deleteAll() {
        database.execSQL("DELETE FROM " + getTableName() + ";");
    }
}
