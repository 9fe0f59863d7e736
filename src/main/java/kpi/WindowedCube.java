package kpi;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import java.util.Calendar;
import java.util.TimeZone;

import app.kpi3.BaseParcelableModel;
import app.kpi3.DataCube;
import app.kpi3.RulePeriod;
import app.kpi3.WindowListener;
import visitor.ItemVisitor;

/**
 * An alerting cube: a DataCube whose rows are read over the period of an alert rule, and that tells
 * one WindowListener when new data has come in.
 */
public abstract class WindowedCube extends DataCube {

    protected WindowListener listener;

    protected WindowedCube(SQLiteDatabase db, String tableName, Long retentionDays) {
        super(db, tableName, retentionDays);
    }

    public void register(WindowListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        this.listener = null;
    }

    /**
     * Removes the rows dated before the given time.
     */
    public void delete(long date) {
        clearBefore(date);
    }

    /**
     * The first day of the rule's current period, as the cubes' DATE column holds days: UTC
     * midnight. A week starts on Monday, a month on its first day; a rule without a period counts
     * today only.
     */
    protected long computeDailyWindowStart(BaseParcelableModel model, ItemVisitor visitor) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Object period = model.getSecondary() != null ? model.getSecondary().getValue() : null;
        if (period == RulePeriod.WEEK) {
            day.setFirstDayOfWeek(Calendar.MONDAY);
            day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (period == RulePeriod.MONTH) {
            day.set(Calendar.DAY_OF_MONTH, 1);
        }
        return day.getTimeInMillis();
    }
}
