/*
 * Fetches a moratorium payment schedule for a person and billing account through an authenticated
 * lambda call. It stores the returned schedule locally and posts the outcome on the EventBus,
 * tagged with the account id. get builds the credentials, starts the loader animation and invokes
 * the lambda. On an INVALID_TOKEN error it calls newAuthentication, whose success callback calls
 * get again with autentIsSuccess true, so a token is renewed at most once per request. Every
 * branch that ends the request stops the loader animation; a retry restarts it through get.
 */
package fr.allano.a360dataloader.amazon.invocation;

import android.app.Application;
import android.widget.ImageView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.amazon.AmazonLambdaKind;
import fr.allano.a360dataloader.amazon.AmazonListener;
import fr.allano.a360dataloader.amazon.AmazonRole;
import fr.allano.a360dataloader.amazon.AmazonUtils;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.dao.classes.EcheancierMoratoireRepository;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureMoratoireInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.MoratoireCredentials;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.a360dataloader.amazon.utils.UtilsLoaderAnimation;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.Wording;

import org.greenrobot.eventbus.EventBus;

public class AwsFactureMoratoire {




    /**
     * Lazily created by getInstance; the Application passed on the first call is kept, and later
     * arguments are ignored.
     */
    private static AwsFactureMoratoire INSTANCE;
    public Application application;
    public static final String TAG = AwsFactureMoratoire.class.getName();

    public AwsFactureMoratoire(Application application) {
        this.application = application;
    }

    public static AwsFactureMoratoire getInstance(Application application) {
        if (INSTANCE == null) {
            INSTANCE = new AwsFactureMoratoire(application);
        }
        return INSTANCE;
    }

    /**
     * The listener is set before connectwithRmeAsUnauthenticated is called, so the outcome of this
     * connection is delivered to it and carries the original person, account and loader view.
     */
    private void newAuthentication(String idPersonne, String idCompte, ImageView mLoaderImageView) {

        AwsAuthentication.getInstance(application).setOnAutentListener(new AwsAuthentication.OnAutentListener() {
            @Override
            public void onAwsError(AwsError awsError) {
                EcmLog.d(TAG,awsError.subError());
                UtilsLoaderAnimation.stopLoaderAnimation(mLoaderImageView);

                // An authentication failure is reported like a load failure, under
                // LOADING_MORATOIRE_FAILED, with the AwsError and the account id.
                EventBus.getDefault().post(new EventData<AwsError>(EventData.Keys.LOADING_MORATOIRE_FAILED,awsError,idCompte));

            }

            // The retry passes true, so a second INVALID_TOKEN only stops the loader instead of
            // authenticating again.
            @Override
            public void onAwsSuccess(PayLoad payLoad) {
                get(idPersonne,payLoad.getAccessToken(),idCompte,mLoaderImageView, true);
            }
        });
        AwsAuthentication.getInstance(application).connectwithRmeAsUnauthenticated(Authentification.getRme(application));
    }


    public void get(String idPersonne, String accessToken, String idCompte, ImageView mLoaderImageView, boolean
            autentIsSuccess) {

        MoratoireCredentials credentials = new MoratoireCredentials();
        credentials.idPersonne = idPersonne;
        // The raw token gets a "Bearer " prefix, so a token "abc" is sent as "Bearer abc".
        credentials.accessToken = "Bearer "+accessToken;
        credentials.idCompteFacturation=idCompte;

        // api_version is set only while the wording flag is on; otherwise the field keeps whatever
        // MoratoireCredentials gives it by default.
        if (Wording.is("flag_activer_moratoire_paiement")){
            credentials.api_version="20.5";
        }
        // The animation is started on every call, including the retry made after
        // re-authentication.
        UtilsLoaderAnimation.startLoaderAnimation(mLoaderImageView);

        AmazonUtils.getInstance(application).invoke(AmazonRole.Authenticated,AmazonLambdaKind.FactureMoratoire,credentials,new AmazonListener<AmazonFactureMoratoireInvokeResponse>() {
            @Override
            public void onSuccess(AmazonFactureMoratoireInvokeResponse response) {

                if (response.isError){
                    // The null check comes first, so an error with no subcode goes to the else
                    // branch and is mapped by AwsError.getValue.
                    if (response.errorSubCode!=null && response.errorSubCode.equals("INVALID_TOKEN")){
                        if (!autentIsSuccess){
                            newAuthentication(idPersonne,idCompte,mLoaderImageView);
                        }

                        else {
                            // After a retry has already happened, a rejected token just stops the
                            // loader and posts no event.
                            UtilsLoaderAnimation.stopLoaderAnimation(mLoaderImageView);


                        }

                    }else {
                        // Any subcode other than INVALID_TOKEN is mapped to an AwsError and posted
                        // under LOADING_IS_ERROR_TRUE, not under the moratorium failure key.
                        AwsError error = AwsError.getValue(response.errorSubCode);
                        EcmLog.d(TAG, error.subError());
                        UtilsLoaderAnimation.stopLoaderAnimation(mLoaderImageView);
                        EventBus.getDefault().post(new EventData<AwsError>(EventData.Keys.LOADING_IS_ERROR_TRUE,error,idCompte));
                    }

                }else {
                    if (response.payload!=null) {
                        UtilsLoaderAnimation.stopLoaderAnimation(mLoaderImageView);
                        // The schedule is handed to the repository before the success event is
                        // posted, and the event carries the whole response.
                        EcheancierMoratoireRepository repository = new EcheancierMoratoireRepository(application);
                        repository.insert(response.payload.echeancierMoratoire);
                        EventBus.getDefault().post(new EventData<AmazonFactureMoratoireInvokeResponse>(EventData.Keys.LOADING_MORATOIRE_SUCCESS, response,idCompte));

                    } else {
                        UtilsLoaderAnimation.stopLoaderAnimation(mLoaderImageView);
                        // A response that is not an error but has no payload counts as a failure,
                        // with the text "empty payload" as its data.
                        EventBus.getDefault().post(new EventData<String>(EventData.Keys.LOADING_MORATOIRE_FAILED, "empty payload", idCompte));
                    }
                }

            }

            @Override
            public void onError(String message) {
                // Transport-level errors are logged, and their message is posted under the same
                // failure key as an authentication failure.
                EcmLog.d(TAG, message);
                UtilsLoaderAnimation.stopLoaderAnimation(mLoaderImageView);

                EventBus.getDefault().post(new EventData<String>(EventData.Keys.LOADING_MORATOIRE_FAILED,message,idCompte));
            }
        });
    }





}
