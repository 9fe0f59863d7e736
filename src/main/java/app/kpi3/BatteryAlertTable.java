/*
 * Stores timestamped battery levels and reports how fast the level changed over the last hour.
 * Only ChannelEvent events are written, through the inherited process step, and each one then
 * signals the window listener. query compares the oldest level stored in the past hour with the
 * current level read from the sticky battery broadcast.
 */
package app.kpi3;

import kpi.WindowedCube;
import visitor.ItemVisitor;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.BatteryManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import telemetry.ChannelEvent;
import util.log.Log2;

public class BatteryAlertTable extends WindowedCube implements CursorQuery {
    private final Context context;

    /**
     * Registers a single stored column, the timestamp, paired with the battery-level KPI
     * formatter.
     */
    public BatteryAlertTable(Context ctx, SQLiteDatabase database) {
        super(database, "AlertBattery", 2L);
        this.context = ctx;
        List storedMetrics = new ArrayList<>(1);
        List formatters = new ArrayList<>(1);
        storedMetrics.add(TimestampColumns.timestamp);
        formatters.add(KpiDefinitions.batteryLevelKpi);
        addColumns(storedMetrics, formatters);
    }

    public void onEvent(DateFilter cubeEventBase) {
        if (cubeEventBase instanceof ChannelEvent) {
            process(cubeEventBase, "TIMESTAMP");
            WindowListener listener = this.listener;
            if (listener != null) {
                listener.onWindowEnd();
            }
        }
    }

    @Override
    public Cursor query(BaseParcelableModel filter, ItemVisitor access) {
        long nowTs = System.currentTimeMillis();
        double level = 0.0;
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // With a null receiver nothing is registered; the call just returns the last sticky
        // battery intent, or null if there is none.
        Intent batteryStatus = ContextCompat.registerReceiver(context, null, ifilter, Context.RECEIVER_NOT_EXPORTED);

        // The level becomes a percentage, e.g. level 45 on scale 50 gives 90.0; with no intent it
        // falls back to 0.
        level = batteryStatus != null
                ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100.0
                / batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                : 0.0;

        // LAST is the oldest row within the past hour and OLD is the current reading, cast to int.
        // For example, 80 stored 30 minutes ago and 70 now gives 3600*10/1800 = 20 per hour. With
        // no row in that hour the join returns no rows.
        String query = "SELECT 3600 * ( LAST.battery_level - OLD.battery_level ) / ( ( OLD.TIMESTAMP - LAST.TIMESTAMP ) / 1000) AS RESULT FROM ("
                +  "SELECT battery_level, TIMESTAMP FROM " + getTableName() + " WHERE TIMESTAMP > " + (nowTs - 3600000L) + " ORDER BY TIMESTAMP ASC LIMIT 1) LAST, "
                + "(SELECT "+ (int)level + " AS battery_level, " + nowTs + " AS TIMESTAMP) OLD";
        Log2.debug("AlertBattery", "getResultFromAlert: "+ query);
        return database.rawQuery(query, null);
    }

    @Override
    public Cursor query(BaseParcelableModel filter, ItemVisitor access, Integer subscriptionId) {
        return query(filter, access);
    }
}
