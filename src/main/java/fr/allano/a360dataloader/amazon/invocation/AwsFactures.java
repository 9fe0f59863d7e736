/*
 * Loads the full invoice list or a single invoice through authenticated lambda calls and hands the
 * payloads to EventBus subscribers without storing them. Each event uses NO_ID_COMPTE_FACTURATION
 * as its tag. get and getFactureUnitaire both send a "Bearer " token. On INVALID_TOKEN each calls
 * newAuthentication once, and a successful login calls the same method again with the renewed
 * token and a true flag. Whether idFacturation is null decides which of the two methods the retry
 * calls.
 */
package fr.allano.a360dataloader.amazon.invocation;

import android.content.Context;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.amazon.AmazonLambdaKind;
import fr.allano.a360dataloader.amazon.AmazonListener;
import fr.allano.a360dataloader.amazon.AmazonRole;
import fr.allano.a360dataloader.amazon.AmazonUtils;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.dao.classes.LocalFactureDao;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureInvokeResponseFactureUnitaire;
import fr.allano.a360dataloader.amazon.objetjson.LambdaCredentials;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.a360dataloader.utils.EcmLog;

import org.greenrobot.eventbus.EventBus;

public class AwsFactures {

    /**
     * The Context from the first getInstance call, used for the AmazonUtils, AwsAuthentication and
     * Authentification lookups.
     */
    public  Context context;

private static AwsFactures INSTANCE;

  private void convert(AmazonFactureInvokeResponse.AllFactures allFactures){
      LocalFactureDao localFactureDao = new LocalFactureDao(context);
      AmazonFactureInvokeResponse.ListeFactureObject listeFactureObject = allFactures.listeFactures;
      listeFactureObject.date =  911111L;

      localFactureDao.add(listeFactureObject);

  }

    /**
     * Private, so instances come only from getInstance, which keeps the first Context it receives.
     */
    private AwsFactures(Context context) {
        this.context = context;
    }

    public static AwsFactures getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AwsFactures(context);
        }
        return INSTANCE;
    }

    /**
     * idFacturation also selects the retry: non-null retries getFactureUnitaire for that invoice,
     * null retries the list. The person id is read again from Authentification.getIdPersons()
     * instead of being carried over from the first call.
     */
    private void newAuthentication(String idFacturation) {

        AwsAuthentication.getInstance(context).setOnAutentListener(new AwsAuthentication.OnAutentListener() {
            @Override
            public void onAwsError(AwsError awsError) {
                // Authentication failure is posted under LOADING_FACTURE_UNITAIRE_FAILED for the
                // single-invoice retry and under LOADING_FACTURE_FAILED for the list retry.
                EventBus.getDefault().post(new EventData<AwsError>(idFacturation != null ? EventData.Keys.LOADING_FACTURE_UNITAIRE_FAILED : EventData.Keys.LOADING_FACTURE_FAILED,awsError,NO_ID_COMPTE_FACTURATION));
            }

            @Override
            public void onAwsSuccess(PayLoad payLoad) {
                // For example, newAuthentication("F1") leads to getFactureUnitaire(person,
                // newToken, "F1", true), and newAuthentication(null) leads to get(person,
                // newToken, true).
                if (idFacturation!=null)
                    getFactureUnitaire(Authentification.getIdPersons(),payLoad.getAccessToken(),idFacturation, true);
                else {
                    get(Authentification.getIdPersons(), payLoad.getAccessToken(), true);
                }
            }
        });
        // The listener is registered before connecting, so this connection's result reaches the
        // callbacks above.
        AwsAuthentication.getInstance(context).connectwithRmeAsUnauthenticated(Authentification.getRme(context));

    }

    /**
     * Only logs the subcode text; callers post their own event afterwards.
     */
    private void handleError(AwsError awsError) {
        EcmLog.e(AwsFactures.class.getName(), awsError.subError());
    }

    /**
     * The tag sent in place of an account id on each event from this class; AwsFacturesEDP
     * declares the same value.
     */
    public static final String NO_ID_COMPTE_FACTURATION="NO_ID_COMPTE_FACTURATION";

    /**
     * A null response posts nothing. When isError is true, errorSubCode is compared against
     * INVALID_TOKEN and may be null.
     */
    public void get(String id_person, String token, boolean autentSuccess) {
        LambdaCredentials credentials = new LambdaCredentials();
        credentials.idPersonne = id_person;
        // The token is prefixed, so "abc" is sent as "Bearer abc".
        credentials.accessToken = "Bearer " + token;

        AmazonUtils.getInstance(context).invoke(AmazonRole.Authenticated, AmazonLambdaKind.Factures, credentials, new AmazonListener<AmazonFactureInvokeResponse>() {
            @Override
            public void onSuccess(AmazonFactureInvokeResponse response) {
                if (response != null) {

                    if (response.isError) {

                        // The constant is the receiver, so a null errorSubCode falls into the else
                        // branch instead of throwing.
                        if ("INVALID_TOKEN".equals(response.errorSubCode)) {
                            // When the call is already a retry, a second INVALID_TOKEN is dropped
                            // and no event is posted.
                            if (!autentSuccess)
                                newAuthentication(null);

                        } else {
                            // Other subcodes are posted under LOADING_IS_ERROR_TRUE, while
                            // transport errors in onError use LOADING_FACTURE_FAILED.
                            AwsError error = AwsError.getValue(response.errorSubCode);
                            EventBus.getDefault().post(new EventData<AwsError>(EventData.Keys.LOADING_IS_ERROR_TRUE,
                                        error,NO_ID_COMPTE_FACTURATION));

                        }

                    } else {
                        EcmLog.d(">>>>>>>>>>>" + AwsFactures.class.getName(), response.payload.toString());

                        // The list payload goes straight to subscribers under
                        // LOADING_FACTURE_FINISHED and is not written to local storage.
                        EventBus.getDefault().post(new EventData<>(EventData.Keys.LOADING_FACTURE_FINISHED,response.payload,NO_ID_COMPTE_FACTURATION));

                    }


                }
            }

            @Override
            public void onError(String message) {
                // A transport failure sends its message as a String, so subscribers to this key
                // receive either a String or an AwsError.
                EventBus.getDefault().post(new EventData<String>(EventData.Keys.LOADING_FACTURE_FAILED,message,NO_ID_COMPTE_FACTURATION));
            }
        });
    }

    public void getFactureUnitaire(String id_person, String token, String idFacturation, boolean autentSuccess) {
        LambdaCredentials credentials = new LambdaCredentials();
        credentials.idPersonne = id_person;
        credentials.accessToken = "Bearer " + token;
        // The same credentials type as the list call, narrowed by idFacture and the
        // "factureUnitaire" operation, is sent to the Facture lambda kind.
        credentials.idFacture = idFacturation;
        credentials.operation = "factureUnitaire";

        AmazonUtils.getInstance(context).invoke(AmazonRole.Authenticated, AmazonLambdaKind.Facture, credentials, new AmazonListener<AmazonFactureInvokeResponseFactureUnitaire>() {

            @Override
            public void onSuccess(AmazonFactureInvokeResponseFactureUnitaire response) {
                if (response != null) {

                    if (response.isError) {
                        if (response.errorSubCode.equals("INVALID_TOKEN")) {
                            // A retry is attempted only once; with autentSuccess true, a rejected
                            // token ends the request silently.
                            if (!autentSuccess)
                                newAuthentication(idFacturation);
                        }
                        else {
                            AwsError error = AwsError.getValue(response.errorSubCode);
                            handleError(error);
                            // Posts the AwsError under LOADING_FACTURE_UNITAIRE_FAILED for
                            // single-invoice subscribers.
                            EventBus.getDefault().post(new EventData<AwsError>(EventData.Keys.LOADING_FACTURE_UNITAIRE_FAILED,error,NO_ID_COMPTE_FACTURATION));

                        }


                    } else {
                        EcmLog.d(">>>>>>>>>>>" + AwsFactures.class.getName(), response.payload.toString());
                        // The single invoice payload is posted as is under
                        // LOADING_FACTURE_UNITAIRE_FINISHED and is not stored.
                        EventBus.getDefault().post(new EventData<>(EventData.Keys.LOADING_FACTURE_UNITAIRE_FINISHED,
                                    response.payload,NO_ID_COMPTE_FACTURATION));

                    }
                }
            }

            @Override
            public void onError(String message) {
                // Transport errors share the failure key with subcode errors, but their data is
                // the message String.
                EventBus.getDefault().post(new EventData<String>(EventData.Keys.LOADING_FACTURE_UNITAIRE_FAILED,message,NO_ID_COMPTE_FACTURATION));

            }
        });
    }


}
