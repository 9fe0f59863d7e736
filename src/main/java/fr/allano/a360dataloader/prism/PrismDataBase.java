/*
 * Keeps a single greenDAO session on the "Prism.db" file for the whole process and forwards
 * insert, load-all and delete-all calls for Event rows to that session's EventDao.
 */
package fr.allano.a360dataloader.prism;

import android.content.Context;

import java.util.List;

public class PrismDataBase {

    private DaoSession daoSession;
    private static volatile PrismDataBase instance;

    private PrismDataBase(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "Prism.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * The method is synchronized so concurrent first calls cannot open two helpers. Only the first
     * caller's context is ever used.
     */
    synchronized public static PrismDataBase getInstance(Context context) {
        if (instance == null) {
            instance = new PrismDataBase(context);
        }
        return instance;
    }

    public void insert(Event event) {
        daoSession.getEventDao().insert(event);
    }

    public List<Event> findALl() {
        return daoSession.getEventDao().loadAll();
    }

    public void deleteAll() {
        daoSession.getEventDao().deleteAll();
    }
}
