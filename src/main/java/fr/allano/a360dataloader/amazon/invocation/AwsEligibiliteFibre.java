/*
 * Asks the EligibiliteFibre lambda, under the authenticated role, for a person's fibre eligibility
 * and hands the answer to the listener given at construction, posting it on the main thread. On
 * INVALID_TOKEN or a transport failure it logs in again by RME through AwsAuthentication. It then
 * repeats the request once, with the new token and the person id held by Authentification. Each
 * caller builds its own instance, so the listener belongs to one request flow.
 */
package fr.allano.a360dataloader.amazon.invocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.amazon.AmazonLambdaKind;
import fr.allano.a360dataloader.amazon.AmazonListener;
import fr.allano.a360dataloader.amazon.AmazonRole;
import fr.allano.a360dataloader.amazon.AmazonUtils;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.objetjson.AmazonEligibiliteFibreInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.LambdaCredentials;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.utils.EcmLog;

public class AwsEligibiliteFibre {

    public interface AwsEligibiliteFibreListener {
        public void onSuccess(AmazonEligibiliteFibreInvokeResponse.EligibiliteFibrePayload result);

        public void onError(AwsError error);
    }

    public static final String TAG = "fr.allano.a360dataloader.amazon.invocation.AwsEligibiliteFibre";

    private Context context;
    private AwsEligibiliteFibreListener listener;

    public AwsEligibiliteFibre(Context context, AwsEligibiliteFibreListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * isRelaunch marks the single retry, and once it is set no further re-login is started.
     */
    public void get(String person, String accessToken, boolean isRelaunch) {
        LambdaCredentials aws = new LambdaCredentials();
        aws.idPersonne = person;
        aws.accessToken = "Bearer " + accessToken;

        AmazonUtils.getInstance(context).invoke(AmazonRole.Authenticated, AmazonLambdaKind.EligibiliteFibre,
                aws, new AmazonListener<AmazonEligibiliteFibreInvokeResponse>() {
                    @Override
                    public void onSuccess(AmazonEligibiliteFibreInvokeResponse response) {
                        // Results from this callback are posted to the main looper, not delivered
                        // on the calling thread.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        // A null response reaches neither listener method.
                        if(response != null) {
                            if(response.isError) {
                                // errorSubCode is assumed non-null when isError is set. An
                                // INVALID_TOKEN on the retry is reported to the listener.
                                if(response.errorSubCode.equals("INVALID_TOKEN") && !isRelaunch) {
                                    reAuthentication();
                                }
                                else {
                                    // Any sub-code other than INVALID_TOKEN ends here, and so does
                                    // INVALID_TOKEN on the retry.
                                    AwsError error = AwsError.getValue(response.errorSubCode);
                                    EcmLog.d(TAG, error.subError());
                                    Runnable myRunnable = () -> listener.onError(error);
                                    mainHandler.post(myRunnable);
                                }
                            }
                            else {
                                // response OK
                                Runnable myRunnable = () -> listener.onSuccess(response.payload);
                                mainHandler.post(myRunnable);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        EcmLog.d(TAG, error);
                        // A transport failure on the retry is only logged and the listener is
                        // never called.
                        if(!isRelaunch)
                            reAuthentication();
                    }
                });
    }

    private void reAuthentication() {
        // This replaces whatever listener AwsAuthentication held, and it stays installed after
        // this retry.
        AwsAuthentication.getInstance(context).setOnAutentListener(new AwsAuthentication.OnAutentListener() {
            @Override
            public void onAwsSuccess(PayLoad result) {
                // Without a person list or a payload the retry is skipped and the listener hears
                // nothing.
                if(Authentification.personnes!=null && result!=null)
                    get(Authentification.getIdPersons(), result.getAccessToken(), true);
            }

            @Override
            public void onAwsError(AwsError error) {
                // This path calls the listener directly, without posting through the main-looper
                // handler.
                listener.onError(error);
            }
        });
        AwsAuthentication.getInstance(context).connectwithRmeAsUnauthenticated(Authentification.getRme(context));
    }

}
