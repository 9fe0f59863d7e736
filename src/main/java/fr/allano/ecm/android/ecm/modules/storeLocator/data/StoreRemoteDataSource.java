/*
 * Fetches store lists from two remote endpoints through VolleyService: a POST to the
 * points-of-sale API and a GET to a separate store locator. Each request hands its parsed
 * response, or null on error, to a StoreCallback. getStores picks one endpoint and converts its
 * response into the shared Store model with StoreUtils, so callers get a List<Store> from either
 * endpoint.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.data;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import fr.allano.a360dataloader.network.VolleyRequest;
import fr.allano.a360dataloader.network.VolleyService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.news.NewStoreParams;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.news.NewStoreResponse;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.olds.OldStoreResponse;
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.StoreUtils;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;

import java.util.List;

public class StoreRemoteDataSource {
    private static volatile StoreRemoteDataSource instance;

    /**
     * Context passed to VolleyService for every request; only the one given to the first
     * getInstance call is kept.
     */
    private final Context context;

    private StoreRemoteDataSource(Context context) {
        this.context = context;
    }

    public static synchronized StoreRemoteDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new StoreRemoteDataSource(context);
        }
        return instance;
    }

    public void getNewStores(StoreCallback<NewStoreResponse> callback, String date) {
        if(callback == null){
            return;
        }

        // The request body always asks for these five statuses and three store types, together
        // with opening hours, commercial information and additional links.
        NewStoreParams params = new NewStoreParams();
        params.addStatut("EN_PREPARATION");
        params.addStatut("OUVERT_COMMERCIALEMENT");
        params.addStatut("FERME_TEMPORAIREMENT");
        params.addStatut("FERME_COMMERCIALEMENT");
        params.addStatut("FERME_DEFINITIVEMENT");

        params.addType("CA");
        params.addType("CM");
        params.addType("CS");

        params.avecHoraires(true);
        params.informationsCommerciales(true);
        params.liensAdditionnelles(true);

        // The date is sent only when it matches the pattern written by
        // StoreLocalDataSource.updateDate; an empty or differently formatted value leaves the
        // modification date out of the request.
        if(date != null && DateUtils.isFormatLike(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ") ){
            params.setDateModification(date);
        }

        VolleyService.getInstance(context).clearCache();

        VolleyRequest.Builder builder = VolleyService.getInstance(context).post(Wording.getUrl("URL_STORE_LOCATOR_POINT_DE_VENTE_V2", "https://api.store-operator.example/pointsDeVentes"), NewStoreResponse.class);
        builder.header("Content-Type", "application/json");
        builder.body(params);
        builder.source("ECM");
        builder.callback(new VolleyRequest.Callback<NewStoreResponse>() {
            @Override
            public void onError(VolleyRequest<NewStoreResponse> request, NetworkResponse networkResponse, VolleyError error) {
                // Any error is reported as a null result, without the VolleyError or network
                // response.
                callback.onResponse(null);
            }

            @Override
            public void onResponse(VolleyRequest<NewStoreResponse> request, NetworkResponse networkResponse, NewStoreResponse result) {
                callback.onResponse(result);
            }
        });

        builder.build().execute();
    }


    public void getOldStores(StoreCallback<OldStoreResponse> callback) {
        if(callback == null){
            return;
        }

        // Unlike getNewStores, this request sends no body or date and does not clear the
        // VolleyService cache first.
        VolleyRequest.Builder builder = VolleyService.getInstance(context).get("https://booking.store-operator.example/api/rcbt/storelocator", OldStoreResponse.class);
        builder.source("ECM");
        builder.callback(new VolleyRequest.Callback<OldStoreResponse>() {
            @Override
            public void onError(VolleyRequest<OldStoreResponse> request, NetworkResponse networkResponse, VolleyError error) {
                callback.onResponse(null);
            }

            @Override
            public void onResponse(VolleyRequest<OldStoreResponse> request, NetworkResponse networkResponse, OldStoreResponse result) {
                callback.onResponse(result);
            }
        });

        builder.build().execute();
    }

    /**
     * newStore chooses the POST endpoint when true and the GET one when false. On error the
     * converter receives null: toStores gets null in place of pointsDeVente, and toStoresFromOld
     * gets the null response itself.
     */
    public void getStores(StoreCallback<List<Store>> callback, boolean newStore, String date) {
        if (newStore) {
            getNewStores(response -> callback.onResponse(StoreUtils.toStores((response != null ? response.pointsDeVente : null))), date);
        } else {
            getOldStores(response -> callback.onResponse(StoreUtils.toStoresFromOld(response)));
        }
    }
}
