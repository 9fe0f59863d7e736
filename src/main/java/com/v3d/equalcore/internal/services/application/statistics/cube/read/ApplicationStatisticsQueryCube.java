package com.v3d.equalcore.internal.services.application.statistics.cube.read;

import util.log.Log2;

import android.content.Context;

import com.v3d.android.library.logger.EQLog;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.provider.impl.applications.volume.VolumeProvider;
import com.v3d.equalcore.internal.storage.database.BaseDatabaseHelper;
import com.v3d.equalcore.internal.utils.sql.SqlClauses;

import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Cube dedicated to query data over built application statistics databases
 */
public class ApplicationStatisticsQueryCube {

    private static final String V3D_APP_STATS_DB_MODULE_STR = "V3D-APP-STATS-DB";

    /**
     * Helper giving access to the database where data is stored
     */
    private final DatabaseHelper dbHelper;

    /**
     * Returns the mapper dedicated to retrieve statistics data from cursor
     */
    private final StatisticsRowMapper cursorMapper;

    /**
     * The table name of our concerned application statistics database
     */
    private final String tableName;

    /**
     * The volume provider used to enrich statistics with volume ID
     */
    private final VolumeProvider volumeProvider;

    /**
     * Query the given database table
     * @param context The Android context
     * @param database The database
     * @param databaseVersion The database version
     * @param tableName THe database table name
     */
    public ApplicationStatisticsQueryCube(Context context, String database, int databaseVersion, String tableName) {
        // A null cursor factory makes the helper use the default cursor type.
        dbHelper = new DatabaseHelper(context, database, null, databaseVersion);
        this.tableName = tableName;
        cursorMapper = new StatisticsRowMapper();
        volumeProvider = new VolumeProvider(context);
    }

    /**
     * Query statistics table in database with given criteria.
     * Passing a parameter to null will cancel it from the request
     *
     * @param dateStartFilter Start date to filter
     * @param dateStopFilter Stop date to filter
     * @param packageNameFilter Package name to filter (full package name)
     * @param bearerFilter Bearer type, defined for generation values only (aggregate bearer)
     * @param roamingFilter Roaming state to filter
     * @param subscriptionIdFilter The subscription ID used to map the results
     * @return A list of corresponding statistics
     */
    public ArrayList<ApplicationStatistics> queryStatistics(Long dateStartFilter, Long dateStopFilter, String packageNameFilter, EQNetworkGeneration bearerFilter, Boolean roamingFilter, Integer subscriptionIdFilter) {

        SQLiteDatabase db = dbHelper.getDatabase();

        // The volume ID is resolved once per query and attached to every mapped row.
        Integer volumeId = volumeProvider.getVolumeId(subscriptionIdFilter);

        // Subscription is passed as null here, so the WHERE clause never filters by subscription;
        // subscriptionIdFilter only labels the mapped rows.
        String where = buildWhereClause(dateStartFilter, dateStopFilter, packageNameFilter, bearerFilter, roamingFilter, null);

        String select = "SELECT * FROM " + tableName;

        //Add the filter clause, if needed
        if (!where.isEmpty()) {
            // The clause already begins with " WHERE " including its leading space, so plain
            // concatenation gives valid SQL.
            select += where;
        }

        Log2.d(V3D_APP_STATS_DB_MODULE_STR, "get applications statistics = (" + select + ")");

        Cursor mCursor = db.rawQuery(select, null);

        // Capacity is sized to the row count, so the list never grows while mapping.
        ArrayList<ApplicationStatistics> result = new ArrayList<>(mCursor.getCount());

        Log2.d(V3D_APP_STATS_DB_MODULE_STR, "Result count : " + mCursor.getCount());

        // The do/while maps the current row before testing moveToNext, so it must only run after a
        // successful moveToFirst on a non-empty cursor.
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            do {
                result.add(cursorMapper.map(mCursor, subscriptionIdFilter, volumeId));
            } while (mCursor.moveToNext());
        }

        mCursor.close();

        return result;
    }

    /**
     * Build the WHERE clause of the SELECT request.
     *
     * @param filterDateFrom from parameter to set
     * @param filterDateTo to parameter to set
     * @param filterPackageName filter on a package.
     * @param bearerFilter the generation
     * @param roamingFilter the roaming
     * @param subscriptionIdFilter the subscription ID
     * @return the WHERE clause, or an empty string when no filter is set
     **/
    private String buildWhereClause(Long filterDateFrom, Long filterDateTo, String filterPackageName,
                                    EQNetworkGeneration bearerFilter, Boolean roamingFilter, String subscriptionIdFilter) {

        //Buffer used to harvest filters, empty at start
        String where = "";

        // Start is inclusive and stop is exclusive, so consecutive ranges such as [1000, 2000) and
        // [2000, 3000) never count a row twice.
        if (filterDateFrom != null) {
            where = SqlClauses.and(where, "DATE >= " + filterDateFrom);
        }
        if (filterDateTo != null) {
            where = SqlClauses.and(where, "DATE < " + filterDateTo);
        }
        if (filterPackageName != null) {
            // Escape quotes so the value stays a single SQL string literal
            where = SqlClauses.and(where, "PACKAGE_NAME = '" + filterPackageName.replace("'", "''") + "'");
        }
        if (bearerFilter != null) {
            where = SqlClauses.and(where, "AGGREGATE_BEARER = " + bearerFilter.ordinal());
        }
        if (roamingFilter != null) {
            // Roaming is stored as 2 for roaming and 1 for not roaming; any other stored value
            // matches neither filter.
            int isRoaming = roamingFilter ? 2 : 1;
            where = SqlClauses.and(where, "ROAMING = " + isRoaming);
        }
        if (subscriptionIdFilter != null) {

            // Rows of the subscription and all Wi-Fi rows are both kept. The parentheses stop the
            // OR from escaping the preceding ANDs, e.g. "DATE >= 5 AND (SUBSCRIPTION_ID = 3 OR
            // AGGREGATE_BEARER = n)".
            String wherePart1 = SqlClauses.and("", "SUBSCRIPTION_ID = " + subscriptionIdFilter);
            String wherePart2 = SqlClauses.or(wherePart1, "AGGREGATE_BEARER = " + EQNetworkGeneration.WIFI.ordinal());
            //Add both filters as "OR" condition
            where = SqlClauses.and(where, "("+wherePart2+")");

        }

        //If we have some data, need to had WHERE starter !
        if (where.length() > 0) {
            where = " WHERE " + where;
        }

        return where;

    }

    /**
     * Inner subclass handling database creation / upgrade for application statistics database
     */
    private class DatabaseHelper extends BaseDatabaseHelper {

        /**
         * Database name, used for logging
         */
        private final String databaseName;

        /**
         * The name is kept only for log messages.
         */
        DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            this.databaseName = name;
        }

        /**
         * Creates no tables; queries depend on the table already existing in the database.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log2.v(V3D_APP_STATS_DB_MODULE_STR, databaseName + " needs to be created");
        }

        /**
         * Performs no migration; an existing schema is used as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log2.v(V3D_APP_STATS_DB_MODULE_STR, databaseName + " needs to be upgraded");
        }
    }
}
