/*
 * Defines the database-backed cube table named ApplicationVolume, built from eleven dimension
 * definitions and twenty-nine counters handed to init by the constructor. It also offers a reader
 * over the same database and a way to empty the table.
 */
package com.v3d.equalcore.internal.provider.impl.applications.volume.cube;

import common.CubeTable;
import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import core.DimensionDefinition;
import core.StatisticsCounter;

public class ApplicationVolumeCube extends CubeTable {

    public ApplicationVolumeCube(SQLiteDatabase database) {
        super(database, "ApplicationVolume", 30L);
        init(dimensions(), values());
    }

    /**
     * Eleven dimensions, passed to init in the order added here.
     */
    private List<DimensionDefinition> dimensions() {
        return new ArrayList<DimensionDefinition>() {{
            add(ApplicationVolumeDimensions.dateDimension);
            add(ApplicationVolumeDimensions.packageNameDimension);
            add(ApplicationVolumeDimensions.appNameDimension);
            add(ApplicationVolumeDimensions.appVersionDimension);
            add(ApplicationVolumeDimensions.aggregateBearerDimension);
            add(ApplicationVolumeDimensions.roamingDimension);
            add(ApplicationVolumeDimensions.foregroundDimension);
            add(ApplicationVolumeDimensions.dataActivityDimension);
            add(ApplicationVolumeDimensions.screenOnDimension);
            add(ApplicationVolumeDimensions.subscriberIdDimension);
            add(ApplicationVolumeDimensions.subscriptionIdDimension);
        }};
    }

    /**
     * Six single counters, then the ten download and ten upload percentile counters flattened in,
     * then three more: twenty-nine in this order.
     */
    private List<StatisticsCounter> values() {
        return new ArrayList<StatisticsCounter>() {{
            add(ApplicationVolumeValues.downloadedVolumeValue);
            add(ApplicationVolumeValues.uploadedVolumeValue);
            add(ApplicationVolumeValues.durationValue);
            add(ApplicationVolumeValues.beginDateValue);
            add(ApplicationVolumeValues.maxThroughputDlValue);
            add(ApplicationVolumeValues.maxThroughputUlValue);
            addAll(ApplicationVolumeValues.percentileDownloadValues);
            addAll(ApplicationVolumeValues.percentileUploadValues);
            add(ApplicationVolumeValues.downloadActivityTimeValue);
            add(ApplicationVolumeValues.uploadActivityTimeValue);
            add(ApplicationVolumeValues.parsingMethodValue);
        }};
    }

    public ApplicationVolumeCubeReader createReader() {
        return new ApplicationVolumeCubeReader(database);
    }

    /**
     * Removes every row but leaves the table itself in place; the name comes from getTableName
     * rather than being repeated here.
     */
    public void clearTable() {
        String sql = "DELETE FROM " + getTableName() + ";";
        database.execSQL(sql);
    }
}
