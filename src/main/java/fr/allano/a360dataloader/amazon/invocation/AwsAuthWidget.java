/*
 * Runs the RME login against the AuthWidget lambda under the unauthenticated role. On success it
 * stores the Cognito token and the CASTGC cookie in the ecm_aws_prefs preferences, subscribes
 * notifications for the person id and posts the payload on EventBus. Outcomes reach the single
 * OnAutentListener, which must be set before connecting to be told anything, and a business error
 * is also posted on EventBus. The static COGNITO_TOKEN mirrors the last saved token in memory.
 */
package fr.allano.a360dataloader.amazon.invocation;

import android.content.Context;
import android.content.SharedPreferences;

import fr.allano.a360dataloader.amazon.AmazonLambdaKind;
import fr.allano.a360dataloader.amazon.AmazonListener;
import fr.allano.a360dataloader.amazon.AmazonRole;
import fr.allano.a360dataloader.amazon.AmazonUtils;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.objetjson.AmazonAuth;
import fr.allano.a360dataloader.amazon.objetjson.AmazonInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton. It keeps the application Context of the Context given on the first
 * getInstance call for its whole lifetime.
 */
public class AwsAuthWidget {
    /**
     * Set by saveCognitoToken together with the preference, so it holds only what this process
     * saved, while getCognitoToken reads the persisted value.
     */
    public static String COGNITO_TOKEN;
    private static AwsAuthWidget INSTANCE;
    public Context context;
    /**
     * Only one listener is held and setting it replaces the previous one; with none set, only the
     * EventBus posts report the outcome.
     */
    public AwsAuthentication.OnAutentListener onAutentListener;

    public static AwsAuthWidget getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AwsAuthWidget(context);
        }
        return INSTANCE;
    }

    private AwsAuthWidget(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The token is saved first, then the subscription, then the cookie, and only then the EventBus
     * post, so payload subscribers find the credentials already committed.
     */
    private void postLogin(PayLoad payLoad) {
        saveCognitoToken(payLoad.getCognitoToken());
        subscribeToAws(payLoad.getIdPerson());
        saveCASGCToken(payLoad);
        EventBus.getDefault().post(payLoad);
    }

    private void saveCASGCToken(PayLoad payLoad) {
        if (payLoad!=null && payLoad.getCookies()!=null) {
            // CASTGC is read only after BuildFromCookies, and when it stays null nothing is
            // written and the earlier stored value remains.
            payLoad.getCookies().BuildFromCookies();
            if(payLoad.getCookies().CASTGC!=null) {
                SharedPreferences preferences = context.getSharedPreferences("ecm_aws_prefs", Context.MODE_PRIVATE);
                // commit writes synchronously, so the cookie is on disk before the EventBus post
                // that follows.
                preferences.edit().putString("cas_gc_id", payLoad.getCookies().CASTGC).commit();
            }
        }
    }

    private void subscribeToAws(String token) {
        AwsNotification.getInstance(context).subscribe(token);
    }


    public void connectwithRmeAsUnauthenticated(String rme) {
        AmazonAuth auth = new AmazonAuth();
        auth.rmeId = rme;
        auth.methode = "login";
        AmazonUtils.getInstance(context).invoke(AmazonRole.UnAuthenticated, AmazonLambdaKind.AuthWidget,
                auth, new AmazonListener<AmazonInvokeResponse>() {
                    @Override
                    public void onError(String error) {
                        if (onAutentListener != null) {
                            // ERROR_DEFAULT is one shared constant, and its sub-error is
                            // overwritten with the transport message each time a listener is told
                            // of a failure.
                            AwsError.ERROR_DEFAULT.setSubError(error);
                            onAutentListener.onAwsError(AwsError.ERROR_DEFAULT);
                        }
                    }


                    @Override
                    public void onSuccess(AmazonInvokeResponse response) {
                        // A null response is dropped without telling anyone.
                        if (response != null) {
                            if (response.isError) {
                                EventBus.getDefault().post(AwsError.getValue(response.errorSubCode));
                                if (onAutentListener != null) {
                                    onAutentListener.onAwsError(AwsError.getValue(response.errorSubCode));
                                }
                            } else {
                                // postLogin runs before the listener, so the token is already
                                // stored when onAwsSuccess fires.
                                postLogin(response.payload);
                                if (onAutentListener != null) {
                                    onAutentListener.onAwsSuccess(response.payload);
                                }
                            }

                        }
                    }
                });

    }

    public String getCognitoToken() {
        SharedPreferences preferences = context.getSharedPreferences("ecm_aws_prefs", Context.MODE_PRIVATE);
        // Gives an empty string when no token was ever saved.
        return preferences.getString("cognito_id", "");
    }

    public void saveCognitoToken(String token) {
        COGNITO_TOKEN = token;
        SharedPreferences preferences = context.getSharedPreferences("ecm_aws_prefs", Context.MODE_PRIVATE);
        preferences.edit().putString("cognito_id", token).commit();
    }


    public void setOnAutentListener(AwsAuthentication.OnAutentListener onAutentListener) {
        this.onAutentListener = onAutentListener;
    }

}
