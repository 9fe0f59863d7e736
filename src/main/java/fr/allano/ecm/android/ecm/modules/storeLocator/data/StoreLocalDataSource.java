/*
 * Keeps the cached store list in a DAO-backed database and the time of the last refresh in private
 * shared preferences. Store reads and writes run through AsyncTask.execute, so callbacks arrive on
 * a background thread. With AsyncTask's default serial executor, an insert queued before a read is
 * applied before that read. The stored timestamp, read through isUpToDate and written by
 * updateDate, is what the repository uses to choose between the database and the network.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import fr.allano.a360dataloader.utils.DateFormatUtils;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.database.StoreDao;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.database.StoreDataBase;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class StoreLocalDataSource {
    private static volatile StoreLocalDataSource instance;
    private final StoreDao dao;
    private final Context context;
    private SharedPreferences sharedPreferences = null;

    private StoreLocalDataSource(Context context) {
        this.context = context;
        // A null context leaves preferences unset, so getDate returns an empty string, setDate
        // does nothing and isUpToDate reports true.
        if (context != null){
            this.sharedPreferences = context.getSharedPreferences("StoreLocatorPreferences", Context.MODE_PRIVATE);
        }
        this.dao = StoreDataBase.getInstance(context).getStoreDao();
    }

    public static synchronized StoreLocalDataSource getInstance(Context context) {
        // Only the first context passed is kept; later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new StoreLocalDataSource(context);
        }
        return instance;
    }

    public String getDate() {
        return (this.sharedPreferences != null ? this.sharedPreferences.getString("DateListShopFile", "") : "");
    }

    public void getNewStores(StoreCallback<List<Store>> callback) {
        if(callback == null){
            return;
        }

        if(this.dao == null){
            return;
        }
        AsyncTask.execute(() -> {
            callback.onResponse(dao.findAll());
        });
    }

    public void insert(List<Store> stores) {
        if(stores == null){
            return;
        }
        AsyncTask.execute(() -> {
            dao.insert(stores);
        });
    }

    public boolean isUpToDate() {
        if(sharedPreferences == null){
            return true;
        }
        if(getDate().isEmpty()) {
            return true;
        }
        // With a non-empty stored date, the answer comes from the != check of the
        // DateUtils.compareDate result (called with 1) against the literal "less"; a null result
        // counts as up to date.
        String date = DateUtils.compareDate(getDate(), 1);
        if(date == null){
            return true;
        }
        return date != "less";
    }

    public void setDate(String date) {
        if (this.sharedPreferences != null) {
            this.sharedPreferences.edit().putString("DateListShopFile", date).apply();
        }
    }

    public void updateDate() {
        // Uses the same pattern that StoreRemoteDataSource checks before sending a date as the
        // modification filter.
        String date = DateFormatUtils.format(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        setDate(date);
    }
}
