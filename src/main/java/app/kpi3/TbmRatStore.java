/*
 * Stores RAT durations in a TimeBucketTable named RAT, keyed by date, network state, aggregated
 * bearer and SIM slot, with two value columns. loadKpis turns a level code into an
 * AggregationLevel, sums the positive durations per period, network state and bearer for one slot
 * before the truncated current time, and builds one EQTbmKpi per group. It then deletes every row
 * of that slot before the same bound.
 */
package app.kpi3;

import app.provider2.ProtocolType;
import util.log.Log2;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.database.Cursor;

import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Таблица для хранения длительностей RAT.
 *
 */
public class TbmRatStore extends TimeBucketTable {

    /**
     * Создание таблицы и необходимых полей.
     *
     * @param database Указатель на базу данных.
     */
    public TbmRatStore(SQLiteDatabase database) {
        super(database, "RAT", 32L);

        List<AbstractDataSource> dimensions = new ArrayList<>(3);
        List<FormattedSource> values = new ArrayList<>(3);

        dimensions.add(KpiDimension.dateDimension);
        dimensions.add(KpiDimension.netstateDimension);
        dimensions.add(KpiDimension.aggBearerDimension);
        dimensions.add(KpiDimension.slotIdDimension);

        values.add(TbmValue.firstValue);
        values.add(TbmValue.secondValue);

        addColumns(dimensions, values);
    }

    private List<EQTbmKpi> queryAggregatedKpis(int slotId, AggregationLevel period) {
        List<EQTbmKpi> result = new ArrayList<>();
        long now = truncateToNow(period);
        // DATE holds milliseconds, so it is divided by 1000 before the SQLite date function named
        // by getSqlDateType; DATE itself is not aggregated, so SQLite returns it from one row of
        // each group.
        String query = "SELECT " + getSqlDateType(period) + "(DATE/1000, 'unixepoch', 'localtime') AS AGG_DATE, NETSTATE AS NETSTATE, AGGBEARER AS AGGBEARER, DATE AS DATE, SUM(RAT_DURATION_NAME) AS RAT_DURATION_NAME FROM " + getTableName()
                + " WHERE SLOT_ID = " + slotId
                + " AND RAT_DURATION_NAME > 0"
                + " AND DATE < " + now
                + " GROUP BY AGG_DATE, NETSTATE, AGGBEARER;";
        Log2.verbose("V3D-EQ-TBM", "getTbmOrderedByNetstate: " + query);

        Cursor cursor = database.rawQuery(query, null);
        // getCount is checked before moveToFirst so an empty result creates no KPI, and the cursor
        // is closed afterwards in both cases.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                EQTbmKpi bearerTbm = new EQTbmKpi(ProtocolType.TBM_BEARER);
                bearerTbm.setSessionId(truncateTime(cursor.getLong(cursor.getColumnIndex("DATE")), period));
                bearerTbm.getTbmKpiPart().setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex("RAT_DURATION_NAME"))));
                bearerTbm.setEventId(EQKpiEvents.AGGREGATED_KPI);
                bearerTbm.getTbmKpiPart().addValue(EQKpiEvents.RADIO_BEARER_CHANGED, cursor.getString(cursor.getColumnIndex("AGGBEARER")));
                bearerTbm.getTbmKpiPart().addValue(EQKpiEvents.RADIO_NETSTAT_CHANGED, cursor.getString(cursor.getColumnIndex("NETSTATE")));
                result.add(bearerTbm);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        // Deletion uses the same bound as the query, so rows newer than it stay for later calls,
        // while rows before it with a zero or negative duration are removed without being
        // reported.
        deleteOldData(slotId, now);
        return result;
    }

    /**
     * Удаление устаревших данных.
     *
     * @param slotId Номер СИМ карты
     * @param now    Верхняя граница удаляемых данных
     */
    private void deleteOldData(int slotId, long now) {
        String query = "DELETE FROM " + getTableName() + " WHERE SLOT_ID = " + slotId + " AND DATE < " + now + ";";
        Log2.verbose("V3D-EQ-TBM", String.format(Locale.US, "Removing old data: %s", query));
        database.execSQL(query);
    }

    public List loadKpis(int slotId, int level) {
        return queryAggregatedKpis(slotId, AggregationLevel.fromCode(level));
    }
}
