/*
 * Reads ApplicationVolume rows in a date range and attaches to each volume row the duration total
 * recorded for the same subscription and date. queryVolumes first builds a two-level lookup from
 * the DURATION rows through queryDurations. It then scans every other row and passes the matching
 * MetricValue, or null when none exists, to KpiCursorMapper.fromCursor.
 */
package app.volume2;

import android.database.Cursor;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.kpi3.KpiCursorMapper;
import pool.MetricValue;
import util.log.Log2;

public class ApplicationVolumeQuery {

    private final SQLiteDatabase database;
    private final KpiCursorMapper mapper;

    ApplicationVolumeQuery(SQLiteDatabase database) {
        this.database = database;
        mapper = new KpiCursorMapper();
    }

    /**
     * Returns a map from subscription id to a map from DATE to MetricValue(BEGIN_DATE, summed
     * DURATION). For example, rows of 10 and 20 for subscription 3 at date D give result[3][D] =
     * (begin, 30).
     */
    private LongSparseArray queryDurations(long start, long end) {
        String sql = "SELECT DATE, BEGIN_DATE, SUM(DURATION) as DURATION, SUBSCRIPTION_ID FROM ApplicationVolume"
                + " WHERE DATE >= ? AND DATE < ?"
                // get only the buckets containing the "duration" key
                + " AND APP_NAME='DURATION'"
                + " GROUP BY DATE, SUBSCRIPTION_ID;";
        String[] args = new String[] {String.valueOf(start), String.valueOf(end)};
        Cursor cursor = database.rawQuery(sql, args);

        // map the list to dates and subscriptions
        LongSparseArray result = new LongSparseArray();
        while (cursor.moveToNext()) {
            long subscriptionId = cursor.getLong(cursor.getColumnIndex("SUBSCRIPTION_ID"));
            // SIM times
            LongSparseArray subscriptionTimes = (LongSparseArray) result.get(subscriptionId, new LongSparseArray());
            long date = cursor.getLong(cursor.getColumnIndex("DATE"));
            long beginDate = cursor.getLong(cursor.getColumnIndex("BEGIN_DATE"));
            long duration = cursor.getLong(cursor.getColumnIndex("DURATION"));
            subscriptionTimes.put(date, new MetricValue(beginDate, duration));
            // The inner map must be put back, because the default that get returns is a fresh map
            // that is not stored in result.
            result.put(subscriptionId, subscriptionTimes);
        }
        cursor.close();
        return result;
    }


    /**
     * Both queries use DATE >= start and DATE < end, so a row dated exactly at end is left out.
     */
    public ArrayList queryVolumes(long start, long end) {
        // init the structure with durations
        LongSparseArray timeMap = queryDurations(start, end);
        Log2.verbose("AppVolRequestCube", "Duration buckets => " + timeMap);

        // get volume buckets
        String sql = "SELECT * FROM " + "ApplicationVolume"
                + " WHERE DATE >= ? AND DATE < ?"
                // do not traverse the duration bucket
                + " AND APP_NAME != 'DURATION';";
        String[] args = new String[] {String.valueOf(start), String.valueOf(end)};
        Cursor cursor = database.rawQuery(sql, args);
        ArrayList result = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            long subscriptionId = cursor.getLong(cursor.getColumnIndex("SUBSCRIPTION_ID"));
            LongSparseArray subscriptionTimes = (LongSparseArray) timeMap.get(subscriptionId, new LongSparseArray());
            long timeKey = cursor.getLong(cursor.getColumnIndex("DATE"));
            // get returns null when no duration bucket exists for this subscription and date, so
            // the mapper can receive null.
            result.add(mapper.fromCursor(cursor, (MetricValue) subscriptionTimes.get(timeKey)));
        }
        cursor.close();
        return result;
    }
}
