/*
 * Manages an SQLCipher database and a list of DataCube tables. Opening the database and rebuilding
 * tables run as tasks on a single background worker, and readiness is reported to listeners on the
 * thread that started each step. initialize opens the database and fires onDatabaseReady;
 * startUpgrade then rebuilds every registered cube's table in one transaction and fires
 * onProviderReady. Two atomic flags record these stages, and getCube refuses to work until the
 * second is set. refresh closes the database and clears both flags.
 */
package app.kpi3;

import app.error.CubeException;
import app.error.SurveyException;
import cipher.CipherInitializer;
import util.log.Log2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public abstract class CubeProvider implements Refreshable {
    /**
     * Set only after the cube tables are rebuilt and listeners have been told; getCube throws
     * until then.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set once the database is open; releaseDatabase clears both flags.
     */
    private final AtomicBoolean databaseReady = new AtomicBoolean(false);
    private String databaseName;
    private int databaseVersion;
    private String databasePassword;
    private SQLiteDatabase database;

    private final List<DataCube> cubes = new ArrayList<>(5);
    private final List<CubeProviderListener> listeners = new ArrayList<>(10);
    private boolean upgradeNeeded = false;
    /**
     * At most one worker thread and an unbounded queue, so tasks run one at a time in submission
     * order, and the idle thread ends after 60 seconds. initialize must be submitted before
     * startUpgrade, because initCubes uses the database that initDatabase opens.
     */
    private ExecutorService executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public CubeProvider(String databaseName, int databaseVersion, Context context) {
        this(databaseName, databaseVersion, context, null);
    }

    public CubeProvider(String databaseName, int databaseVersion, Context context, String databasePassword) {
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
        // A null password is replaced before it reaches the helper.
        this.databasePassword = databasePassword == null ? "" : databasePassword;
        CipherInitializer.initialize(context, "sqlcipher");
    }

    private void initDatabase(Context context, Handler handler) {
        Log2.debug("CubeProvider", "Initializing CubeProvider... (" + this.toString() + ")");
        // Opening the database is where the helper's onCreate or onUpgrade callbacks may set
        // upgradeNeeded.
        database = new CubeDatabaseHelper(context).getWritableDatabase();
        // Posting moves the listener calls from the worker onto the Handler's thread.
        handler.post(this::notifyDatabaseReady);
    }

    private void initCubes(Handler handler) {
        Log2.debug("CubeProvider", "Initializing Cubes...");
        if (!upgradeNeeded) return;
        // Every cube is altered in one transaction. If any cube fails, the exception is rethrown,
        // endTransaction without setTransactionSuccessful rolls back all changes, and
        // notifyInitialized is never posted.
        database.beginTransaction();
        try {
            synchronized (cubes) {
                for (DataCube cube : cubes) {
                    Log2.debug("CubeProvider", "Update table for " + cube.getTableName());
                    cube.createOrAlterTable();
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception exception) {
            Log2.error("CubeProvider", "Can't upgrade Cubes.");
            throw exception;
        } finally {
            database.endTransaction();
        }
        Log2.debug("CubeProvider", "Cubes initialized. (" + this.toString() + ")");
        handler.post(this::notifyInitialized);

    }

    private void notifyInitialized() {
        // The flag is set inside the listeners lock, and addListener checks it under the same
        // lock. So a listener is either already in the list when this loop runs, or it sees the
        // flag and is called directly.
        synchronized (listeners) {
            initialized.set(true);
            for (CubeProviderListener listener : listeners) {
                listener.onProviderReady();
            }
            Log2.debug("CubeProvider", "CubeProvider initialized.");
        }
    }

    private void notifyDatabaseReady() {
        synchronized (listeners) {
            databaseReady.set(true);
            for (CubeProviderListener listener : listeners) {
                listener.onDatabaseReady(database);
            }
        }
    }

    /**
     * Closes the database and clears both flags without notifying listeners; the field still
     * refers to the closed instance.
     */
    private void releaseDatabase() {
        Log.e("CubeProvider", "Release database from " + this.getClass().getName());
        if (database != null) {
            database.close();
        }
        initialized.set(false);
        databaseReady.set(false);
    }

    /**
     * Matches the exact class, so a subclass of clazz is not returned. Creates the table on demand
     * if it is missing, and returns null when no cube of that class is registered.
     */
    public <T extends DataCube> T getCube(Class<T> clazz) throws CubeException {
        synchronized (this) {
            if (!initialized.get()) throw new CubeException();
        }
        synchronized (cubes) {
            for (DataCube cube : cubes) {
                if (cube.getClass().equals(clazz)) {
                    if (!cube.tableExists()) cube.createOrAlterTable();
                    return clazz.cast(cube);
                }
            }
        }
        return null;
    }

    /**
     * Empties each cube's table and then notifies that cube's listeners, holding the cubes lock
     * for the whole loop.
     */
    public void updateCubes() {
        synchronized (cubes) {
            for (DataCube cube : cubes) {
                cube.clearTable();
                cube.notifyListeners();
            }
        }
    }

    protected void initialize(Context context) {
        // Binds the Handler to the calling thread's Looper, so that thread must have one;
        // readiness callbacks are delivered there.
        Handler handler = new Handler(Looper.myLooper());
        executor.submit(() -> initDatabase(context, handler));
    }

    public void addCube(DataCube cube) {
        synchronized (cubes) {
            cubes.add(cube);
        }
    }

    /**
     * A listener added after initialization gets onProviderReady at once and is not stored, so it
     * hears no later notifications. onDatabaseReady is also called at once if the database is
     * already open.
     */
    public void addListener(CubeProviderListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            if (initialized.get()) listener.onProviderReady();
            else listeners.add(listener);
            if (databaseReady.get()) listener.onDatabaseReady(database);
        }
    }

    public void startUpgrade() {
        // Forces the rebuild whether or not the helper reported a create or an upgrade.
        upgradeNeeded = true;
        Handler handler = new Handler(Looper.myLooper());
        executor.submit(() -> initCubes(handler));
    }

    public interface CubeProviderListener {
        void onDatabaseReady(SQLiteDatabase database);

        void onProviderReady();
    }

    @Override
    public void refresh() {
        executor.submit(this::releaseDatabase);
    }

    /**
     * The callbacks below only flag that tables must be rebuilt; the table work itself happens
     * later in initCubes.
     */
    private class CubeDatabaseHelper extends EncryptedDatabaseHelper {

        CubeDatabaseHelper(Context context) {
            super(context, databaseName, databasePassword, null, databaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            Log2.verbose("CubeProvider", "Database has to be created");
            CubeProvider.this.upgradeNeeded = true;
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            Log2.verbose("CubeProvider", "Database has to be updated");
            CubeProvider.this.upgradeNeeded = true;
        }


    }
}
