/*
 * Aggregates call records into a windowed table and reads back their summed outgoing duration. The
 * constructor registers a date grouping and a subscription dimension plus one outgoing-duration
 * value with the base class. onEvent passes only SLM-mode CallRecord events to process, keyed on
 * DATE, and then signals the listener. query joins a daily window start and the subscription
 * resolved for a slot into a WHERE clause and runs a SUM over the table.
 */
package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import kpi.WindowedCube;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import telemetry.CallRecord;
import util.log.Log2;
import visitor.ItemVisitor;

public class AlertVoiceTable extends WindowedCube implements CursorQuery {
    private final SubscriptionResolver subscriptionProvider;

    public AlertVoiceTable(SQLiteDatabase database, SubscriptionResolver subscriptionProvider) {
        super(database, "AlertVoice", 32L);
        this.subscriptionProvider = subscriptionProvider;

        List dimensions = new ArrayList<>(2);
        List values = new ArrayList<>(8);

        dimensions.add(AggregationPeriods.dateGrouping);
        dimensions.add(AggregationKeys.SUBSCRIPTION_STRATEGY);
        values.add(DurationMetrics.outDurationMetric);

        addColumns(dimensions, values);
    }

    public void onEvent(DateFilter event) {
        // Events of other types, and calls in any mode other than SLM, are dropped without
        // notifying the listener.
        if (event instanceof CallRecord) {
            CallRecord callRecord = (CallRecord) event;

            // Accept only SLM mode calls
            if (callRecord.getMode() == EQServiceMode.SLM) {
                process(event, "DATE");
                // Notify the listener of the new KPI event
                if (listener != null) {
                    listener.onWindowStart();
                }
            }
        }
    }

    @Override
    public Cursor query(BaseParcelableModel configuration, ItemVisitor visitor) {
        return query(configuration, visitor, null);
    }

    @Override
    public Cursor query(BaseParcelableModel configuration, ItemVisitor visitor, Integer subscriptionSlot) {
        String whereClause = buildWhereClause(configuration, visitor, subscriptionSlot);

        // SUM over no matching rows yields one row whose RESULT is NULL, not an empty cursor.
        String query = "SELECT SUM(OUT_DURATION) AS RESULT FROM " + getTableName() + whereClause;
        Log2.debug("VoiceAlertingCube", query);
        // No bind arguments are passed, since the date and subscription values are already inlined
        // in the SQL text.
        return database.rawQuery(query, null);
    }

    private String buildWhereClause(BaseParcelableModel configuration, ItemVisitor visitor, Integer subscriptionSlot) {
        String clause = "";
        String dateClause = "DATE >= " + computeDailyWindowStart(configuration, visitor);
        clause = ConditionBuilder.combineAnd(clause, dateClause);

        // A null slot, as passed by the two-argument query, is handed to the resolver unchanged.
        Object subscriptionId = subscriptionProvider.getSubscriptionIdForSlot(subscriptionSlot);
        // A missing subscription id matches rows stored with a NULL subscription.
        String subscriptionClause = subscriptionId == null ? "SUBSCRIPTION_ID IS NULL" : "SUBSCRIPTION_ID = " + subscriptionId;
        clause = ConditionBuilder.combineAnd(clause, subscriptionClause);
        if (clause.length() > 0) {
            // The leading space keeps WHERE apart from the table name this clause is appended to.
            clause = " WHERE " + clause;
        }
        return clause;
    }
}
