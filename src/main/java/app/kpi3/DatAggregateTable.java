package app.kpi3;

import app.provider2.ProtocolType;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.database.Cursor;

import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import util.log.Log2;

/**
 * Aggregate table responsible to retrieve aggregated data KPIs
 */
public class DatAggregateTable extends TimeBucketTable{

    /**
     * Default Constructor
     * @param databaseWrapper SQLite database
     */
    public DatAggregateTable(SQLiteDatabase databaseWrapper) {
        super(databaseWrapper, "DAT", 32L);

        List columnsList = new ArrayList();
        List indexList = new ArrayList(2);

        columnsList.add(UsageColumns.DATE);
        columnsList.add(UsageColumns.AGGBEARER);
        columnsList.add(UsageColumns.DATASTATE);
        columnsList.add(UsageColumns.SLOT_ID);

        indexList.add(IndexDefinition.DATE_INDEX);
        indexList.add(IndexDefinition.SLOT_ID_INDEX);

        // Both lists are handed to addColumns, so every column and measure must be added before this
        // call.
        addColumns(columnsList, indexList);
    }

    private List<EQTbmKpi> queryAggregatedKpis(int slotId, AggregationLevel aggregationPeriod){

        List<EQTbmKpi> kpis = new ArrayList<EQTbmKpi>(); //Returned list

        //End limit for the results to retrieve
        long lToday = truncateToNow(aggregationPeriod);

        // DATE is in milliseconds, so it is divided by 1000 before the period's date function
        // turns it into a local-time AGG_DATE. Durations are summed per period, bearer and data
        // state. Zero-duration rows and rows from the current, unfinished period are excluded.
        // DATE itself is not aggregated, so SQLite returns one row's value from the group, and
        // only its truncation to the period is used.
        String query = "SELECT "+getSqlDateType(aggregationPeriod)+"(DATE/1000, 'unixepoch', 'localtime') AS AGG_DATE"
                +", AGGBEARER AS AGGBEARER"
                +", DATASTATE AS DATASTATE"
                +", DATE AS DATE"
                +", SUM(DAT_DURATION_NAME) AS DAT_DURATION_NAME"
                +" FROM "+getTableName()
                +" WHERE SLOT_ID = "+slotId
                +" AND DAT_DURATION_NAME > 0"//Do not return 0 data kpis
                +" AND DATE < "+lToday
                +" GROUP BY AGG_DATE, AGGBEARER, DATASTATE;";
        Log2.verbose("ACME-EQ-TBM", "getTbmOrderedByTechno: " + query);

        Cursor dbCursor = database.rawQuery(query, null);

        // An empty result skips the loop and returns an empty list, but old rows are still deleted
        // afterwards.
        if (dbCursor.getCount() > 0) { //if some row extracted from db

            if (dbCursor.moveToFirst()) { // Move to first row if any

                do { //For each returned row

                    EQTbmKpi curTbmKpi = new EQTbmKpi(ProtocolType.TBM_BEARER_AGG);

                    //Parse data
                    curTbmKpi.setSessionId(truncateTime(dbCursor.getLong(dbCursor.getColumnIndex("DATE")), aggregationPeriod));
                    // The summed duration is read back as text and parsed to a long.
                    curTbmKpi.getTbmKpiPart().setDuration(Long.valueOf(dbCursor.getString(dbCursor.getColumnIndex("DAT_DURATION_NAME"))));
                    curTbmKpi.setEventId(EQKpiEvents.AGGREGATED_KPI);

                    //Add duration data
                    curTbmKpi.getTbmKpiPart().addValue(EQKpiEvents.AGGREGATE_BEARER_CHANGED, dbCursor.getString(dbCursor.getColumnIndex("AGGBEARER")));
                    curTbmKpi.getTbmKpiPart().addValue(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED, dbCursor.getString(dbCursor.getColumnIndex("DATASTATE")));

                    //Add new aggregated KPI to returned list
                    kpis.add(curTbmKpi);

                } while(dbCursor.moveToNext()); //Move to next row

            }
        }

        //Close cursor
        dbCursor.close();

        //delete data already retrieved
        deleteOldData(slotId, lToday);


        return kpis;
    }

    /**
     * This uses the same slot and cutoff as the query, so exactly the rows just aggregated are
     * removed. Rows from the current period stay for a later call.
     */
    private void deleteOldData(int slotId, long lToday){
        String sDeleteOldData = "DELETE FROM "+getTableName()
                +" WHERE SLOT_ID = "+slotId
                +" AND DATE < "+lToday+";";
        Log2.verbose("ACME-EQ-TBM", String.format(Locale.US, "Removing old data: %s", sDeleteOldData));
        database.execSQL(sDeleteOldData);
    }

    /**
     * Retrieves a list of aggregated KPIs from database
     * @param idSim the SIM id to retrieve data KPI of
     * @param nbPeriod the code of the aggregation period
     * @return A list of aggregated KPIs
     */
    public List<EQTbmKpi> getAggregatedKpis(int idSim, int nbPeriod) {

        // Each call consumes what it returns. A second call for the same SIM yields nothing older
        // than the current period.
        return queryAggregatedKpis(idSim, AggregationLevel.fromCode(nbPeriod));
    }
}
