/*
 * Keeps a windowed cube table of upload and download volumes per date, network type, package and
 * subscription id, and answers alert queries with the summed volume. The constructor registers
 * four grouping columns from CubeGrouping and two volume columns from VolumeGrouping. onEvent
 * feeds each VolumeEntry into the table keyed on DATE and then tells the listener the window
 * changed. query picks a filter from the model's type, builds it with buildWhereClause and runs
 * the SQL on the shared database.
 */
package app.usage.cube;

import android.content.pm.ApplicationInfo;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.kpi3.AbstractDataSource;
import app.kpi3.ApplicationStatistics3;
import app.kpi3.ApplicationsStatisticsKpi;
import app.kpi3.BaseParcelableModel;
import app.kpi3.ConditionBuilder;
import app.kpi3.CursorQuery;
import app.kpi3.DateFilter;
import app.kpi3.DataCube;
import app.kpi3.FormattedSource;
import app.kpi3.MobileVolumeKpi;
import app.kpi3.SubscriptionResolver;
import app.kpi3.VolumeRoamingAlert;
import kpi.WindowedCube;
import visitor.ItemVisitor;
import app.entry.VolumeEntry;
import util.log.Log2;

/**
 * Cube used to compute application volumes for alerts
 */
public class AlertAppsVolumeTable extends WindowedCube implements CursorQuery {
    private final SubscriptionResolver subscriptionResolver;

    /**
     * Items that are not VolumeEntry instances are ignored and trigger no listener call; the
     * listener is notified as soon as processWithCallback returns, whatever the callback reports.
     */
    public void onEvent(DateFilter item) {
        if (item instanceof VolumeEntry) {
            processWithCallback(item, "DATE", new DataCube.ResultCallback() {
                @Override
                public void onError(String errorMessage) {
                    super.onError(errorMessage);
                }

                @Override
                public void onSuccess(DateFilter elementToUpdate, long updatedRowId) {
                    super.onSuccess(elementToUpdate, updatedRowId);
                }
            });
            if (listener != null) {
                listener.onWindowUpdate();
            }
        }
    }


    /**
     * Constructor
     *
     * @param db                   database holding the table
     * @param subscriptionResolver resolves the subscription id of a slot
     */
    public AlertAppsVolumeTable(SQLiteDatabase db, SubscriptionResolver subscriptionResolver) {
        super(db, "AlertAppsVolume", 32L);
        this.subscriptionResolver = subscriptionResolver;
        // Groupings go before sources, in date, network type, package, subscription order; every
        // column builds its per-record list in the same day-by-day Mobile, Roaming, Wifi layout,
        // so their entries line up.
        List<AbstractDataSource> groupings = new ArrayList<>(4);
        List<FormattedSource> sources = new ArrayList<>(2);
        groupings.add(CubeGrouping.dateGrouping);
        //Volume's count splitted per technology
        groupings.add(CubeGrouping.networkTypeGrouping);
        //Volume's count splitted per package
        groupings.add(CubeGrouping.packageGrouping);
        //Volume count splitted per subscription id
        groupings.add(CubeGrouping.subscriptionIdGrouping);

        sources.add(VolumeGrouping.upVolume);
        sources.add(VolumeGrouping.downVolume);

        addColumns(groupings, sources);
    }

    /**
     * Joins up to four conditions with ConditionBuilder.combineAnd: the day window start, the
     * subscription of slotId, and optionally network type and package; a null networkType or
     * packageName leaves that column unfiltered.
     */
    private String buildWhereClause(BaseParcelableModel model, ItemVisitor visitor, Integer slotId, CubeGrouping.NetworkType networkType, String packageName) {
        String whereClause = "";

        // Date period
        whereClause = ConditionBuilder.combineAnd(whereClause, "DATE >= " + computeDailyWindowStart(model, visitor));

        // Subscription Id
        Object subscriptionId = subscriptionResolver.getSubscriptionIdForSlot(slotId);
        // A slot with no subscription is matched with IS NULL, because = NULL never matches in
        // SQL.
        whereClause = ConditionBuilder.combineAnd(whereClause, subscriptionId == null ? "SUBSCRIPTION_ID IS NULL" : "SUBSCRIPTION_ID = " + subscriptionId);

        if (networkType != null)
            whereClause = ConditionBuilder.combineAnd(whereClause, "TECHNO = " + networkType.ordinal());

        // Single quotes are doubled to keep the literal intact: a'b becomes 'a''b'.
        if (packageName != null)
            whereClause = ConditionBuilder.combineAnd(whereClause, "PACKAGE = '" + packageName.replace("'", "''") + "'");

        if (whereClause.length() > 0)
            whereClause = " WHERE " + whereClause;

        return whereClause;
    }

    @Override
    public Cursor query(BaseParcelableModel model, ItemVisitor visitor) {
        return query(model, visitor, null);
    }

    @Override
    public Cursor query(BaseParcelableModel model, ItemVisitor visitor, Integer slotId) {
        // Yields one row with RESULT, the combined up and down volume of the matching rows; if no
        // row matches, SQLite's SUM gives NULL, so RESULT is NULL.
        String query = "SELECT ( SUM (DOWN_VOLUME) + SUM (UP_VOLUME)) AS RESULT FROM " + getTableName() + " ";

        // Filter by technology for volume models, by package for application statistics
        if (model instanceof MobileVolumeKpi)
            query += buildWhereClause(model, visitor, slotId, CubeGrouping.NetworkType.Mobile, null);
        else if (model instanceof ApplicationsStatisticsKpi)
            query += buildWhereClause(model, visitor, slotId, CubeGrouping.NetworkType.Wifi, null);
        else if (model instanceof VolumeRoamingAlert)
            query += buildWhereClause(model, visitor, slotId, CubeGrouping.NetworkType.Roaming, null);
        else if (model instanceof ApplicationStatistics3 && model.getTertiary() != null && model.getTertiary().getValue() != null) {
            ApplicationInfo app = (ApplicationInfo) model.getTertiary().getValue();
            query += buildWhereClause(model, visitor, slotId, null, app.packageName);
        }

        Log2.debug("ALERTING_CUBE_VOLUME", query);
        // Returns null instead of a cursor when the database is closed, so callers must handle
        // null.
        return database.isOpen() ? database.rawQuery(query, null) : null;
    }

}
