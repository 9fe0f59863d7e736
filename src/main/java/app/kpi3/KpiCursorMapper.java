/*
 * Builds a VolumeBucket from the cursor's current row, reading columns by name and mapping integer
 * codes through CodeMapper. When a MetricValue is given, its begin date and duration replace the
 * row's values. The duration is turned into an end timestamp before it reaches the VolumeBucket.
 */
package app.kpi3;

import pool.MetricValue;
import android.database.Cursor;

public class KpiCursorMapper
{
    private CodeMapper converter = new CodeMapper();

    public VolumeBucket fromCursor(Cursor cursor, MetricValue extraData)
    {
        // Cursor.getColumnIndex returns -1 for an absent column, and reading index -1 fails, so
        // every column named in this method must be in the query.
        long startTs = cursor.getLong(cursor.getColumnIndex("BEGIN_DATE"));

        startTs = computeBeginDate(startTs, extraData);

        long lastTs = cursor.getLong(cursor.getColumnIndex("DURATION"));

        // With a begin of 1000 and a duration of 500, lastTs becomes 1500, so it holds an end time
        // and not a duration.
        lastTs = computeDuration(startTs, lastTs, extraData);

        return new VolumeBucket(
            converter.mapLevel(cursor.getInt(cursor.getColumnIndex("PARSING_METHOD"))),
            cursor.getString(cursor.getColumnIndex("PACKAGE_NAME")),
            cursor.getString(cursor.getColumnIndex("APP_VERSION")),
            cursor.getString(cursor.getColumnIndex("APP_NAME")),

            converter.mapRadio(cursor.getInt(cursor.getColumnIndex("FOREGROUND"))),
            converter.mapNetwork(cursor.getInt(cursor.getColumnIndex("ROAMING"))),
            converter.toStatus(cursor.getInt(cursor.getColumnIndex("AGGREGATE_BEARER"))),
            converter.mapType(cursor.getInt(cursor.getColumnIndex("DATA_ACTIVITY"))),
            cursor.getInt(cursor.getColumnIndex("SCREEN_ON")) == 1,
            cursor.getString(cursor.getColumnIndex("SUBSCRIBER_ID")),

            // Date and duration
            startTs, lastTs,

            // Volume and data activity
            cursor.getLong(cursor.getColumnIndex("DOWNLOADED_VOLUME")),
            cursor.getLong(cursor.getColumnIndex("UPLOADED_VOLUME")),
            cursor.getLong(cursor.getColumnIndex("UPLOAD_DATA_ACTIVITY_TIME")),
            cursor.getLong(cursor.getColumnIndex("DOWNLOAD_DATA_ACTIVITY_TIME")),

            // Throughput
            cursor.getDouble(cursor.getColumnIndex("MAX_THROUGHPUT_DL")),
            cursor.getDouble(cursor.getColumnIndex("MAX_THROUGHPUT_UL")),
            readDownloadPercentiles(cursor), readUploadPercentiles(cursor),

            null);
    }

    private int[] readUploadPercentiles(Cursor cursor)
    {
        // Reads ten columns with suffixes 0 to 9; fromCursor passes the download array before the
        // upload array.
        int[] percentiles = new int[10];

        for (int i = 0; i < 10; i++)
            percentiles[i] = cursor.getInt(cursor.getColumnIndex("PERCENTILE_UPLOAD_" + i));

        return percentiles;
    }

    private int[] readDownloadPercentiles(Cursor cursor)
    {
        int[] percentiles = new int[10];

        for (int i = 0; i < 10; i++)
            percentiles[i] = cursor.getInt(cursor.getColumnIndex("PERCENTILE_DOWNLOAD_" + i));

        return percentiles;
    }

    private long computeBeginDate(long databaseDate, MetricValue extraData)
    {
        if (extraData != null)
            return (long) extraData.beginDate;
        else
            return databaseDate;
    }

    private long computeDuration(long startTs, long databaseDuration, MetricValue extraData)
    {
        // The MetricValue fields are cast to long, which drops any fraction.
        if (extraData != null)
            return startTs + (long) extraData.duration;
        else
            return startTs + databaseDuration;
    }
}
