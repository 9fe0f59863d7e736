package com.v3d.cube;

import android.content.Context;
import android.os.AsyncTask;

import com.v3d.cube.exception.NotInitializedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Provide access to the data cube.
 */
public abstract class CypherCubeProvider {

    /**
     * onDataBaseInit fires when the connection opens and onReady once initCubes has finished.
     */
    public interface OnReadyListener {
        void onReady();

        /**
         * This method is called before onReady : in this call, the client should initialize all the cubes it's
         * interested in.
         * database is not yet ready for data insertion
         * @param database database used to feed cubes
         */
        void onDataBaseInit(SQLiteDatabase database);
    }

    private final int DATABASE_VERSION = 14;
    private String mDataBaseName;
    private int mDataBaseVersion;

    private String mPassword;

    private SQLiteDatabase mSqlDriver;
    /**
     * This executor is shared by all providers. With a core size of 0, at most one thread and an
     * unbounded queue, tasks run one at a time in order, and the idle thread ends after 60
     * seconds.
     */
    private static final Executor EXECUTOR = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);
    private final AtomicBoolean mConnectorCreated = new AtomicBoolean(false);
    private final List<CypherCubeHelper> mCubes = new ArrayList<>(5);
    private final List<OnReadyListener> mClients = new ArrayList<>(10);

    /**
     * An AsyncTask can run only once, so initialize must be called at most once per provider.
     */
    private final AsyncTask<Context, Void, Void> initDatabaseTask = new AsyncTask<Context, Void, Void>() {
        @Override
        protected void onPreExecute() {
            PCLog.d("CubeProvider", "Initializing CubeProvider...");
        }

        @Override
        protected Void doInBackground(Context... params) {
            CubeOpenHelper mDbHelper = new CubeOpenHelper(params[0]);
            // Opening the database runs onCreate or onUpgrade when needed, and both set
            // mDbUpdateRequired.
            mSqlDriver = mDbHelper.getWritableDatabase(mPassword); // password of the database
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Setting the flag and walking mClients under the same lock as registerOnReadyListener
            // means no listener misses onDataBaseInit.
            synchronized (CypherCubeProvider.this) {
                mConnectorCreated.set(true);
                for (OnReadyListener listener : mClients) {
                    listener.onDataBaseInit(mSqlDriver);
                }
            }
        }
    };
    private boolean mDbUpdateRequired = false;

    /**
     * Abstract constructor.
     * To use it, create a subclass and a related {@link OnReadyListener} to initialize all your Cubes. Once done,
     * register this listener to be notified when the cube provider is ready to be used.
     * @param dataBaseName the database name
     * @param dataBaseVersion database version (used for migration)
     * @param context context used to retrieve the database
     */
    public CypherCubeProvider(String dataBaseName, int dataBaseVersion, Context context) {
        this(dataBaseName, dataBaseVersion, context, null);
    }

    /**
     * Abstract constructor.
     * the password is the one used by SQLcipher
     * @param dataBaseName the database name
     * @param dataBaseVersion database version (used for migration)
     * @param context context used to retrieve the database
     * @param password database password, an empty one is used when null
     */
    public CypherCubeProvider(String dataBaseName, int dataBaseVersion, Context context, String password) {
        this.mDataBaseName = dataBaseName;
        this.mDataBaseVersion = dataBaseVersion;
        // A null password becomes the empty string.
        this.mPassword = password == null ? "" : password;
        // The SQLCipher native libraries must be loaded before any database is opened.
        SQLiteDatabase.loadLibs(context);
    }

    protected void initialize(Context context) {
        initDatabaseTask.executeOnExecutor(EXECUTOR, context);
    }

    /**
     * Add a cube to the cubes list.
     * Once added, the table entry will be set at initCubes() call.
     * @param cube a cube to initialize
     */
    public void addCube(CypherCubeHelper cube) {
        mCubes.add(cube);
    }

    /**
     * Creates or updates the tables of all the added cubes in the background.
     */
    public void initCubes() {
        // Setting the flag here makes every call run the schema pass below.
        mDbUpdateRequired = true;
        new AsyncTask<Void, Void, Void>() {

            // TODO: Add AtomicBool to know when the thread is finished (thread problem?)

            @Override
            protected void onPreExecute() {
                PCLog.d("CubeProvider", "Initializing Cubes...");
            }

            @Override
            protected Void doInBackground(Void... params) {
                if (!mDbUpdateRequired) {
                    return null;
                }
                // This needs mSqlDriver, so call initCubes only after onDataBaseInit. All cubes
                // are altered in one transaction; any failure rolls every cube back and the
                // exception is rethrown.
                mSqlDriver.beginTransaction();
                try {
                    for (CypherCubeHelper cube : mCubes) {
                        PCLog.d("CubeProvider", String.format(Locale.US, "Update table for %s...", cube.getName()));
                        cube.updateTableSchema();
                    }
                    mSqlDriver.setTransactionSuccessful();
                } catch (Exception ex) {
                    PCLog.e("CubeProvider", "Can't upgrade Cubes.");
                    throw ex;
                } finally {
                    mSqlDriver.endTransaction();
                }
                PCLog.d("CubeProvider", "Cubes initialized.");
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                synchronized (CypherCubeProvider.this) {
                    // Listeners stay in mClients after onReady.
                    mInitialized.set(true);
                    for (OnReadyListener listener : new ArrayList<>(mClients)) {
                        listener.onReady();
                    }
                    PCLog.d("CubeProvider", "CubeProvider initialized.");
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Register a listener that will be notified once {@link CypherCubeProvider} is ready.
     * If cubes are already initialized, the onReady() method of the listener will be immediately called.
     */
    public void registerOnReadyListener(OnReadyListener listener) {
        // Null listeners are ignored. A listener registered after initialization gets onReady, is
        // not kept, and then gets onDataBaseInit, in that order.
        if (listener != null ) {
            synchronized (this) {
                if (mInitialized.get()) {
                    listener.onReady();
                } else {
                    mClients.add(listener);
                }

                if (mConnectorCreated.get()) {
                    listener.onDataBaseInit(mSqlDriver);
                }
            }
        }
    }

    /**
     * unregister an onReadyListener
     * @param listener listener to unregister
     */
    public boolean unregisterOnReadyListener(OnReadyListener listener) {
        if (listener != null) {
            synchronized (this) {
                return mClients.remove(listener);
            }
        }
        return false;
    }

    /**
     * Returns the requested {@link CypherCubeHelper}.
     *
     * @param cube The cube we want.
     * @return The requested Cube.
     * @throws NotInitializedException if the cubes are not initialized yet
     */
    public <T extends CypherCubeHelper> T getCube(Class<T> cube) throws NotInitializedException {
        // TODO: Maybe check if cubes already initialized (get rid of mInitialized?)?
        // We don't want to return a non initialized cube.
        synchronized (this) {
            // Throws until initCubes has completed.
            if (!mInitialized.get()) {
                throw new NotInitializedException();
            }
        }
        for (CypherCubeHelper helper: mCubes) {
            // Needs an exact class match, so a subclass of the requested class is not returned.
            // Returns null when no such cube was added.
            if (helper.getClass().equals(cube)) {
                // Recreates a dropped table on the caller's thread.
                if (!helper.isTableExist()) {
                    helper.updateTableSchema();
                }
                return cube.cast(helper);
            }
        }
        return null;
    }


    /**
     * Clear the data from all cubes.
     */
    public void clearDataFromCubes() {
        // Runs on the caller's thread; each cube's listeners are notified right after its rows are
        // deleted.
        for (CypherCubeHelper cube: mCubes) {
            cube.clearData();
            cube.notifyDataChanged();
        }
    }

    /**
     * Creates the database for the Data Cube system.
     */
    private class CubeOpenHelper extends SQLiteOpenHelper {

        public CubeOpenHelper(Context context) {
            // Raising the version only triggers onUpgrade, which flags the schema pass; the cubes
            // add the columns.
            super(context, mDataBaseName, null, mDataBaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            PCLog.v("CubeProvider", "Database has to be created");
            // No table is created here; initCubes creates them.
            mDbUpdateRequired = true;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            PCLog.v("CubeProvider", "Database has to be updated");
            mDbUpdateRequired = true;
        }
    }
}
