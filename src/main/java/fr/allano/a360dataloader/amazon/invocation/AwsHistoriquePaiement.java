/*
 * Fetches the payment history of one invoice, identified by idFacture and typeFacture, and writes
 * the returned list to the local repository. No events are posted and no loader is driven, so
 * callers see results only through the repository. get sends the "historiquePaiements" operation.
 * On INVALID_TOKEN it calls reAuthentication once, and that calls get again with autentSuccess
 * true. Other error subcodes are only logged; login failures and transport errors are ignored by
 * empty callbacks.
 */
package fr.allano.a360dataloader.amazon.invocation;

import android.app.Application;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.amazon.AmazonLambdaKind;
import fr.allano.a360dataloader.amazon.AmazonListener;
import fr.allano.a360dataloader.amazon.AmazonRole;
import fr.allano.a360dataloader.amazon.AmazonUtils;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.dao.classes.HistoriquePaiementRepository;
import fr.allano.a360dataloader.amazon.objetjson.AmazonHistoriquePaiement;
import fr.allano.a360dataloader.amazon.objetjson.AmazonHistoriquePaiementInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.utils.EcmLog;

public class AwsHistoriquePaiement {

    /**
     * Lazily created by getInstance, which keeps the Application from its first call.
     */
    private static AwsHistoriquePaiement INSTANCE;
    public Application application;

    public AwsHistoriquePaiement(Application application) {
        this.application = application;
    }

    public static AwsHistoriquePaiement getInstance(Application application) {
        if (INSTANCE == null) {
            INSTANCE = new AwsHistoriquePaiement(application);
        }
        return INSTANCE;
    }


    /**
     * Only logs the subcode text; nothing is reported to the UI.
     */
    private void handleError(AwsError awsError) {
        EcmLog.e(AwsHistoriquePaiement.class.getName(), awsError.subError());

    }

    /**
     * The retry goes through getInstance and reads the person id from
     * Authentification.getIdPersons(), while the invoice id and type come from the failed call.
     */
    private void reAuthentication(String idFacture,String typeFacture) {
        AwsAuthentication.getInstance(application).setOnAutentListener(new AwsAuthentication.OnAutentListener() {
            // Left empty, so a failed login ends the request without a log or a stored change.
            @Override
            public void onAwsError(AwsError awsError) {


            }
            @Override
            public void onAwsSuccess(PayLoad payLoad) {
                AwsHistoriquePaiement.getInstance(application).get(Authentification.getIdPersons(),payLoad.getAccessToken(), idFacture,typeFacture,true);
            }
        });
        // The listener is set first, so this connection's result reaches it.
        AwsAuthentication.getInstance(application).connectwithRmeAsUnauthenticated(Authentification.getRme(application));

    }

    public void get(String idPerson, String token,String idFacture,String typeFacture, boolean autentSuccess) {
        AmazonHistoriquePaiement amazonCredentials = new AmazonHistoriquePaiement();
        amazonCredentials.idPersonne = idPerson;
        // The token is prefixed, so "abc" is sent as "Bearer abc".
        amazonCredentials.accessToken = "Bearer " + token;
        amazonCredentials.operation="historiquePaiements";
        amazonCredentials.idFacture=idFacture;
        amazonCredentials.typeFacture=typeFacture;

        AmazonUtils.getInstance(application).invoke(AmazonRole.Authenticated,AmazonLambdaKind.HistoriquePaiement,amazonCredentials,new AmazonListener<AmazonHistoriquePaiementInvokeResponse>() {
            @Override
            public void onSuccess(AmazonHistoriquePaiementInvokeResponse response) {
                if (response != null) {

                    if (response.isError) {
                        // With autentSuccess already true, a second token rejection is dropped
                        // without a retry.
                        if (response.errorSubCode.equals("INVALID_TOKEN")) {
                            if (!autentSuccess)
                                reAuthentication(idFacture,typeFacture);
                        }
                        else {
                            // Non-token errors are mapped through AwsError.getValue and logged;
                            // nothing is stored.
                            AwsError error = AwsError.getValue(response.errorSubCode);
                            handleError(error);

                        }


                    } else {
                       // Both payload and history list must be present; otherwise the repository
                       // is left unchanged.
                       if ( response.payload!=null  && response.payload.historiquePaiements!=null) {

                           HistoriquePaiementRepository repository = new HistoriquePaiementRepository(application);
                           repository.insert(response.payload.historiquePaiements);
                       }
                    }
                }
            }

            // Transport errors are ignored: no log, no event and no storage.
            @Override
            public void onError(String message) {

            }
        });

    }
}
