/*
 * Sends a user's profile-completion record to the Qualification Lambda with methode
 * writeProfileCompleted, then publishes the outcome on the default EventBus. An error response is
 * logged and posted as the AwsError resolved from its errorSubCode. A successful response is
 * posted as the AmazonInvokeResponse itself, so subscribers tell the two outcomes apart by event
 * type.
 */
package fr.allano.a360dataloader.amazon.invocation;

import android.content.Context;

import fr.allano.a360dataloader.amazon.AmazonLambdaKind;
import fr.allano.a360dataloader.amazon.AmazonListener;
import fr.allano.a360dataloader.amazon.AmazonRole;
import fr.allano.a360dataloader.amazon.AmazonUtils;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.objetjson.AmazonInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.AmazonValidationQualif;
import fr.allano.a360dataloader.utils.EcmLog;

import org.greenrobot.eventbus.EventBus;

public class AwsQualification {
    private static AwsQualification INSTANCE;
    public Context context;

    private AwsQualification(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept for the life of the singleton; contexts passed on
     * later calls are ignored.
     */
    public static AwsQualification getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AwsQualification(context);
        }
        return INSTANCE;
    }

    private void handleError(AwsError awsError) {
        EcmLog.e(AwsQualification.class.getName(), awsError.subError());
    }
    public void validation(String idPersonne, String prenom, String nom,String date) {

        AmazonValidationQualif amazonValidationQualif = new AmazonValidationQualif();
        amazonValidationQualif.idPersonne = idPersonne;
        amazonValidationQualif.prenom = prenom;
        amazonValidationQualif.nom = nom;
        amazonValidationQualif.date = date;
        amazonValidationQualif.methode= "writeProfileCompleted";

        // A transport error is only logged and a null response is dropped. No event is posted in
        // either case, so subscribers waiting on the bus receive nothing.
        AmazonUtils.getInstance(context).invoke(AmazonRole.Authenticated, AmazonLambdaKind.Qualification, amazonValidationQualif, new AmazonListener<AmazonInvokeResponse>() {
            @Override
            public void onError(String arg0) {
                EcmLog.e(">>>>>>>>>>>" + AwsQualification.class.getName(), "SUBSCRIBE - KO");
            }

            @Override
            public void onSuccess(AmazonInvokeResponse responseResult) {
                if (responseResult != null) {
                    // verification si erreur
                    if(responseResult.isError  )
                    {
                        handleError(AwsError.getValue(responseResult.errorSubCode));
                        EventBus.getDefault().post(AwsError.getValue(responseResult.errorSubCode));
                        EcmLog.e(">>>>>>>>>>>" + AwsQualification.class.getName(), "SUBSCRIBE KO");
                    }
                    else {
                        EcmLog.d(">>>>>>>>>>>" + AwsQualification.class.getName(), "SUBSCRIBE OK");
                        EventBus.getDefault().post(responseResult);
                    }
                }
            }
        });
    }
}
