/*
 * Fetches one EDP payment schedule by its id through an authenticated lambda call and stores it
 * locally with that id. It then announces the outcome on the EventBus. get starts the loader
 * animation, sends the credentials and handles the response. An INVALID_TOKEN error goes through
 * newAuthentication once, and on success get is called again with autentIsSuccess true. Both
 * failures and the success event use NO_ID_COMPTE_FACTURATION as the tag, so subscribers tell
 * schedules apart by the idEDP carried in the success data.
 */
package fr.allano.a360dataloader.amazon.invocation;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.amazon.AmazonLambdaKind;
import fr.allano.a360dataloader.amazon.AmazonListener;
import fr.allano.a360dataloader.amazon.AmazonRole;
import fr.allano.a360dataloader.amazon.AmazonUtils;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.dao.classes.EcheancierEdpRepository;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureEDPInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.FactureEDPCredentials;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.a360dataloader.amazon.utils.UtilsLoaderAnimation;
import fr.allano.a360dataloader.utils.EcmLog;

import org.greenrobot.eventbus.EventBus;

public class AwsFacturesEDP {


    /**
     * Same value as the tag in AwsFactures, used here on every event in place of an account id.
     */
    public static final String NO_ID_COMPTE_FACTURATION="NO_ID_COMPTE_FACTURATION";
    private static AwsFacturesEDP INSTANCE;
	public Context context;
	public Application application;

    /**
     * Only the Application is stored; instances come from getInstance, which keeps the first
     * Application passed.
     */
    private AwsFacturesEDP(Application application) {
        this.application = application;
    }

    public static AwsFacturesEDP getInstance(Application application) {
        if (INSTANCE == null) {
            INSTANCE = new AwsFacturesEDP(application);
        }
        return INSTANCE;
    }


    private void handleError(AwsError awsError) {
        EcmLog.e(AwsFacturesEDP.class.getName(), awsError.subError());

    }

    /**
     * Carries the original person id, EDP id and loader view into the retry, so the second request
     * targets the same schedule.
     */
    private void newAuthentication(String idPersonne, String idEDP, ImageView mLoaderImageView) {

        AwsAuthentication.getInstance(application).setOnAutentListener(new AwsAuthentication.OnAutentListener() {
            @Override
            public void onAwsError(AwsError awsError) {

                // A failed login stops the loader and is reported under the same key as a failed
                // load.
                UtilsLoaderAnimation.stopLoaderAnimation(mLoaderImageView);
                EventBus.getDefault().post(new EventData<AwsError>(EventData.Keys.LOADING_EDP_FAILED,awsError,NO_ID_COMPTE_FACTURATION));

            }

            // The retry passes true, so another INVALID_TOKEN stops the loader instead of looping
            // through authentication.
            @Override
            public void onAwsSuccess(PayLoad payLoad) {

                get(idPersonne,payLoad.getAccessToken(),idEDP,mLoaderImageView,true);
            }
        });
        AwsAuthentication.getInstance(application).connectwithRmeAsUnauthenticated(Authentification.getRme(application));

    }


    public void get(String idPersonne, String accessToken, String idEDP, ImageView mLoaderImageView,boolean
            autentIsSuccess) {

        FactureEDPCredentials credentials = new FactureEDPCredentials();
        credentials.idPersonne = idPersonne;
        // The token is sent with a "Bearer " prefix, e.g. "abc" becomes "Bearer abc".
        credentials.accessToken = "Bearer "+accessToken;

        credentials.idEdp=idEDP;
        // Started on each call, including the retry after re-authentication.
        UtilsLoaderAnimation.startLoaderAnimation(mLoaderImageView);
       
        AmazonUtils.getInstance(application).invoke(AmazonRole.Authenticated,AmazonLambdaKind.FactureEDP,credentials,new AmazonListener<AmazonFactureEDPInvokeResponse>() {
            @Override
            public void onSuccess(AmazonFactureEDPInvokeResponse response) {
                if (response != null) {

                    if (response.isError) {

                        if (response.errorSubCode.equals("INVALID_TOKEN")) {
                            if (!autentIsSuccess)
                                newAuthentication(idPersonne,idEDP,mLoaderImageView);
                            else {
                                // A token rejected after a retry only stops the animation; no
                                // failure event is posted.
                                UtilsLoaderAnimation.stopLoaderAnimation(mLoaderImageView);
                            }

                        } else {
                            // Every other subcode is mapped through AwsError.getValue and reported
                            // as LOADING_EDP_FAILED.
                            AwsError error = AwsError.getValue(response.errorSubCode);
                            UtilsLoaderAnimation.stopLoaderAnimation(mLoaderImageView);
                            // Posts the AwsError under LOADING_EDP_FAILED for EDP subscribers.
                            EventBus.getDefault().post(new EventData<AwsError>(EventData.Keys.LOADING_EDP_FAILED,error,NO_ID_COMPTE_FACTURATION));
                        }

                    } else {
                        UtilsLoaderAnimation.stopLoaderAnimation(mLoaderImageView);
                        EcmLog.d(">>>>>>>>>>>" + AwsFacturesEDP.class.getName(), response.payload.toString());
                        EcheancierEdpRepository repository = new EcheancierEdpRepository(application);
                        // The schedule gets the requested idEDP before insertion, so the stored
                        // row matches the id that subscribers receive in the success event.
                        response.payload.echeancierEdp.setId(idEDP);
                        repository.insert(response.payload.echeancierEdp);
                        // Success is posted under LOADING_EDP_SUCCESS with idEDP as a String
                        // payload.
                        EventBus.getDefault().post(new EventData<String>(EventData.Keys.LOADING_EDP_SUCCESS,idEDP,NO_ID_COMPTE_FACTURATION));



                    }


                }
            }

            @Override
            public void onError(String message) {
                // Transport errors stop the loader and post their message String under the EDP
                // failure key.
                UtilsLoaderAnimation.stopLoaderAnimation(mLoaderImageView);

                EventBus.getDefault().post(new EventData<String>(EventData.Keys.LOADING_EDP_FAILED,message,NO_ID_COMPTE_FACTURATION));
            }
        });
    }

}
