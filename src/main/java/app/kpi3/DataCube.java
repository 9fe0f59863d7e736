/*
 * Keeps one SQLCipher table whose rows are keyed by dimension columns and carry value columns.
 * Subclasses register columns with addColumns, then createOrAlterTable creates the table or adds
 * any missing columns. processInternal fetches one row list per source for a DateFilter and checks
 * that all lists have the same length. For each row index it tries an UPDATE matching every
 * dimension and falls back to an INSERT, then notifies listeners and queues a purge of rows past
 * retention. Queued work runs on one single-thread executor, while insertAll runs everything on
 * the caller's thread inside one transaction.
 */
package app.kpi3;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;
import util.log.Log2;

public abstract class DataCube {
    private final String logTag;
    private final String tableName;
    /**
     * AbstractDataSource entries; each one's column name comes from getName2 and its rows from
     * fetchResults.
     */
    private final List dimensions;
    /**
     * FormattedSource entries; each one's column name comes from getKey and its rows from
     * fetchItems.
     */
    private final List values;
    /**
     * Guarded by the synchronized add, remove and notify methods.
     */
    private final List listeners;
    private final long retentionMillis;
    /**
     * Single-threaded, so queued processing runs and purges execute one at a time, in the order
     * they were submitted.
     */
    protected ExecutorService executor;
    protected final SQLiteDatabase database;

    protected DataCube(SQLiteDatabase db, String tableName, Long retentionDays) {
        logTag = "ACME-PC-CUBE-" + getClass().getSimpleName();
        dimensions = new ArrayList(1);
        values = new ArrayList(1);
        executor = Executors.newSingleThreadExecutor();
        listeners = new ArrayList(1);
        database = db;
        this.tableName = tableName;
        // retentionDays is unboxed, so null throws NullPointerException. The product is computed
        // in long, so 30 days gives 2,592,000,000 ms without overflow.
        retentionMillis = retentionDays * 24 * 3600 * 1000L;
    }

    public interface DataChangeListener {

        void onDataChanged();
    }

    /**
     * Both methods are empty, so a subclass overrides only the outcome it cares about.
     */
    public static abstract class ResultCallback {

        public void onSuccess(DateFilter dateFilter, long count) {
        }

        public void onError(String error) {
        }
    }

    private FormattedSource findValue(String name) {
        for (FormattedSource v : (List<FormattedSource>) values) {
            if (v.getKey().equals(name)) {
                return v;
            }
        }
        return null;
    }

    private void migrateColumns(Cursor cursor) {
        List<String> expectedColumns = new ArrayList<>(5);

        List<String> columns = new ArrayList<>(5);
        for (AbstractDataSource dimension : (List<AbstractDataSource>) dimensions)
            expectedColumns.add(dimension.getName2());

        for (FormattedSource value : (List<FormattedSource>) values)
            expectedColumns.add(value.getKey());
        // The do-while reads the first row without checking it; createOrAlterTable calls this only
        // when the cursor has rows.
        cursor.moveToFirst();
        do {
            columns.add(cursor.getString(cursor.getColumnIndex("name")));
        } while (cursor.moveToNext());
        Log2.verbose(logTag, "Expected columns:" + Arrays.toString(expectedColumns.toArray()));
        Log2.verbose(logTag, "Actual columns:" + Arrays.toString(columns.toArray()));
        Iterator iterator = expectedColumns.iterator();
        String name;
        while (iterator.hasNext()) {
            name = (String) iterator.next();
            if (columns.contains(name)) {
                columns.remove(name);
                iterator.remove();
            }
        }

        Column column;
        String sql;
        // The loop's update step removes each handled name, so expectedColumns is empty
        // afterwards.
        for (iterator = expectedColumns.iterator(); iterator.hasNext(); iterator.remove()) {
            name = (String) iterator.next();
            // Dimensions are searched before values, so a name used by both gets the dimension's
            // type and default.
            column = findDimension(name);
            if (column == null)
                column = findValue(name);
            if (column == null)
                continue;
            sql = new StringBuilder().append("ALTER TABLE ").append(tableName).append(" ADD COLUMN ").append(column.getName()).append(" ").append(column.getSqlType()).append(" DEFAULT ").append(Column.formatSqlValue(column.getValue())).toString();
            database.execSQL(sql);
            Log2.verbose(logTag, "Update table query:" + sql);

        }
        for (String columnName : columns) {
            Log2.verbose(logTag, "Column " + columnName + " is not used anymore...");

        }
    }

    /**
     * The cutoff is computed when the task runs on the executor, not when it is queued. Rows whose
     * dateColumn holds a smaller number than now minus retentionMillis are deleted.
     */
    private void deleteOlderThan(final String dateColumn) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                String query = "DELETE FROM " + tableName +
                        " WHERE " + dateColumn +
                        " < " + (System.currentTimeMillis() - retentionMillis) + ";";
                Log2.verbose(logTag, "Removing old data:" + query);
                database.execSQL(query);
            }
        };
        executor.submit(r);
    }

    /**
     * Builds an INSERT from the non-null values at this index plus every dimension value at the
     * same index. It returns false without touching the database when every value is null.
     */
    private boolean insertRecord(Map dimensionValues, Map values, int position) {
        boolean isFirst = true;
        int count = 0;

        StringBuilder columns = new StringBuilder();
        StringBuilder columnNames = new StringBuilder("INSERT INTO ");
        columnNames.append(tableName);
        columnNames.append(" (");
        StringBuilder statementParams = new StringBuilder();

        for (Object val : values.entrySet()) {
            Map.Entry valueEntry = (Map.Entry) val;
            Object rawValue = ((List<?>) valueEntry.getValue()).get(position);
            if (rawValue == null) {
                continue;
            }
            count++;

            if (isFirst) {
                isFirst = false;
            } else {

                statementParams.append(", ");
                columns.append(", ");
            }

            columns.append(((FormattedSource) valueEntry.getKey()).getKey());
            statementParams.append(Column.formatSqlValue(rawValue));
        }

        if (count > 0) {
            for (Object rawDim : dimensionValues.entrySet()) {
                Map.Entry dimEntry = (Map.Entry) rawDim;
                // The leading comma is valid here because count > 0 guarantees at least one value
                // column was written first.
                columns.append(", ");
                columns.append(((AbstractDataSource) dimEntry.getKey()).getName2());
                statementParams.append(", ");
                statementParams.append(Column.formatSqlValue(((List<?>) dimEntry.getValue()).get(position)));
            }

            columnNames.append(columns);
            columnNames.append(") VALUES (");

            columnNames.append(statementParams);
            columnNames.append(");");
            String query = columnNames.toString();
            Log2.info(logTag, query);

            SQLiteStatement statement = database.compileStatement(query);
            long rowId = statement.executeInsert();
            statement.close();

            // executeInsert returns -1 when no row was inserted
            return rowId != -1;
        } else {

            return false;
        }
    }

    private AbstractDataSource findDimension(String name) {
        for (AbstractDataSource ds : (List<AbstractDataSource>) dimensions) {
            if (ds.getName2().equals(name)) {
                return ds;
            }
        }
        return null;
    }

    private void createTable() {
        StringBuilder sql = new StringBuilder(256);
        sql.append("CREATE TABLE ");
        sql.append(tableName);
        sql.append(" (");
        boolean isFirst = true;
        // Dimensions are joined with commas, while each value is prefixed with one. The statement
        // is therefore well formed only when at least one dimension has been registered.
        for (AbstractDataSource dim : (List<AbstractDataSource>) dimensions) {
            if (isFirst) {
                isFirst = false;
            } else {
                sql.append(", ");
            }

            sql.append(dim.getName2());
            sql.append(' ');
            sql.append(dim.getSqlType());
            sql.append(" DEFAULT ");
            sql.append(Column.formatSqlValue(dim.getValue()));
        }

        for (FormattedSource v : (List<FormattedSource>) values) {
            sql.append(", ");

            sql.append(v.getKey());
            sql.append(' ');
            sql.append(v.getSqlType());
            sql.append(" DEFAULT ");
            sql.append(Column.formatSqlValue(v.getValue()));
        }

        sql.append(");");
        String query = sql.toString();
        database.execSQL(query);
        Log2.debug(logTag, "Create table query:" + query);
    }

    /**
     * The WHERE clause matches on every dimension value at this index. Success means at least one
     * row changed. Zero matched rows return false, which leads the caller to insert.
     */
    private boolean updateRecord(Map dimValues, Map values, int index) {
        boolean result = true;

        StringBuilder sql = new StringBuilder("UPDATE ");
        sql.append(tableName);
        sql.append(" SET ");

        boolean isEmpty = true;
        int valCount = 0;

        for (Object val : values.entrySet()) {
            Map.Entry valueEntry = (Map.Entry) val;
            Object valObj = ((List<?>) valueEntry.getValue()).get(index);
            if (valObj == null) {
                continue;
            }
            valCount++;
            if (isEmpty) {
                isEmpty = false;
            } else {
                sql.append(", ");
            }

            sql.append(((FormattedSource) valueEntry.getKey()).getKey());
            sql.append(" = ");
            sql.append(((FormattedSource) valueEntry.getKey()).format(valObj));
        }

        // When every value at this index is null, no SQL runs and false is returned. The caller
        // then calls insertRecord, which also returns false.
        if (valCount > 0) {
            String query;
            sql.append(" WHERE ");
            boolean first = true;

            for (Object dim : dimValues.entrySet()) {
                Map.Entry dimEntry = (Map.Entry) dim;
                if (first) {
                    first = false;
                } else {
                    sql.append(" AND ");
                }
                sql.append(((AbstractDataSource) dimEntry.getKey()).getName2());
                sql.append(" = ");
                sql.append(Column.formatSqlValue(((List<?>) dimEntry.getValue()).get(index)));
            }
            sql.append(';');

            query = sql.toString();
            Log2.info(logTag, query);
            SQLiteStatement statement = database.compileStatement(query);

            int rowsAffected = statement.executeUpdateDelete();

            statement.close();
            if (rowsAffected == 0) {
                result = false;
            }

        } else {
            result = false;
        }
        return result;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Opens a count query and closes the cursor at once. Any exception is read as the table being
     * absent or unreadable.
     */
    boolean tableExists() {
        try {
            database.rawQuery("SELECT count(*) FROM " + tableName + ";", null).close();
            return true;
        } catch (Exception e) {
            Log2.info(logTag, "Failed to load table " + tableName + ", try to recreate");
            return false;
        }
    }

    synchronized void notifyListeners() {
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException; the lock is reentrant for the same thread.
        for (DataChangeListener l : new ArrayList<DataChangeListener>((List<DataChangeListener>) listeners)) {
            l.onDataChanged();

        }
    }

    void createOrAlterTable() {
        Cursor c = database.rawQuery("PRAGMA table_info(" + tableName + ");", null);
        if (c.getCount() == 0) {
            Log2.verbose(logTag, "Creating table");
            createTable();
        } else {
            Log2.verbose(logTag, "Altering table");
            migrateColumns(c);
        }
        c.close();
    }

    public void clearTable() {
        String query = "DELETE FROM " + tableName + ";";
        Log2.verbose(logTag, "Clearing cube:" + query);
        database.execSQL(query);
    }

    public void clearBefore(long date) {
        // Unlike deleteOlderThan, this always filters on a column named DATE.
        String query = "DELETE FROM " + tableName + " WHERE DATE < " + date + ";";
        Log2.verbose(logTag, "Clearing cube:" + query);
        database.execSQL(query);
    }

    /**
     * Must run before createOrAlterTable, since the schema is built only from the columns
     * registered at that time.
     */
    protected void addColumns(List dimensions, List values) {
        this.dimensions.addAll(dimensions);
        this.values.addAll(values);
    }

    public synchronized void addListener(DataChangeListener listener) {
        listeners.add(listener);
    }

    public void process(DateFilter filter, String dateColumn) {
        processWithCallback(filter, dateColumn, null);
    }

    public void processWithCallback(DateFilter filter, String dateColumn, ResultCallback callback) {
        processInternal(false, filter, dateColumn, callback);
    }

    /**
     * When synchronous is true, the work runs on the calling thread, which lets insertAll keep it inside its
     * transaction. Otherwise the work is queued.
     */
    public void processInternal(boolean synchronous, final DateFilter dateFilter, final String dateColumn, final ResultCallback resultCallback) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                List<?> rows;
                // Each map is keyed by its source and holds that source's row list, so every list
                // is read at the same index later.
                Map dimValues = new HashMap(dimensions.size());
                Map measVals = new HashMap(values.size());
                // Stays -1 until the first non-null list fixes the expected row count.
                int size = -1;


                for (AbstractDataSource ds : (List<AbstractDataSource>) dimensions) {
                    rows = ds.fetchResults(dateFilter);

                    // A null list from any dimension ends the run early with onSuccess(dateFilter,
                    // 0), and nothing is written.
                    if (rows == null) {
                        if (resultCallback != null) {
                            resultCallback.onSuccess(dateFilter, 0);
                        }
                        return;
                    } else if (size == -1) {
                        size = rows.size();
                        dimValues.put(ds, rows);
                    } else if (rows.size() != size) {
                        String error = String.format(Locale.US, "Expected %d rows for Dimension %s (%d given). Dropping event.",
                                size, ds.getName2(), rows.size());
                        Log2.error(logTag, error);
                        if (resultCallback != null) {
                            resultCallback.onError(error);
                        }
                        return;
                    } else {
                        dimValues.put(ds, rows);
                    }
                }

                // The map is keyed by source, so its size differs only if the same source object
                // was registered more than once.
                if (dimValues.size() != dimensions.size()) {
                    return;
                }

                for (Object fs : values) {
                    FormattedSource formattedSource = (FormattedSource) fs;
                    rows = (formattedSource).fetchItems(dateFilter);

                    // A null value list skips just that column. A value list whose length does not
                    // match is reported through onError, but the loop goes on and only that column
                    // is dropped.
                    if (rows == null) {
                        continue;
                    }
                    // size can still be -1 here only when no dimensions are registered.
                    if (size == -1) {
                        size = rows.size();
                        measVals.put(formattedSource, rows);
                    } else if (rows.size() != size) {
                        String error = String.format(Locale.US, "Expected %d rows for Value %s (%d given). Dropping event.",
                                size, formattedSource.getKey(), rows.size());
                        Log2.error(logTag, error);
                        if (resultCallback != null) {
                            resultCallback.onError(error);
                        }
                    } else {
                        measVals.put(formattedSource, rows);
                    }
                }

                // When no value list was kept, nothing is written, no listener is notified and no
                // callback is made.
                if (measVals.size() > 0) {

                    int insertCount = 0;

                    // Example: dimensions returning 3 rows give indices 0–2. Each index is updated
                    // first and inserted only when the update did not change any row.
                    for (int i = 0; i < size; i++) {
                        // The || means insertRecord runs only when updateRecord returns false.
                        // insertCount therefore counts indices that were either updated or
                        // inserted.
                        if (updateRecord(dimValues, measVals, i)
                        ||  insertRecord(dimValues, measVals, i)) {

                            insertCount++;
                         }
                    }

                    // Listeners are notified even when no index was written.
                    notifyListeners();
                    if (insertCount > 0) {
                        // The purge is always queued on the executor, so under insertAll it runs
                        // after, and outside, the caller's transaction.
                        deleteOlderThan(dateColumn);
                    }

                    if (resultCallback != null) {
                        resultCallback.onSuccess(dateFilter, insertCount);
                    }
                }
            }
        };

        // In synchronous mode any exception reaches the caller. Queued runs catch RuntimeException
        // and report it through onError instead.
        if (synchronous) {
            runnable.run();
        } else {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (RuntimeException e) {
                        Log2.error(logTag, "Processing failed: " + e);
                        if (resultCallback != null) {
                            // String.valueOf turns a null exception message into the text "null".
                            resultCallback.onError(String.valueOf(e.getMessage()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Every filter is processed synchronously inside one transaction. If processNow throws, the
     * finally block ends the transaction without marking it successful, so it rolls back and the
     * exception propagates. No callback is passed, so row-count mismatches are only logged.
     */
    public boolean insertAll(List filters, String dateColumn) {
        if (database == null) {
            return false;
        }
        try {
            database.beginTransaction();
            for (DateFilter filter : (List<DateFilter>) filters) {
                processNow(filter, dateColumn, null);
            }

            database.setTransactionSuccessful();


            return true;
        } finally {
            database.endTransaction();
        }
    }

    public synchronized void removeListener(DataChangeListener listener) {
        listeners.remove(listener);
    }

    public void processNow(DateFilter dateFilter, String dateColumn, ResultCallback resultCallback) {
        processInternal(true, dateFilter, dateColumn, resultCallback);
    }
}
