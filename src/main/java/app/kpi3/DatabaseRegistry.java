/*
 * Process-wide singleton that owns the app's stores: a DatabaseManager, an AlertDatabase, a
 * SubscriptionResolver and three cube databases. Each cube database gets a listener. When its
 * SQLCipher database is ready, the listener attaches a fixed set of cube tables bound to that
 * database handle and then calls startUpgrade. The onProviderReady callbacks do nothing.
 * initialize must run before getInstance returns anything but null.
 */
package app.kpi3;

import identity.IdentityProvider;
import app.volume2.ApplicationVolumeTable;

import app.usage.cube.AlertAppsVolumeTable;
import app.cube.CellularNetworkCube;
import stats.metrics.ApplicationStatisticsCube;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class DatabaseRegistry extends ContextWrapper {

    private static final Object lock = new Object();
    private static DatabaseRegistry instance;
    private final DatabaseManager prefs;
    private final AlertDatabase cache;
    private final SubscriptionResolver networkDb;
    private final CubeDatabase2 mainDb;
    private final CubeDatabase secondaryDb;
    private final TertiaryDbHelper tertiaryDb;

    /**
     * Runs once, inside initialize's lock. networkDb is assigned before the tertiary listener is
     * registered, so that listener finds it set when it passes it to the alert tables.
     */
    private DatabaseRegistry(Context context) {
        super(context);
        prefs = new DatabaseManager(context);
        // Every table of the primary store is cleared whenever the registry is built, which
        // happens once per process.
        prefs.getPrimaryStore().clearAllTables();
        cache = new AlertDatabase(context);
        networkDb = new SubscriptionResolver(context);
        mainDb = new CubeDatabase2(context);
        // Attaches six cubes to the main database handle, then starts the upgrade only after all
        // of them are in place.
        mainDb.addListener(new CubeProvider.CubeProviderListener() {
            @Override
            public void onDatabaseReady(SQLiteDatabase db) {
                mainDbOf(DatabaseRegistry.this).addCube(new TbmRatStore(db));
                mainDbOf(DatabaseRegistry.this).addCube(new DatAggregateTable(db));
                mainDbOf(DatabaseRegistry.this).addCube(new ApplicationVolumeTable(db));
                mainDbOf(DatabaseRegistry.this).addCube(new ApplicationStatisticsCube(db));
                mainDbOf(DatabaseRegistry.this).addCube(new IdentityProvider(db));
                mainDbOf(DatabaseRegistry.this).addCube(new PscCountTable(db));
                mainDbOf(DatabaseRegistry.this).startUpgrade();
            }

            @Override
            public void onProviderReady() {
            }
        });
        secondaryDb = new CubeDatabase(context);
        // Same pattern as the main database, with six different cubes.
        secondaryDb.addListener(new CubeProvider.CubeProviderListener() {
            @Override
            public void onDatabaseReady(SQLiteDatabase db) {
                // ApplicationStatisticsCube is also attached to the main database; each instance
                // is bound to its own database handle.
                secondaryDbOf(DatabaseRegistry.this).addCube(new ApplicationStatisticsCube(db));
                secondaryDbOf(DatabaseRegistry.this).addCube(new VoiceDatabase(db));
                secondaryDbOf(DatabaseRegistry.this).addCube(new CoverageKpi(db));
                secondaryDbOf(DatabaseRegistry.this).addCube(new TechnoTable(db));
                secondaryDbOf(DatabaseRegistry.this).addCube(new CellularNetworkCube(db));
                secondaryDbOf(DatabaseRegistry.this).addCube(new DataPerformanceTable(db));
                secondaryDbOf(DatabaseRegistry.this).startUpgrade();
            }

            @Override
            public void onProviderReady() {
            }
        });
        tertiaryDb = new TertiaryDbHelper(context);
        // The tertiary listener's alert tables also receive the SubscriptionResolver, read through
        // networkDbOf when the callback fires.
        tertiaryDb.addListener(new CubeProvider.CubeProviderListener() {
            @Override
            public void onDatabaseReady(SQLiteDatabase db) {
                // Uses the constructor's context, captured by the anonymous listener.
                tertiaryDbOf(DatabaseRegistry.this).addCube(new BatteryAlertTable(context, db));
                tertiaryDbOf(DatabaseRegistry.this).addCube(new AlertVoiceTable(db, networkDbOf(DatabaseRegistry.this)));
                tertiaryDbOf(DatabaseRegistry.this).addCube(new AlertAppsVolumeTable(db, networkDbOf(DatabaseRegistry.this)));
                tertiaryDbOf(DatabaseRegistry.this).startUpgrade();
            }

            @Override
            public void onProviderReady() {
            }
        });
    }

    /**
     * Static accessors let the anonymous listeners reach the private fields through the registry
     * reference.
     */
    static SubscriptionResolver networkDbOf(DatabaseRegistry registry) {
        return registry.networkDb;
    }

    static CubeDatabase2 mainDbOf(DatabaseRegistry registry) {
        return registry.mainDb;
    }

    static CubeDatabase secondaryDbOf(DatabaseRegistry registry) {
        return registry.secondaryDb;
    }

    static TertiaryDbHelper tertiaryDbOf(DatabaseRegistry registry) {
        return registry.tertiaryDb;
    }

    /**
     * Creates the instance on the first call only; later calls, even with another Context, are
     * ignored. Creation and getInstance share one lock, so no caller sees a half-built registry.
     */
    public static void initialize(Context context) {
        synchronized (lock) {
            if (instance == null) {
                Log.e("DatabaseRegistry", "[" + Thread.currentThread().getName() + "] initialize");
                instance = new DatabaseRegistry(context);
            }
        }
    }

    /**
     * Returns null until initialize has been called.
     */
    public static DatabaseRegistry getInstance() {
        synchronized (lock) {
            return instance;
        }
    }


    public TertiaryDbHelper getTertiaryDb() {
        return tertiaryDb;
    }

    public AlertDatabase getCache() {
        return cache;
    }

    public CubeDatabase2 getMainDb() {
        return mainDb;
    }

    public DatabaseManager getPrefs() {
        return prefs;
    }

    public CubeDatabase getSecondaryDb() {
        return secondaryDb;
    }
}
