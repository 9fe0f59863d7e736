/*
 * Serves store lookups from an in-memory list that loadStores fills asynchronously. A load either
 * reads the local database, or fetches from the network, saves the rows and timestamp locally and
 * then reads the database back. In both cases the rows are filtered by the commercial regions and
 * zones from Wording before they replace the list. Until a load completes, lookup, search and sort
 * calls see the empty initial list or the previous result.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.data;

import android.content.Context;
import android.os.Build;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store;
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.StoreNewUtilsKt;
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.StoreUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoreRepository {
    private static volatile StoreRepository instance;
    private final StoreLocalDataSource localDataSource;
    private final StoreRemoteDataSource remoteDataSource;
    /**
     * Replaced from background callbacks; it becomes null if the zone filter returns null, and
     * getStores() then passes that null through.
     */
    private List<Store> stores;

    private Context context;

    private StoreRepository(Context context) {
        this.localDataSource = StoreLocalDataSource.getInstance(context);
        this.remoteDataSource = StoreRemoteDataSource.getInstance(context);
        this.stores = new ArrayList<>();
        this.context = context;
    }

    public static synchronized StoreRepository getInstance(Context context) {
        if (instance == null) {
            instance = new StoreRepository(context);
        }
        return instance;
    }

    public Store getStore(String code) {
        return StoreUtils.findByCode(stores, code);
    }

    public List<Store> getStoresSortedByDistance(double latitude, double longitude) {
        return StoreUtils.sortByDistance(stores, latitude, longitude);
    }


    // Uses the cached stores while they are fresh, otherwise fetches them remotely and refreshes the cache
    private void getStores(boolean newStore) {
        // The remote branch runs in debug mode or whenever isUpToDate returns true; the local
        // branch runs only outside debug mode when it returns false.
        if (!ExceptionLogger.isDebugMode() && !localDataSource.isUpToDate()) {
            localDataSource.getNewStores(response -> stores = StoreNewUtilsKt.filterNewStoreByZone(response, transform(Wording.getInstance().getListPdvRegionCommerciale()), transform(Wording.getInstance().getListPdvZoneCommerciale())));
        } else {
            // getDate is evaluated here, before the callback's updateDate overwrites it, so the
            // request carries the previous timestamp. Inside the callback, insert and the
            // read-back are queued on AsyncTask in that order. A null response is skipped by
            // insert, but the timestamp is still refreshed and the existing rows are read back.
            remoteDataSource.getStores(response -> {
                localDataSource.updateDate();
                localDataSource.insert(response);
                localDataSource.getNewStores(r -> stores = StoreNewUtilsKt.filterNewStoreByZone(r, transform(Wording.getInstance().getListPdvRegionCommerciale()), transform(Wording.getInstance().getListPdvZoneCommerciale())));
            }, newStore, localDataSource.getDate());
        }
    }

    /**
     * A null array makes Arrays.asList throw, and that is turned into a null list for the filter.
     */
    private List transform(String[] array) {
        try {
            return Arrays.asList(array);
        }catch (Exception e){
            return null;
        }
    }

    public void loadStores(boolean newStore) {
        // In debug mode a stored preference flag, when present, overrides the caller's choice of
        // endpoint.
        if (ExceptionLogger.isDebugMode() && SharedPreferencesManager.existValue(context, SharedPreferencesManager.SharedPrefKey.B_Flag_Debrayer_Appel_Store_Locator)){
            newStore = SharedPreferencesManager.getBoolean(context, SharedPreferencesManager.SharedPrefKey.B_Flag_Debrayer_Appel_Store_Locator);
        }

        getStores(newStore);
    }

    public List<Store> searchByCodePostal(String codePostal) {
        return StoreUtils.searchByPostalCode(stores, codePostal);
    }

    public List<Store> searchByVille(String ville) {
        return StoreUtils.searchByCity(stores, ville);
    }

    public List<Store> getStores() {
        if (stores == null) {
            return stores;
        }

        // For example, a named store against an unnamed one gives Boolean.compare(false, true) =
        // -1, and two unnamed ones compare equal.
        Comparator<Store> byName = new Comparator<Store>() {
            @Override
            public int compare(Store store, Store t1) {
                // Null stores or names are placed after the named stores.
                if (store != null && store.getName() != null && t1 != null && t1.getName() != null) {
                    return store.getName().compareToIgnoreCase(t1.getName());
                }
                return Boolean.compare(store == null || store.getName() == null, t1 == null || t1.getName() == null);
            }
        };
        // List.sort exists from API 24, and older versions fall back to Collections.sort. Both
        // sort the cached list in place, so later lookups also see it in name order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stores.sort(byName);
        } else {
            Collections.sort(stores, byName);
        }
        return stores;
    }
}
