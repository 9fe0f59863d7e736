package app.kpi3;

import android.database.Cursor;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

/**
 * Reads one hourly row of the ApplicationStatisticsCube (SessionDimensions, TrafficMetrics,
 * UsageMetrics, VolumeMetrics columns) back as an ApplicationStatistics2. The row ends an hour
 * after its DATE; the parsing method is the first value. Wi-Fi rows of any subscription come with
 * the queried one, so the subscription is the filter's unless it is -1 (then the row's).
 */
public class UsageCursorReader {

    public UsageCursorReader() {
    }

    public ApplicationStatistics2 readUsageRecord(Cursor c, Integer slotId, int filterId) {
        long date = readLong(c, "DATE");
        long downloaded = readLong(c, "VOLUME_DOWNLOADED");
        long uploaded = readLong(c, "VOLUME_UPLOADED");
        return new ApplicationStatistics2(
                String.valueOf(readLong(c, "PARSING_METHOD")),
                c.getString(c.getColumnIndex("PACKAGE_NAME")),
                c.getString(c.getColumnIndex("APP_NAME")),
                c.getString(c.getColumnIndex("PACKAGE_VERSION")),
                (int) readLong(c, "ROAMING"),
                EQNetworkGeneration.values()[(int) readLong(c, "AGGREGATE_BEARER")],
                date, date + 3600000L,
                c.getString(c.getColumnIndex("SUBSCRIBER_ID")),
                filterId != -1 ? filterId : (int) readLong(c, "SUBSCRIPTION_ID"),
                readLong(c, "DOWNLOADED_BACKGROUND_VOLUME"), readLong(c, "UPLOADED_BACKGROUND_VOLUME"),
                readLong(c, "DOWNLOADED_FOREGROUND_VOLUME"), readLong(c, "UPLOADED_FOREGROUND_VOLUME"),
                (int) readLong(c, "DURATION"), (int) readLong(c, "LAUNCHES"),
                readSeries(c, "PERCENTILE_USAGE_", 6),
                (int) downloaded, (int) (downloaded + uploaded), uploaded,
                readLong(c, "DOWNLOAD_DATA_ACTIVITY_TIME"), readLong(c, "UPLOAD_DATA_ACTIVITY_TIME"),
                readLong(c, "SCREEN_ON_DOWNLOADED_VOLUME"),
                readLong(c, "MAXIMUM_DOWNLOAD_THROUGHPUT"), readLong(c, "MAXIMUM_UPLOAD_THROUGHPUT"),
                readSeries(c, "PERCENTILE_DOWNLOAD_", 10), readSeries(c, "PERCENTILE_UPLOAD_", 10));
    }

    /** 0 for a missing column or a null value. */
    private static long readLong(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? 0L : c.getLong(index);
    }

    private static int[] readSeries(Cursor c, String prefix, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = (int) readLong(c, prefix + i);
        }
        return values;
    }
}
