/*
 * Data cube over the "PSC_COUNT" table, with DATE, CID, LAC and PSC dimensions and a COUNT metric.
 * queryTopPsc picks the PSC with the largest summed count for one cell.
 */
package app.kpi3;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class PscCountTable extends DataCube {

    public PscCountTable(final SQLiteDatabase database) {
        super(database, "PSC_COUNT", 15L);

        final List<AbstractDataSource> dimensions = new ArrayList<>();
        final List<FormattedSource> metrics = new ArrayList<>();

        dimensions.add(TimeAndCellSpecs.DATE);
        dimensions.add(TimeAndCellSpecs.CID);
        dimensions.add(TimeAndCellSpecs.LAC);
        dimensions.add(TimeAndCellSpecs.PSC);
        metrics.add(CellCountRules.COUNT);

        addColumns(dimensions, metrics);
    }

    public Integer queryTopPsc(final Integer cid, final Integer lac, int countThreshold) {
        Cursor pscCountCursor = null;
        // WHERE filters individual rows before GROUP BY. The values are concatenated into the SQL
        // text, so a null cid or lac becomes "= null", which matches no row.
        final String pscCountQuery = "SELECT PSC, SUM(COUNT) AS COUNT FROM PSC_COUNT WHERE CID = " + cid + " AND LAC = " + lac + " AND COUNT > " + countThreshold + " GROUP BY PSC ORDER BY COUNT DESC LIMIT 1";
        try {
            pscCountCursor = database.rawQuery(pscCountQuery, null);
            if (pscCountCursor.getCount() > 0 && pscCountCursor.moveToFirst()) {
                final int columnIndex = pscCountCursor.getColumnIndex("PSC");
                // Only an integer value is returned, since type 1 is Cursor.FIELD_TYPE_INTEGER. No
                // row, or a non-integer PSC, yields null, and the finally block closes the cursor
                // in every case.
                if (columnIndex >= 0 && pscCountCursor.getType(columnIndex) == 1) {
                    return pscCountCursor.getInt(columnIndex);
                }
            }
        } finally {
            if (pscCountCursor != null) {
                pscCountCursor.close();
            }
        }
        return null;
    }
}
