/*
 * Holds the app's single Room database and hands out its DAOs. getInstance builds it on first use
 * under a class lock. The database is rebuilt empty rather than migrated when its schema version
 * changes.
 */
package fr.allano.a360dataloader.amazon;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import fr.allano.a360dataloader.amazon.dao.interfaces.IEventDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.IFactureEdpDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.IFactureMoratoireDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.IHistoriquePaiementDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.ILocalFactureDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.IWordDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.JournalActiviteLocalItemDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.LoginHistoryDao;

public abstract class AppDatabase extends RoomDatabase {
    static final int OLD_VERSION = 16;
    static final int VERSION = 17;
    static final String NAME = "lablabi.db";

    /**
     * Volatile, so a reference set under the lock is visible to other threads.
     */
    private static volatile AppDatabase instance;

    private static AppDatabase create(Context context) {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(
                context,
                AppDatabase.class,
                NAME);
        // With no migrations supplied, a version change drops all tables and their data instead of
        // failing at open.
        builder.fallbackToDestructiveMigration();
        return builder.build();
    }

    /**
     * Synchronized, so concurrent first calls build only one database; the context passed on the
     * first call is the one used.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    public abstract IEventDao getEventDao();

    public abstract IWordDao getWordDao();

    public abstract LoginHistoryDao getILoginHistoryDao();

    public abstract ILocalFactureDao getLocalFactureDao();

    public abstract IHistoriquePaiementDao getHistoriquePaiementDao();

    public abstract IFactureMoratoireDao getEcheancierMoratoireDao();

    public abstract IFactureEdpDao getEcheancierEdpDao();

    public abstract JournalActiviteLocalItemDao journalActiviteLocalItemDao();
}
