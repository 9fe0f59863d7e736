/*
 * Defines the SQLCipher-backed cube table that stores application statistics and generates KPIs
 * from them. Its schema combines eight key dimensions with value columns for volume, usage and
 * throughput measures, including whole lists of percentile counters. The protected constructor
 * builds both lists and passes them to createSchema. The public constructor fixes the table name,
 * and subclasses can reuse the same schema under another name.
 */
package com.v3d.equalcore.internal.services.application.statistics.cube;

import core.DimensionDefinition;
import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import common.CubeTable;

/**
 * Cube table to store application statistics and generate KPI's.
 *
 */
public class ApplicationStatisticsCube extends CubeTable {

    /**
     * Constructor
     */
    public ApplicationStatisticsCube(SQLiteDatabase database) {
        // Delegates with the fixed table name, so instances created this way share one table.
        this("ApplicationStatisticsCube", database);
    }

    /**
     * Table dimensions
     *
     * @return the defined dimensions
     */
    private List<DimensionDefinition> getDimensions() {
        // The capacity of 8 matches the eight dimensions added; the lists are handed to
        // createSchema in exactly this order.
        return new ArrayList<DimensionDefinition>(8) {{
            add(ApplicationsStatisticsDimensions.hourDate);
            add(ApplicationsStatisticsDimensions.packageName);
            add(ApplicationsStatisticsDimensions.packageVersion);
            add(ApplicationsStatisticsDimensions.appName);
            add(ApplicationsStatisticsDimensions.aggregateBearer);
            add(ApplicationsStatisticsDimensions.roaming);
            add(ApplicationsStatisticsDimensions.subscriberId);
            add(ApplicationsStatisticsDimensions.subscriptionId);
        }};
    }

    /**
     * Constructor
     */
    protected ApplicationStatisticsCube(String tableName, SQLiteDatabase database) {
        // The parent receives the database, the table name and the constant 30L before any schema
        // work happens.
        super(database, tableName, 30L);

        // Both lists are fully built before createSchema is called at the end of this constructor.
        List<DimensionDefinition> dimensions = getDimensions();
        // The initial capacity of 3 is only a sizing hint; the list grows to hold all the
        // individual values and the percentile lists.
        List values = new ArrayList<>(3);

        // Add volume values
        values.add(ApplicationsStatisticsValues.Volume.uploadedForegroundVolume);
        values.add(ApplicationsStatisticsValues.Volume.downloadedForegroundVolume);
        values.add(ApplicationsStatisticsValues.Volume.uploadedBackgroundVolume);
        values.add(ApplicationsStatisticsValues.Volume.downloadedBackgroundVolume);
        values.add(ApplicationsStatisticsValues.Volume.measureTime);
        values.add(ApplicationsStatisticsValues.Volume.parsingMethod);
        // Add usage values
        values.add(ApplicationsStatisticsValues.Usage.duration);
        values.add(ApplicationsStatisticsValues.Usage.launches);
        // addAll adds every percentile usage counter, so the column count depends on that list's
        // size.
        values.addAll(ApplicationsStatisticsValues.Usage.percentileUsageCounters);
        // Add throughput values
        values.add(ApplicationsStatisticsValues.Throughput.screenOnDownloadedVolume);
        values.add(ApplicationsStatisticsValues.Throughput.screenOnUploadedVolume);
        values.add(ApplicationsStatisticsValues.Throughput.volumeDownloaded);
        values.add(ApplicationsStatisticsValues.Throughput.maximumDownloadThroughput);
        values.add(ApplicationsStatisticsValues.Throughput.volumeUploaded);
        values.add(ApplicationsStatisticsValues.Throughput.maximumUploadThroughput);
        values.add(ApplicationsStatisticsValues.Throughput.downloadDataActivityTime);
        values.add(ApplicationsStatisticsValues.Throughput.uploadDataActivityTime);
        // Download and then upload percentile counters are appended last, after the single
        // throughput values.
        values.addAll(ApplicationsStatisticsValues.Throughput.percentileDownloadCounters);
        values.addAll(ApplicationsStatisticsValues.Throughput.percentileUploadCounters);

        // Create the table schema
        createSchema(dimensions, values);
    }

}
