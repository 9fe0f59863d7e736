/*
 * Voice-call data cube holding call durations, call counts, and the date and position of the last
 * failed call. handleDateRecord feeds CallRecord units in under the "DATE" aggregation and ignores
 * every other record type.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import data.DataRecord;
import telemetry.CallRecord;

public class VoiceDatabase extends DataCube {
   public VoiceDatabase(SQLiteDatabase dbHelper) {
      super(dbHelper, "Voice", 32L);
      // The date, contact and subscription strategies are combined with the eleven metric columns
      // through addColumns.
      List strategies = new ArrayList(2);
      List columns = new ArrayList(8);
      strategies.add(AggregationKeys.DATE_STRATEGY);
      strategies.add(ContactEvents.CONTACT);
      strategies.add(AggregationKeys.SUBSCRIPTION_STRATEGY);
      columns.add(CallKpiMetrics.inDuration);
      columns.add(CallKpiMetrics.outDuration);
      columns.add(CallKpiMetrics.inCount);
      columns.add(CallKpiMetrics.outCount);
      columns.add(CallKpiMetrics.connectedCount);
      columns.add(CallKpiMetrics.notConnectedCount);
      columns.add(CallKpiMetrics.speechCount);
      columns.add(CallKpiMetrics.failedCount);
      columns.add(CallKpiMetrics.lastFailedDate);
      columns.add(CallKpiMetrics.lastFailedPositionLatitude);
      columns.add(CallKpiMetrics.lastFailedPositionLongitude);
      this.addColumns(strategies, columns);
   }

   public void handleDateRecord(DataRecord unit) {
      if (unit instanceof CallRecord) {
         this.process(unit, "DATE");
      }

   }
}
