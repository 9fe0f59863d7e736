/*
 * Reads application usage rows from an encrypted SQLite table and turns each row into an
 * ApplicationStatistics2. queryStats opens the database through DbHelper and turns the optional
 * slot into a subscription id using SubscriptionResolver and the provider's subscription list. It
 * then builds a WHERE clause from every non-null filter, runs SELECT * on the configured table and
 * hands each cursor row to UsageCursorReader. The cursor and database are opened and closed within
 * each call, so no connection is held between queries.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import util.log.Log2;

/**
 * Application statistics DAO
 */
public class AppStatsDao {
    private final DbHelper helper;
    private final UsageCursorReader rowMapper;
    private final String tableName;

    private final StateHolder dateFilter;
    private final SubscriptionResolver idResolver;

    private final BaseProvider filterProvider;

    public AppStatsDao(Context context, String name, int version, String tableName, BaseProvider filterProvider) {
        this.helper = new DbHelper(context, name, null, version);
        this.tableName = tableName;
        rowMapper = new UsageCursorReader();
        this.idResolver = new SubscriptionResolver(context);
        this.dateFilter = new StateHolder();
        this.filterProvider = filterProvider;
    }

    /**
     * Returns the slot's subscription id only when the provider lists that subscription and
     * reports a subscriber id for it; otherwise it returns -1. For example, slot 0 resolving to 5,
     * with subscription 5 listed but lacking a subscriber id, yields -1.
     */
    private int resolveFilterId(Integer slotId) {
        int ret = -1;
        Integer result = idResolver.getSubscriptionIdForSlot(slotId);
        if (result != null) {
            for (SubscriptionInfo2 sub : (List<SubscriptionInfo2>) filterProvider.getSubscriptionList()) {
                if (sub.getSubscriptionId() == result && filterProvider.hasSubscriberId(sub)) {
                    return result;
                }
            }
        }
        return ret;
    }

    /**
     * Each non-null argument adds one AND-ed condition, and the clause is the empty string when
     * all are null, so the query then reads the whole table. Roaming is matched as 2 for true and
     * 1 for false, and the network generation as its enum ordinal. The subscription condition is
     * OR-ed with the WiFi bearer, so WiFi rows pass whatever the subscription id.
     */
    private String buildWhereClause(Long beginTs, Long endTs, String packageName, EQNetworkGeneration networkGeneration, Boolean isRoaming, String filterId) {
        String expr = "";
        if (beginTs != null) {
            expr = ConditionBuilder.combineAnd(expr, "DATE >= " + beginTs);
        }
        if (endTs != null) {
            expr = ConditionBuilder.combineAnd(expr, "DATE < " + endTs);
        }
        if (packageName != null) {
            // quotes are doubled so the name stays inside the SQL string literal
            expr = ConditionBuilder.combineAnd(expr, "PACKAGE_NAME = '" + packageName.replace("'", "''") + "'");
        }
        if (networkGeneration != null) {
            expr = ConditionBuilder.combineAnd(expr, "AGGREGATE_BEARER = " + networkGeneration.ordinal());
        }
        if (isRoaming != null) {
            expr = ConditionBuilder.combineAnd(expr, "ROAMING = " + (isRoaming ? 2 : 1));
        }
        if (filterId != null) {
            String subscriptionClause = "SUBSCRIPTION_ID = " + filterId;
            String wifiClause = "AGGREGATE_BEARER = " + EQNetworkGeneration.WIFI.ordinal();
            String subId = ConditionBuilder.combineAnd("", subscriptionClause);
            String options = ConditionBuilder.combineOr(subId, wifiClause);
            expr = ConditionBuilder.combineAnd(expr, "(" + options + ")");
        }
        if (!expr.isEmpty()) {
            expr = " WHERE " + expr;
        }
        return expr;
    }

    /**
     * Creation and upgrade only log and run no SQL, so this helper never builds or migrates the
     * table it reads.
     */
    private static class DbHelper extends EncryptedDatabaseHelper {
        private final String dbName;

        DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            this.dbName = name;
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            Log2.verbose("V3D-APP-STATS-DB", dbName + " needs to be created");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            Log2.verbose("V3D-APP-STATS-DB", dbName + " needs to be upgraded");
        }
    }

    /**
     * Reads the application statistics matching the given filters
     *
     * @return the list of application statistics
     */
    public List queryStats(Long beginTs, Long endTs, String packageName, EQNetworkGeneration networkGeneration,
                           Boolean isRoaming, Integer subId) {
        ArrayList<ApplicationStatistics2> results = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = helper.getReadableDatabase();
            // filterId always reaches buildWhereClause as a non-null string, so the subscription
            // condition is always applied. When no subscription resolves it is -1, which leaves
            // only WiFi rows matching.
            int filterId = resolveFilterId(subId);
            String where = buildWhereClause(beginTs, endTs, packageName, networkGeneration, isRoaming, String.valueOf(filterId));

            String query = "SELECT * FROM " + tableName + where;

            Log2.debug("V3D-APP-STATS-DB", "get applications statistics = (" + query + ")");

            c = db.rawQuery(query, null);

            results = new ArrayList<>(c.getCount());

            Log2.debug("V3D-APP-STATS-DB", "Result count : " + c.getCount());

            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    // Both the raw slot argument and the resolved id are passed to the reader for
                    // every row.
                    results.add(rowMapper.readUsageRecord(c, subId, filterId));
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
            // Any failure, such as a missing table, is only logged. The rows read so far are
            // returned, or an empty list if the failure came before reading.
            Log2.warning("V3D-APP-STATS-DB", ex.getMessage());
        } finally {
            // Closing in finally releases the cursor and then the database on every exit path.
            if (c != null) c.close();
            if (db != null) db.close();
        }

        return results;
    }

}
