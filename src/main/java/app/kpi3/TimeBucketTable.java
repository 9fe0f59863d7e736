/*
 * Base for DataCube tables that bucket timestamps by hour or by day and choose a matching SQL
 * column type.
 */
package app.kpi3;

import java.util.Calendar;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public abstract class TimeBucketTable extends DataCube
{
    protected TimeBucketTable(SQLiteDatabase database, String name, Long threshold)
    {
        super(database, name, threshold);
    }

    protected long truncateTime(long timestamp, AggregationLevel level)
    {
        // Calendar.getInstance() uses the default time zone, so day buckets start at local
        // midnight; 14:37:12.500 becomes 14:00:00.000 for HOUR and 00:00:00.000 for DAY.
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timestamp);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        if(level == AggregationLevel.DAY)
            date.set(Calendar.HOUR_OF_DAY, 0);

        return date.getTimeInMillis();
    }

    protected String getSqlDateType(AggregationLevel level)
    {
        // HOUR maps to DATETIME and every other level maps to DATE.
        return level == AggregationLevel.HOUR ? "DATETIME" : "DATE";
    }

    protected long truncateToNow(AggregationLevel level)
    {
        return truncateTime(System.currentTimeMillis(), level);
    }


}
