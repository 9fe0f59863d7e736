/*
 * Reports push-notification events for the signed-in user to the Notification Lambda through
 * AmazonUtils, each request being an AmazonNotif that carries a methode string. subscribe and
 * unsubscribe first fetch the device token asynchronously from Firebase Instance ID and send
 * SUBSCRIBE or UNSUBSCRIBE from inside the completion callback. reception and opening read the
 * token synchronously and send ACK_RECEPTION or ACK_OUVERTURE. When a reception acknowledgement
 * fails or comes back as INVALID_TOKEN, authen re-authenticates through AwsAuthentication and
 * resends the reception, guarded by isFromReAuthen. All callers share one instance and its
 * context.
 */
package fr.allano.a360dataloader.amazon.invocation;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.amazon.AmazonLambdaKind;
import fr.allano.a360dataloader.amazon.AmazonListener;
import fr.allano.a360dataloader.amazon.AmazonRole;
import fr.allano.a360dataloader.amazon.AmazonUtils;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.objetjson.AmazonInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.AmazonNotif;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;

public class AwsNotification {

    private final String TAG = AwsNotification.class.getSimpleName();
    public Context context;

    private AwsNotification(Context context) {
        this.context = context;
    }

    /**
     * getInstance keeps the context from its first call for the life of the singleton and ignores
     * any context passed on later calls.
     */
    private static AwsNotification INSTANCE;
    public static AwsNotification getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AwsNotification(context);
        }
        return INSTANCE;
    }

    /**
     * authen sets this before re-authenticating, and reception checks it. That way the retry made
     * after authentication succeeds cannot start another authen, which limits the cycle to one
     * round.
     */
    private Boolean isFromReAuthen = false;
    /**
     * Only SUBSCRIBE and UNSUBSCRIBE send this value; the acknowledgement requests leave
     * api_version unset on AmazonNotif.
     */
    private String api_version = "20.6";


    /**
     * Logs, at error level, the sub-error of an AwsError resolved from a response's errorSubCode.
     * No retry or callback follows.
     */
    private void handleError(AwsError awsError) {
        EcmLog.e(AwsNotification.class.getName(), awsError.subError());
    }

    /**
     * The listener is registered before connecting so that a successful
     * connectwithRmeAsUnauthenticated, using the value from Authentification.getRme, resends the
     * reception acknowledgement for the same id_notif.
     */
    public void authen(final String id_notif){
        isFromReAuthen = true;
        AwsAuthentication.getInstance(context).setOnAutentListener(new AwsAuthentication.OnAutentListener() {
            @Override
            public void onAwsSuccess(PayLoad payload) {
                reception(id_notif);
            }

            @Override
            public void onAwsError(AwsError awsError) {

            }
        });
        AwsAuthentication.getInstance(context).connectwithRmeAsUnauthenticated(Authentification.getRme(context));
    }

    /**
     * Sends an ACK_OUVERTURE acknowledgement for id_notif. The result of the invocation, success
     * or error, is not examined.
     */
    public void opening(final String id_notif) {

        AmazonNotif amazonNotif = new AmazonNotif();
        amazonNotif.methode = "ACK_OUVERTURE";
        amazonNotif.id_user = Authentification.getIdPersons();
        // The token is read synchronously here, unlike subscribe and unsubscribe, which wait for
        // the instance-id task.
        amazonNotif.deviceID = FirebaseInstanceId.getInstance().getToken();
        amazonNotif.notificationId = id_notif;

        AmazonUtils.getInstance(context).invoke(AmazonRole.Authenticated, AmazonLambdaKind.Notification, amazonNotif, new AmazonListener<AmazonInvokeResponse>() {
            @Override
            public void onSuccess(AmazonInvokeResponse object) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Sends an ACK_RECEPTION acknowledgement. A transport error, or an error response with sub
     * code INVALID_TOKEN, triggers authen, but only while isFromReAuthen is false. Any other error
     * response is ignored.
     */
    public void reception(final String id_notif) {

        AmazonNotif amazonNotif = new AmazonNotif();
        amazonNotif.id_user = Authentification.getIdPersons();
        amazonNotif.deviceID = FirebaseInstanceId.getInstance().getToken();
        amazonNotif.methode = "ACK_RECEPTION";
        amazonNotif.notificationId = id_notif;

        AmazonUtils.getInstance(context).invoke(AmazonRole.Authenticated, AmazonLambdaKind.Notification, amazonNotif, new AmazonListener<AmazonInvokeResponse>() {
            @Override
            public void onError(String arg0) {
                if (!isFromReAuthen)
                    authen(id_notif);
            }

            @Override
            public void onSuccess(AmazonInvokeResponse responseResult) {
                // verification si erreur de token invalide : on se ré-authentifie une seule fois
                if (responseResult != null && responseResult.isError && responseResult.errorSubCode.equals("INVALID_TOKEN")
                        && !isFromReAuthen) {
                    authen(id_notif);
                }
            }
        });
    }

    /**
     * Fetches the instance id asynchronously. Once the task completes with a non-null token, it
     * passes idPerson and that token to the private subscribe overload on the singleton.
     */
    public void subscribe(final String idPerson) {

        // This only catches exceptions thrown while requesting the task or adding the listener.
        // The callback runs later, outside this try.
        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {

                @Override
                public void onComplete(Task<InstanceIdResult> task) {
                    // A failed task is logged and ends the attempt; nothing is retried.
                    if (!task.isSuccessful()) {
                        EcmLog.d("JIVAROS !-!", "subscribeToAws: pas de device id");
                        EcmLog.d("FireBase", task.getException());
                        return;
                    }
                    // récupération du deviceID
                    if(task != null && task.getResult() != null && task.getResult().getToken()!= null) {
                        AwsNotification.getInstance(context).subscribe(idPerson, task.getResult().getToken());
                        EcmLog.d("JIVAROS !-!", "subscribeToAws TOKEN OK "  );
                    }
                }
            });
        } catch (Exception e) {
            ExceptionLogger.e( e );
        }
    }


    /**
     * Unsubscribes the user returned by Authentification.getIdPersons, using the current
     * instance-id token. Only a non-error response clears the stored S_gcmRegistrationId by
     * setting it to an empty string. An error response goes to handleError, and a transport error
     * is only logged.
     */
    public void unsubscribe() {

        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {

                @Override
                public void onComplete(Task<InstanceIdResult> task) {


                    if (!task.isSuccessful()) {
                        EcmLog.d("JIVAROS !-!", "unsubscribe subscribeToAws: pas de device id");
                        EcmLog.d("FireBase", task.getException());
                        return;
                    }
                    // récupération du deviceID
                    String deviceID = task.getResult().getToken();

                    AmazonNotif amazonNotif = new AmazonNotif();
                    amazonNotif.id_user = Authentification.getIdPersons();
                    amazonNotif.deviceID = deviceID;
                    amazonNotif.methode = "UNSUBSCRIBE";
                    amazonNotif.api_version = api_version;

                    AmazonUtils.getInstance(context).invoke(AmazonRole.Authenticated, AmazonLambdaKind.Notification, amazonNotif, new AmazonListener<AmazonInvokeResponse>() {
                        @Override
                        public void onError(String arg0) {
                            EcmLog.d("JIVAROS !-!" + AwsNotification.class.getName(), "UNSUBSCRIBE - KO");
                        }

                        @Override
                        public void onSuccess(AmazonInvokeResponse responseResult) {
                            if (responseResult != null) {
                                // verification si erreur
                                if(responseResult.isError  )
                                    handleError(AwsError.getValue(responseResult.errorSubCode));
                                else {
                                    EcmLog.d(">>>>>>>>>>>" + AwsNotification.class.getName(), "UNSUBSCRIBE - OK");
                                    // On efface l'ancien token de le share pref
                                    SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.S_gcmRegistrationId, "");
                                    EcmLog.d("JIVAROS !-!", "UNSUBSCRIBE - OK");
                                }
                            }
                        }
                    });
                    // This runs right after invoke is called, not after its response arrives.
                    EcmLog.d("JIVAROS !-!", "token "+deviceID);
                }
            });
        } catch (Exception e) {
            ExceptionLogger.e( e );
        }

    }

    /**
     * Sends SUBSCRIBE with api_version for the given user and token. Error responses are only
     * logged through handleError, and transport errors are dropped.
     */
    private void subscribe(final String id_user, String deviceID) {
        AmazonNotif amazonNotif = new  AmazonNotif();
        amazonNotif.id_user = id_user;
        amazonNotif.deviceID = deviceID;
        amazonNotif.methode = "SUBSCRIBE";
        amazonNotif.api_version = api_version;

        AmazonUtils.getInstance(context).invoke(AmazonRole.Authenticated, AmazonLambdaKind.Notification, amazonNotif, new AmazonListener<AmazonInvokeResponse>() {

            @Override
            public void onError(String arg0) {
            }

            @Override
            public void onSuccess(AmazonInvokeResponse responseResult) {
                // verification si erreur
                if (responseResult != null && responseResult.isError) {
                    handleError(AwsError.getValue(responseResult.errorSubCode));
                }
            }
        });
    }
}
