package com.v3d.cube;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * CubeHelper represent a cube of data.
 *
 * A Cube is composed of Dimensions and Values.
 * Dimensions are representing the data. (ie: cell of expected_trip_message, network)
 * Values are data collected when requesting information to a Dimension set. (ie: event_counter of cell France+1)
 * Value data is aggregated at a specific level (ie: daily, monthly, yearly)
 *
 * All the date of a row have to be insert at a time.
 *
 */
public abstract class CypherCubeHelper {

    /**
     * Called from notifyDataChanged on the writing thread, which is the cube executor for
     * asynchronous inserts.
     */
    public interface OnNewDataDataListener {
        void onNewData();
    }

    /**
     * Class used by the DataCubeHelper client.
     */
    public static class InsertionCallback {

        public void onInsertionFailed(String message) {}

        public void onInsertionSucceeded(DataCubeInterface result, long nbInsertion) {}
    }

    /**
     * The tag uses the runtime subclass name, so each cube logs under its own tag.
     */
    private final String LOG_TAG = "V3D-PC-CUBE-" + this.getClass().getSimpleName();

    private final String mName;
    protected final SQLiteDatabase mSqlDriver;
    private final long mDataLifeDuration;
    private final List<Dimension> mDimensions = new ArrayList<>(1);
    private final List<Value> mValues = new ArrayList<>(1);
    private final List<OnNewDataDataListener> mListeners = new ArrayList<>(1);
    /**
     * One thread per cube, so asynchronous inserts and the old-row deletes they queue run in
     * submission order.
     */
    protected ExecutorService mExecutorService = Executors
            .newSingleThreadExecutor();

    /**
     * Return the name of this cube.
     * The name will be used over all the app.
     */
    public String getName() {
        return mName;
    }

    /**
     * Constructor. Should not be called directly but throw subclasses.
     * @param dataBaseDriver The data base current driver. Should be provided by {@link CypherCubeProvider}.
     * @param name The name of the cube. Should be unique in the app.
     * @param duration How long the data have to be stored (days)
     */
    protected CypherCubeHelper(SQLiteDatabase dataBaseDriver, String name, Long duration) {
        mSqlDriver = dataBaseDriver;
        mName = name;
        // Converts days to milliseconds, e.g. 30 days gives 2,592,000,000 ms. A null duration
        // throws NullPointerException on unboxing.
        mDataLifeDuration = duration * 24 * 60 * 60 * 1000;
    }

    /**
     * Populates the cube for its initialization.
     * Have to be call silently by the subclasses after dimensions and values initialization.
     */
    protected void initialize(List<Dimension> dimensions, List<Value> values) {
        // updateTableSchema must run only after this call, since the table columns are taken from
        // these lists.
        mDimensions.addAll(dimensions);
        mValues.addAll(values);
    }

    /**
     * Create the table is needed.
     * Table columns names and their types are deduced from the cube definition.
     */
    public void updateTableSchema() {
        // table_info returns one row per column and no rows when the table does not exist.
        final String query = String.format("PRAGMA table_info(%s);", mName);
        Cursor resutl = mSqlDriver.rawQuery(query, null);
        if (resutl.getCount() == 0) {
            PCLog.v(LOG_TAG, "Creating table");
            createTable();
        } else {
            PCLog.v(LOG_TAG, "Altering table");
            updateTable(resutl);
        }
        resutl.close();
    }

    /**
     * Check if the table exists.
     *
     * @return Return true if the table exists.
     */
    public boolean isTableExist() {
        // Any failure of this query, not only a missing table, is reported as false.
        String query = String.format("SELECT count(*) FROM %s;", mName);
        try {
            Cursor cursor = mSqlDriver.rawQuery(query, null);
            cursor.close();
        } catch (Exception ignored) {
            PCLog.i(LOG_TAG, "Failed to load table " + mName + ", try to recreate");
            return false;
        }
        return true;
    }

    private void createTable() {
        final StringBuilder query = new StringBuilder(256);
        query.append("CREATE TABLE ")
                .append(mName)
                .append(" (");
        boolean first = true;

        for (Dimension dimension: mDimensions) {
            if (first) {
                first = false;
            } else {
                query.append(", ");
            }
            query.append(dimension.getName())
                    .append(' ')
                    .append(dimension.getSQLiteType())
                    .append(" DEFAULT ")
                    .append(SQLiteColumnWrapper.javaToSQLite(dimension.getDefaultValue()));
        }

        for (Value value: mValues) {
            query.append(", ")
                    .append(value.getName())
                    .append(' ')
                    .append(value.getSQLiteType())
                    .append(" DEFAULT ")
                    .append(SQLiteColumnWrapper.javaToSQLite(value.getDefaultValue()));
        }

        query.append(");");

        final String finalQuery = query.toString();
        mSqlDriver.execSQL(finalQuery);
        PCLog.d(LOG_TAG, String.format(Locale.US, "Create table query: %s", finalQuery));
    }

    /**
     * The cursor must come from table_info and hold at least one row, because the do-while reads
     * the first row unconditionally.
     */
    private void updateTable(Cursor cursor) {
        final List<String> expectedColumns = new ArrayList<>(5);
        final List<String> actualColumns = new ArrayList<>(5);

        for(Dimension dimension: mDimensions) {
            expectedColumns.add(dimension.getName());
        }
        for(Value value: mValues) {
            expectedColumns.add(value.getName());
        }

        cursor.moveToFirst();
        do {
            actualColumns.add(cursor.getString(cursor.getColumnIndex("name")));
        } while (cursor.moveToNext());

        PCLog.v(LOG_TAG, String.format(Locale.US, "Expected columns: %s",
                Arrays.toString(expectedColumns.toArray())));
        PCLog.v(LOG_TAG, String.format(Locale.US, "Actual columns: %s",
                Arrays.toString(actualColumns.toArray())));

        // List only not already used columns
        Iterator<String> iterator = expectedColumns.iterator();
        while (iterator.hasNext()) {
            String expectedColumn = iterator.next();
            if (actualColumns.contains(expectedColumn)) {
                // remove(Object) drops a single occurrence, so only the matched column leaves the
                // actual list.
                actualColumns.remove(expectedColumn);
                iterator.remove();
            }
        }
        // Now expectedColumns does not contain old columns.
        // actualColumns does not contain new columns.

        // We add new columns to data base
        iterator = expectedColumns.iterator();
        while (iterator.hasNext()) {
            String newColumn = iterator.next();
            // get non null value
            SQLiteColumnWrapper value = getDimensionFromName(newColumn);
            if (value == null) {
                value = getValueFromName(newColumn);
            }
            if (value == null) {
                continue;
            }

            // SQLite fills the new column with the DEFAULT in every existing row.
            String query = "ALTER TABLE " + mName +
                    " ADD COLUMN " + value.getColumnName() + " " + value.getSQLiteType() +
                    " DEFAULT " + SQLiteColumnWrapper.javaToSQLite(value.getDefaultValue());
            mSqlDriver.execSQL(query);
            PCLog.v(LOG_TAG, String.format(Locale.US, "Update table query: %s", query));
            iterator.remove();
        }

        // We can't remove columns in SQLite so we just ignore them...
        for(String deprecatedColumn: actualColumns) {
            PCLog.v(LOG_TAG, String.format(Locale.US, "Column %s is not used anymore...", deprecatedColumn));
        }
    }

    /**
     * The first match wins; returns null when no dimension has that name.
     */
    private Dimension getDimensionFromName(String name) {
        for(Dimension dimension: mDimensions) {
            if(dimension.getName().equals(name)) {
                return dimension;
            }
        }
        return null;
    }

    private Value getValueFromName(String name) {
        for(Value value: mValues) {
            if(value.getName().equals(name)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Insert the result set in the database.
     *
     * View {@link #onNewResult(boolean, DataCubeInterface, String, InsertionCallback)}.
     *
     * @param result The result set to insert.
     * @param dateKey The name of the Dimension column representing the current date to set the data life duration.
     */
    public void onNewResult(DataCubeInterface result, final String dateKey) {
        onNewResult(result, dateKey, null);
    }

    /**
     * Insert the result set in the database.
     *
     * View {@link #onNewResult(boolean, DataCubeInterface, String, InsertionCallback)}.
     *
     * @param result The result set to insert.
     * @param dateKey The name of the Dimension column representing the current date to set the data life duration.
     * @param callback Optional argument to be notified of the storage. Can be null.
     *
     */
    public void onNewResult(DataCubeInterface result, final String dateKey, InsertionCallback callback) {
        onNewResult(false, result, dateKey, callback);
    }

    /**
     * Insert the result set in the database and wait the insertion.
     *
     * View {@link #onNewResult(boolean, DataCubeInterface, String, InsertionCallback)}.
     *
     * @param result The result set to insert.
     * @param dateKey The name of the Dimension column representing the current date to set the data life duration.
     */
    public void onNewResultSync(DataCubeInterface result, final String dateKey) {
        onNewResult(true, result, dateKey, null);
    }

    /**
     * Insert the result set in the database.
     *
     * TODO: See if this have to be moved in {@link CypherCubeProvider} as we don't want to have concurrent access to
     * TODO: the database or it's not important?
     * TODO: Check dimension's columns? See {@link java.sql.ResultSetMetaData}
     *
     * @param sync True to run the insertion on the calling thread, false to run it on the cube executor.
     * @param result The result set to insert.
     * @param dateKey The name of the Dimension column representing the current date to set the data life duration.
     * @param callback Optional argument to be notified of the storage. Can be null.
     */
    public void onNewResult(boolean sync, DataCubeInterface result, final String dateKey, InsertionCallback callback) {
        final DataCubeInterface finalResult = result;
        final InsertionCallback finalCallback = callback;

        Runnable insert = new Runnable() {
            @Override
            public void run() {
                Map<Dimension, List> dimensions = new HashMap<>(mDimensions.size());
                Map<Value, List> values = new HashMap<>(mValues.size());
                // -1 means no list has fixed the row count yet.
                int sizeResult = -1;
                for (Dimension dimension: mDimensions) {
                    List listValue = dimension.getValue(finalResult);
                    if (listValue == null)  {
                        // This dimension is not present in the result set
                        if (finalCallback != null)  {
                            finalCallback.onInsertionSucceeded(finalResult, 0);
                        }
                        return;
                    }
                    if (sizeResult == -1) {
                        sizeResult = listValue.size();
                        dimensions.put(dimension, listValue);
                    } else if (listValue.size() != sizeResult)  {
                        String error = String.format(Locale.US, "Expected %d rows for Dimension %s (%d given). " +
                                "Dropping event.", sizeResult, dimension.getName(), listValue.size());
                        PCLog.e(LOG_TAG, error);
                        if (finalCallback != null)  {
                            finalCallback.onInsertionFailed(error);
                        }
                        return;
                    } else {
                        dimensions.put(dimension, listValue);
                    }
                }

                for (Value value: mValues) {
                    List listValue = value.getValue(finalResult);
                    if (listValue == null) {
                        // This value is not present in the result set, so we won't process it
                        continue;
                    }
                    if (sizeResult == -1) {
                        sizeResult = listValue.size();
                        values.put(value, listValue);
                    } else if (listValue.size() != sizeResult) {
                        String error = String.format(Locale.US, "Expected %d rows for Value %s (%d given). " +
                                "Dropping event.", sizeResult, value.getName(), listValue.size());
                        PCLog.e(LOG_TAG, error);
                        if (finalCallback != null)  {
                            finalCallback.onInsertionFailed(error);
                        }
                    } else {
                        values.put(value, listValue);
                    }
                }

                int nbInsertion = 0;
                // With no usable value list nothing is written, no listener is notified and no
                // success callback is sent.
                if (values.size() > 0) {
                    for (int i = 0; i < sizeResult; i++) {
                        // Updating first lets aggregated rows merge into the existing row; an
                        // insert happens only when the update did not hit any row.
                        boolean updated = updateEntry(dimensions, values, i);
                        if (!updated) {
                            boolean inserted = insertEntry(dimensions, values, i);
                            if (inserted) {
                                nbInsertion++;
                            }
                        } else {
                            nbInsertion++;
                        }
                    }
                    // Listeners are notified even when no row changed.
                    notifyDataChanged();

                    // Do not delete old data if nothing has been inserted.
                    if (nbInsertion > 0) {
                        deleteOldEntries(dateKey);
                    }

                    if (finalCallback != null)  {
                        finalCallback.onInsertionSucceeded(finalResult, nbInsertion);
                    }
                }
            }
        };

        // In sync mode the insert runs on the caller's thread, but the delete of old rows is still
        // queued on the executor.
        if (sync) {
            insert.run();
        } else {
            final Runnable asyncInsert = insert;
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        asyncInsert.run();
                    } catch (RuntimeException e) {
                        PCLog.e(LOG_TAG, "Insertion failed: " + e);
                        if (finalCallback != null) {
                            finalCallback.onInsertionFailed(String.valueOf(e.getMessage()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Deletes old entries : older than the maximum duration.
     * @param dateKey The name of the Dimension column representing the current date to set the data life duration.
     */
    private void deleteOldEntries(final String dateKey) {
        // dateKey must hold epoch milliseconds. With a one-day life duration, rows whose dateKey
        // is more than 86,400,000 ms before now are removed.
        Runnable delete = new Runnable() {
            @Override
            public void run() {
                String deleteQuery = "DELETE FROM " + mName +
                        " WHERE " + dateKey + " < " + (System.currentTimeMillis() - mDataLifeDuration) + ";";
                PCLog.v(LOG_TAG, String.format(Locale.US, "Removing old data: %s", deleteQuery));
                mSqlDriver.execSQL(deleteQuery);
            }
        };
        mExecutorService.submit(delete);
    }

    /**
     * Update entries.
     *
     * When aggregating values yearly, monthly or daily, we need to check if a row has already been inserted and then
     * update it instead.
     *
     * @param dimensions Mapping between Dimension and their value. TODO: See if using the same order than at creation
     * TODO: wouldn't be a better way than Map
     * @param values Mapping between Value and their value. TODO: See if using the same order than at creation
     * TODO: wouldn't be a better way than Map
     * @param i Index of the row to update.
     * @return Return true if an entry has already been inserted
     */
    private boolean updateEntry(final Map<Dimension, List> dimensions, Map<Value, List> values, int i) {
        final StringBuilder query = new StringBuilder("UPDATE ");
        query.append(mName);

        query.append(" SET ");
        boolean first = true;
        int nbColumnsUpdated = 0;
        // Update only non null value.
        for (Map.Entry<Value, List> value: values.entrySet()) {
            Object valueToInsert = value.getValue().get(i);
            if (valueToInsert == null) {
                // If value to inserte is null, do nothing.
                continue;
            }

            nbColumnsUpdated++;
            if (first)  {
                first = false;
            } else {
                query.append(", ");
            }
            query.append(value.getKey().getName())
                    .append(" = ")
                    .append(value.getKey().aggregate(valueToInsert));
        }

        if (nbColumnsUpdated > 0) {
            query.append(" WHERE ");
            boolean last = true;
            for (Map.Entry<Dimension, List> dimension : dimensions.entrySet()) {
                if (last) {
                    last = false;
                } else {
                    query.append(" AND ");
                }

                query.append(dimension.getKey().getName())
                        .append(" = ")
                        .append(SQLiteColumnWrapper.javaToSQLite(dimension.getValue().get(i)));
            }
            query.append(';');

            PCLog.i(LOG_TAG, query.toString());

            SQLiteStatement preparedStatement = mSqlDriver.compileStatement(query.toString());
            int result = preparedStatement.executeUpdateDelete();
            preparedStatement.close();
            // Zero affected rows returns false, and the caller then
            // inserts a new row.
            if (result == 0) {
                return false;
            } else {
                return true;
            }

        } else {
            // Nothing to insert...
            return false;
        }
    }

    /**
     * Insert a new row in the database.
     * @param dimensions New dimensions to insert.
     * @param values New values to insert (any null value will be replaced by the default).
     * @param i Index of the row to insert.
     * @return Return true if the row has been inserted.
     */
    private boolean insertEntry(final Map<Dimension, List> dimensions, final Map<Value, List> values, int i) {
        final StringBuilder valuesList = new StringBuilder("");
        final StringBuilder query = new StringBuilder("INSERT INTO ");
        query.append(mName);
        query.append(" (");

        boolean first = true;
        int nbColumnsWritten = 0;
        for (Map.Entry<Value, List> value: values.entrySet()) {
            Object valueToInsert = value.getValue().get(i);
            if (valueToInsert == null) {
                continue;
            }
            nbColumnsWritten++;
            if (first)  {
                first = false;
            } else {
                valuesList.append(", ");
                query.append(", ");
            }
            query.append(value.getKey().getName());
            valuesList.append(SQLiteColumnWrapper.javaToSQLite(valueToInsert));
        }

        if (nbColumnsWritten > 0) {
            for (Map.Entry<Dimension, List> dimension: dimensions.entrySet()) {
                query.append(", ");
                query.append(dimension.getKey().getName());

                valuesList.append(", ");
                valuesList.append(SQLiteColumnWrapper.javaToSQLite(dimension.getValue().get(i)));
            }

            query.append(") VALUES (")
                    .append(valuesList.toString())
                    .append(");");

            PCLog.i(LOG_TAG, query.toString());

            SQLiteStatement preparedStatement = mSqlDriver.compileStatement(query.toString());
            // Row ID of the inserted row, -1 on failure
            long result = preparedStatement.executeInsert();

            preparedStatement.close();
            if (result == -1) {
                return false;
            } else {
                return true;
            }
        } else {
            // Nothing to insert...
            return false;
        }
    }

    /**
     * Notify the listeners about their data might has changed.
     */
    public void notifyDataChanged() {
        // Listeners run on the calling thread while this helper's monitor is held.
        synchronized (this) {
            for (OnNewDataDataListener listener : mListeners) {
                listener.onNewData();
            }
        }
    }

    /**
     * Register a listener to be notified about this cube update.
     */
    public synchronized void registerOnNewDataListener(OnNewDataDataListener listener) {
        mListeners.add(listener);
    }

    /**
     * Remove a data listener from all data listeners
     * @param listener the listener to unregister
     */
    public synchronized void unregisterOnNewDataListener(OnNewDataDataListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Clear all the data in this cube.
     */
    public void clearData() {
        // Runs on the caller's thread, not on the cube executor.
        String deleteQuery = "DELETE FROM " + mName + ";";
        PCLog.v(LOG_TAG, String.format(Locale.US, "Clearing cube: %s", deleteQuery));
        mSqlDriver.execSQL(deleteQuery);
    }

    /**
     * Clear all data recorded in this cube before the specified date.
     * @param date accepted date format is millisecond according to UTC
     */
    public void clearData(long date) {
        // Filters on a column literally named DATE rather than on a dateKey; date is in epoch
        // milliseconds.
        String deleteQuery = "DELETE FROM " + mName + " WHERE DATE < " + date + ";" ;
        PCLog.v(LOG_TAG, String.format(Locale.US, "Clearing cube: %s", deleteQuery));
        mSqlDriver.execSQL(deleteQuery);
    }
}
