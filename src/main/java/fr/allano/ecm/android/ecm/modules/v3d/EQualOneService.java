/*
 * Talks to the backend for the consent data behind the EQualOne agent, through one shared
 * instance. getConsentMonitoringData takes the consent link from Authentification, fetches a
 * ConsentementDataV3D and hands back its items. postConsentMonitoringData posts an accepted or
 * refused status to a path taken from a consent item. Both return silently when the context or the
 * callback is null; otherwise they report through onSuccess or onError, with a
 * NullPointerException used when the feature is off, the link is missing or no data came back.
 */
package fr.allano.ecm.android.ecm.modules.v3d;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.network.VolleyRequest;
import fr.allano.a360dataloader.network.VolleyService;
import fr.allano.a360dataloader.objetjson.ConsentementDataV3D;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.StringUtils2;

import java.util.List;

public class EQualOneService {

    /**
     * Created with the first context passed in; later contexts are ignored, and the callers shown
     * here pass an application context.
     */
    private static EQualOneService instance;

    public final Context context;

    private EQualOneService(final Context context) {
        this.context = context;
    }

    /**
     * Retourne l'instance du service.
     *
     * @param context : Contexte de l'application
     *
     * @return L'instance du service
     */
    public static synchronized EQualOneService getInstance(Context context) {
        if (instance == null) {
            instance = new EQualOneService(context);
        }
        return instance;
    }

    /**
     * Permet d'accéder aux données de constement lié à EQualOne.
     *
     * @param callback Retour d'exécution
     */
    public void getConsentMonitoringData(final Callback<List<ConsentementDataV3D.Item>> callback) {

        // A null context or callback returns without any callback, so the caller is never told.
        if (context == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        // A disabled feature and a missing link both come back as an error, the same way a failed
        // request does.
        if (ConsentementHelper.isFeatureAvailable() && StringUtils2.isNotEmpty(Authentification.getConsentMonitoringDataLink())) {
            // Construction de l'URL de la requête
            String path = Authentification.getConsentMonitoringDataLink();
            String url = Url360.INSTANCE.absulotPath(path);
            EcmLog.d("EQualOneService", url);

            // Exécution de la requête
            RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(context, Boolean.FALSE);
            requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ConsentementDataV3D>() {

                @Override
                public void EcmApi360Error(Exception error) {

                    EcmLog.e("EQualOneService", error);
                    callback.onError(error);
                }

                @Override
                public void EcmApi360Done(ConsentementDataV3D data) {

                    EcmLog.i("EQualOneService", data);
                    // An answer without items is reported as an error, so onSuccess always
                    // receives a non-empty list.
                    if (data != null && CollectionUtils.isNotEmpty(data.items)) {
                        callback.onSuccess(data.items);
                    } else {
                        callback.onError(new NullPointerException());
                    }
                }
            });
            // The result arrives later through the listener set above; this call returns nothing.
            requeteurApi360Utils.GetOne360Objet(ConsentementDataV3D.class, url, Boolean.FALSE);
        } else {
            callback.onError(new NullPointerException());
        }
    }

    /**
     * Envoi de la réponse utilisateur (accepter/refuser) sur postMoniting EQualOne
     *
     * @param accept   : Réponse à envoyer (accepte ou refuse)
     * @param path     : chemin pour construire l'URL de la requête (<<link>>)
     * @param callback : pour le retour
     */
    public void postConsentMonitoringData(final boolean accept, final String path, final Callback<String> callback) {

        if (context == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        // An empty path or a disabled feature fails at once through the callback, and no request
        // is sent.
        if (!StringUtils2.isNotEmpty(path) || !ConsentementHelper.isFeatureAvailable()) {
            callback.onError(new NullPointerException());
            return;
        }
        // Construction de l'URL de la requête
        String url = Url360.INSTANCE.absulotPath(path);
        EcmLog.d("EQualOneService", url);

        // Construction du body
        EQualOneParams params = new EQualOneParams(accept);

        // Création de la requête
        final VolleyRequest.Builder<String> request = VolleyService.getInstance(context).post(url, String.class);
        request.userAgent(Authentification.getUserAgent());
        // The request is authorised with the current access token sent as a bearer token.
        request.bearer(Authentification.getAccessToken());
        request.header("Content-Type", "application/json");
        request.body(params);
        request.callback(new VolleyRequest.Callback<String>() {

            @Override
            public void onError(VolleyRequest request, NetworkResponse response, VolleyError error) {

                EcmLog.e("EQualOneService", error);
                callback.onError(error);
            }

            @Override
            public void onResponse(VolleyRequest<String> request, NetworkResponse response, String body) {

                EcmLog.i("EQualOneService");
                // The raw response body is passed on; the client ignores it and only treats the
                // call as done.
                callback.onSuccess(body);
            }
        });

        // Exécution de la requête
        request.execute();
    }

    // ---------------------------------------------------------------------------------------------
    // Callback interfaces
    // ---------------------------------------------------------------------------------------------

    public interface Callback<T> {

        /**
         * Receives request failures and the NullPointerException used for a missing feature, link
         * or data.
         */
        void onError(Exception error);

        void onSuccess(T result);
    }

}
