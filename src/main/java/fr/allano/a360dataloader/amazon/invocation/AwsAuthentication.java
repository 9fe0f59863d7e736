/*
 * Signs a user in through the Authentification lambda under the unauthenticated role, by password,
 * one-time code or RME id. After a successful login it persists the Cognito token and CASTGC
 * cookie in ecm_aws_prefs, subscribes notifications for the person id and posts the payload on
 * EventBus. Each login first generates a new tracker id. Results go to one shared OnAutentListener
 * slot that callers set just before a login and may remove after it, while the OTP flow reports
 * only through EventBus. getInstance is synchronized, so concurrent first calls build a single
 * instance holding the application Context.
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
import fr.allano.a360dataloader.utils.CountECMSplach;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.TrackerIdUtils;

import org.greenrobot.eventbus.EventBus;

public class AwsAuthentication {
    public interface OnAutentListener {
        public void onAwsSuccess(PayLoad result);

        public void onAwsError(AwsError error);
    }

    /**
     * In-memory copy of the last token saved in this process, while getCognitoToken reads the
     * persisted one.
     */
    public static String COGNITO_TOKEN;
    private static AwsAuthentication instance;
    public Context context;
    /**
     * A single shared slot, so a later setOnAutentListener replaces the listener and a login's
     * outcome reaches whoever set it last.
     */
    public OnAutentListener onAutentListener;

    public static synchronized AwsAuthentication getInstance(Context context) {

        if (instance == null) {
            // The application Context is kept so the long-lived singleton holds no Activity.
            instance = new AwsAuthentication(context.getApplicationContext());
        }
        return instance;
    }

    private AwsAuthentication(Context context) {
        this.context = context;
    }

    /**
     * The token is committed first, then the notification subscription by person id, then CASTGC,
     * then the EventBus post, so payload subscribers find the credentials already stored.
     */
    private void postLogin(PayLoad payLoad) {
        saveCognitoToken(payLoad.getCognitoToken());
        subscribeToAws(payLoad.getIdPerson());
        saveCASGCToken(payLoad);
        EventBus.getDefault().post(payLoad);
    }

    private void saveCASGCToken(PayLoad payLoad) {
        if (payLoad!=null && payLoad.getCookies()!=null) {
            // CASTGC is read after BuildFromCookies, and when it stays null nothing is written and
            // the previously stored cookie stays.
            payLoad.getCookies().BuildFromCookies();
            if(payLoad.getCookies().CASTGC!=null) {
                SharedPreferences preferences = context.getSharedPreferences("ecm_aws_prefs", Context.MODE_PRIVATE);
                preferences.edit().putString("cas_gc_id", payLoad.getCookies().CASTGC).commit();
            }
        }
    }

    private void subscribeToAws(String token) {
        AwsNotification.getInstance(context).subscribe(token);
    }

    public void connectAsUnauthenticated(String userId, String pwd) {
        // A fresh tracker id is made for each attempt, before the request is built.
        TrackerIdUtils.INSTANCE.generateTrackerId();
        AmazonAuth auth = new AmazonAuth();
        auth.userId = userId;
        auth.pwd = pwd;
        auth.methode = "login";
        AmazonUtils.getInstance(context).invoke(AmazonRole.UnAuthenticated, AmazonLambdaKind.Authentification,
                auth, new AmazonListener<AmazonInvokeResponse>() {
                    @Override
                    public void onError(String error) {
                        EcmLog.e("JIVAROS !-!", error);
                        if (onAutentListener != null) {
                            // The shared ERROR_DEFAULT gets the transport message only when a
                            // listener is set; otherwise the failure is only logged.
                            AwsError.ERROR_DEFAULT.setSubError(error);
                            onAutentListener.onAwsError(AwsError.ERROR_DEFAULT);
                        }

                    }

                    @Override
                    public void onSuccess(AmazonInvokeResponse response) {
                        if (response != null) {
                            if (response.isError) {
                                if (onAutentListener != null) {
                                    onAutentListener.onAwsError(AwsError.getValue(response.errorSubCode));
                                }
                            } else {
                                // The listener hears of success before postLogin runs here, so
                                // inside onAwsSuccess getCognitoToken can still return the
                                // previous token.
                                if (onAutentListener != null) {
                                    onAutentListener.onAwsSuccess(response.payload);
                                }
                                postLogin(response.payload);
                                // The splash counter is reset only on a successful login.
                                CountECMSplach.INSTANCE.clear();
                                EcmLog.i("EcmLog:", " connectAsUnauthenticated " + CountECMSplach.INSTANCE.getCount());
                            }
                        } else {
                            // A null response becomes ERROR_DEFAULT, carrying whatever sub-error
                            // that shared constant last received.
                            EcmLog.e("JIVAROS !-!", "Auth result is null");
                            if (onAutentListener != null) {
                                onAutentListener.onAwsError(AwsError.ERROR_DEFAULT);
                            }
                        }
                    }
                });

    }

    /**
     * OTP login. The second argument is sent as the one-time code, not as a password. The listener
     * is never called. Business and transport errors go only to EventBus.
     */
    public void connectwithOtpAsUnauthenticated(String userId, String pwd) {
        TrackerIdUtils.INSTANCE.generateTrackerId();
        AmazonAuth auth = new AmazonAuth();
        auth.userId = userId;
        auth.otp = pwd;
        auth.methode = "login_otp";
        AmazonUtils.getInstance(context).invoke(AmazonRole.UnAuthenticated, AmazonLambdaKind.Authentification,
                auth, new AmazonListener<AmazonInvokeResponse>() {
                    @Override
                    public void onError(String error) {
                        EcmLog.e("JIVAROS !-!", error);
                        // No listener is checked here, so ERROR_DEFAULT is updated and posted on
                        // every transport failure.
                        AwsError.ERROR_DEFAULT.setSubError(error);
                        EventBus.getDefault().post(AwsError.ERROR_DEFAULT);
                    }

                    @Override
                    public void onSuccess(AmazonInvokeResponse response) {
                        if (response != null) {
                            if (response.isError) {
                                EventBus.getDefault().post(AwsError.getValue(response.errorSubCode));
                            } else {
                                postLogin(response.payload);
                            }
                        } else {
                            // A null response is only logged, and EventBus subscribers receive
                            // nothing.
                            EcmLog.e("JIVAROS !-!", "Auth result is null");
                        }
                    }
                });

    }


    public void connectwithRmeAsUnauthenticated(String rme) {
        TrackerIdUtils.INSTANCE.generateTrackerId();
        AmazonAuth auth = new AmazonAuth();
        auth.rmeId = rme;
        auth.methode = "login";
        // AwsCareLot3 and AwsEligibiliteFibre call this to get a fresh access token after
        // INVALID_TOKEN, and they read it from the payload passed to onAwsSuccess.
        AmazonUtils.getInstance(context).invoke(AmazonRole.UnAuthenticated, AmazonLambdaKind.Authentification,
                auth, new AmazonListener<AmazonInvokeResponse>() {
                    @Override
                    public void onError(String error) {
                        EcmLog.e("JIVAROS !-!", error);
                        EcmLog.e("EcmLog:", "ConnectwithRmeAsUnauthenticated  error" + error);
                        if (onAutentListener != null) {
                            AwsError.ERROR_DEFAULT.setSubError(error);
                            onAutentListener.onAwsError(AwsError.ERROR_DEFAULT);
                        }
                    }


                    @Override
                    public void onSuccess(AmazonInvokeResponse response) {
                        if (response != null) {
                            if (response.isError) {
                                EcmLog.e("EcmLog:", " connectwithRmeAsUnauthenticated  error " + AwsError.getValue(response.errorSubCode));
                                if (onAutentListener != null) {
                                    onAutentListener.onAwsError(AwsError.getValue(response.errorSubCode));
                                }
                            } else {
                                // postLogin runs before the listener here, so the new token is
                                // stored by the time a retrying caller gets the payload.
                                postLogin(response.payload);
                                CountECMSplach.INSTANCE.clear();
                                EcmLog.i("EcmLog:", " connectwithRmeAsUnauthenticated " + CountECMSplach.INSTANCE.getCount());
                                if (onAutentListener != null) {
                                    onAutentListener.onAwsSuccess(response.payload);
                                }
                            }
                        } else {
                            // A null response is only logged and the listener is not called, so a
                            // caller waiting on it gets no answer.
                            EcmLog.e("JIVAROS !-!", "Auth result is null");
                        }
                    }
                });

    }

    public String getCASGCToken() {
        SharedPreferences preferences = context.getSharedPreferences("ecm_aws_prefs", Context.MODE_PRIVATE);
        // Gives an empty string when no CASTGC was ever stored.
        return preferences.getString("cas_gc_id", "");
    }

    public String getCognitoToken() {
        SharedPreferences preferences = context.getSharedPreferences("ecm_aws_prefs", Context.MODE_PRIVATE);
        return preferences.getString("cognito_id", "");
    }

    public void saveCognitoToken(String token) {
        COGNITO_TOKEN = token;
        SharedPreferences preferences = context.getSharedPreferences("ecm_aws_prefs", Context.MODE_PRIVATE);
        // commit is synchronous, so the token is on disk when this returns.
        preferences.edit().putString("cognito_id", token).commit();
    }


    public void setOnAutentListener(OnAutentListener onAutentListener) {
        this.onAutentListener = onAutentListener;
    }

    /**
     * Empties the slot only while it still holds this listener, so a screen that closes leaves in
     * place the listener that another one has set since.
     */
    public void removeOnAutentListener(OnAutentListener onAutentListener) {
        if (this.onAutentListener == onAutentListener) {
            this.onAutentListener = null;
        }
    }


}
