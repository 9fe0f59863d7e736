package identity;

import android.database.Cursor;

import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.kpi3.AbstractDataSource;
import app.kpi3.DataCube;
import app.kpi3.DateFilter;
import app.kpi3.ExpressionOperators;
import app.kpi3.FormattedSource;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The main database's cube of the serving cells that the user metrics processor sees while the
 * device is registered on a cellular network: when, which cell, and on which bearer (the network
 * generation's ordinal). Rows are kept 32 days.
 */
public class IdentityProvider extends DataCube {

    public IdentityProvider(SQLiteDatabase database) {
        super(database, "USER_CELLS", 32L);
        List<AbstractDataSource> dimensions = new ArrayList<>(2);
        dimensions.add(new AbstractDataSource<Long>("DATE", 0L) {
            @Override
            public List<Long> fetchResults(DateFilter filter) {
                return filter instanceof CellSighting ? Collections.singletonList(((CellSighting) filter).date) : null;
            }
        });
        dimensions.add(new AbstractDataSource<Long>("CELL_ID", 0L) {
            @Override
            public List<Long> fetchResults(DateFilter filter) {
                return filter instanceof CellSighting ? Collections.singletonList(((CellSighting) filter).cellId) : null;
            }
        });
        List<FormattedSource> values = new ArrayList<>(1);
        values.add(new FormattedSource<Long>("BEARER", ExpressionOperators.MAX_LONG, 0L) {
            @Override
            public List<Long> fetchItems(DateFilter filter) {
                return filter instanceof CellSighting ? Collections.singletonList(((CellSighting) filter).bearer) : null;
            }
        });
        addColumns(dimensions, values);
    }

    /**
     * Stores a sighting of the part's cell now; a part without a cell id or technology is skipped.
     */
    public void record(EQRadioKpiPart radio) {
        if (radio.getCellId() != null && radio.getNetworkTechnology() != null) {
            process(new CellSighting(System.currentTimeMillis(), radio.getCellId(),
                    (long) radio.getNetworkTechnology().ordinal()), "DATE");
        }
    }

    /**
     * The cell of the latest sighting, or null when none is stored.
     */
    public Long getInstantCellId() {
        try (Cursor cursor = database.rawQuery("SELECT CELL_ID FROM " + getTableName() + " ORDER BY DATE DESC LIMIT 1", null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }

    /**
     * The bearers seen on a cell, one per stored sighting.
     */
    public ArrayList<Integer> getBearers(Long cellId) {
        ArrayList<Integer> bearers = new ArrayList<>();
        if (cellId == null) {
            return bearers;
        }
        try (Cursor cursor = database.rawQuery("SELECT BEARER FROM " + getTableName() + " WHERE CELL_ID = ?",
                new String[]{String.valueOf(cellId)})) {
            while (cursor.moveToNext()) {
                bearers.add(cursor.getInt(0));
            }
        }
        return bearers;
    }

    private static final class CellSighting implements DateFilter {
        private final long date;
        private final long cellId;
        private final long bearer;

        CellSighting(long date, long cellId, long bearer) {
            this.date = date;
            this.cellId = cellId;
            this.bearer = bearer;
        }
    }
}
