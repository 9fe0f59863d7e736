/*
 * Runs two "mon_reseau" requests through AmazonUtils for a person. check asks whether the person
 * is eligible (operation "eligible"), and sendData submits four boolean feature votes (operation
 * "vote"). Each result goes to the listener registered for that request kind: the response payload
 * on success, or the AwsError resolved from errorSubCode on an error response. The singleton holds
 * one listener per kind, so the setter must run before the matching request. A later setter also
 * replaces the earlier listener for responses still pending.
 */
package fr.allano.a360dataloader.amazon.invocation;

import android.content.Context;

import fr.allano.a360dataloader.amazon.AmazonLambdaKind;
import fr.allano.a360dataloader.amazon.AmazonListener;
import fr.allano.a360dataloader.amazon.AmazonRole;
import fr.allano.a360dataloader.amazon.AmazonUtils;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.objetjson.AmazonElegibiliteMonReseauObject;
import fr.allano.a360dataloader.amazon.objetjson.AmazonMonReseauObject;
import fr.allano.a360dataloader.amazon.objetjson.ElegibiliteMonReseauInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.MonReseauInvokeResponse;
import fr.allano.a360dataloader.utils.EcmLog;

public class AwsSmokeTestMonReseau {
    private static AwsSmokeTestMonReseau INSTANCE;
    /**
     * The callback reads this field when the check response arrives, not when check is called.
     */
    private OnSmokeTestElegibleMonReseauResponse onSmokeTestElegibleMonReseauResponse;
    private OnSmokeTestMonReseauResponse onSmokeTestMonReseauResponse;
    public Context context;

    private AwsSmokeTestMonReseau(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static AwsSmokeTestMonReseau getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AwsSmokeTestMonReseau(context);
        }
        return INSTANCE;
    }

    private void handleError(AwsError awsError) {
        EcmLog.e(AwsSmokeTestMonReseau.class.getName(), awsError.subError());
    }

    /**
     * setOnSmokeTestElegibleMonReseauResponse must have been called first, because both branches
     * of onSuccess call the listener without a null check. A transport error is only logged and a
     * null response does nothing, so the listener is not told in those cases.
     */
    public void check(String idPersonne) {
        AmazonElegibiliteMonReseauObject smokeTestObject = new AmazonElegibiliteMonReseauObject();
        smokeTestObject.idPersonne = idPersonne;
        smokeTestObject.kind="mon_reseau";
        smokeTestObject.operation="eligible";

        AmazonUtils.getInstance(context).invoke(AmazonRole.Authenticated, AmazonLambdaKind.SmokeTestElegibiliteMonReseau, smokeTestObject, new AmazonListener<ElegibiliteMonReseauInvokeResponse>() {
            @Override
            public void onError(String arg0) {
                EcmLog.e(">>>>>>>>>>>" + AwsSmokeTestMonReseau.class.getName(), "response KO");
            }

            @Override
            public void onSuccess(ElegibiliteMonReseauInvokeResponse responseResult) {
                if (responseResult != null) {
                    // verification si erreur
                    if(responseResult.isError  )
                    {
                        // The listener receives the AwsError from AwsError.getValue, not the raw
                        // sub code string.
                        onSmokeTestElegibleMonReseauResponse.onError(AwsError.getValue(responseResult.errorSubCode));
                    }
                    else {
                        EcmLog.d(">>>>>>>>>>>" + AwsSmokeTestMonReseau.class.getName(), "response OK");
                        onSmokeTestElegibleMonReseauResponse.onSuccess(responseResult.payload);
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as check, with the SmokeTestMonReseau Lambda kind and the vote
     * operation. setOnSmokeTestMonReseauResponse must be called first, and only non-null responses
     * reach that listener.
     */
    public void sendData(String idPersonne,boolean feature1,boolean feature2,boolean feature3,boolean feature4) {
        AmazonMonReseauObject smokeTestObject = new AmazonMonReseauObject();
        smokeTestObject.idPersonne = idPersonne;
        smokeTestObject.kind="mon_reseau";
        smokeTestObject.operation="vote";
        smokeTestObject.feature1=feature1;
        smokeTestObject.feature2=feature2;
        smokeTestObject.feature3=feature3;
        smokeTestObject.feature4=feature4;

        AmazonUtils.getInstance(context).invoke(AmazonRole.Authenticated, AmazonLambdaKind.SmokeTestMonReseau, smokeTestObject, new AmazonListener<MonReseauInvokeResponse>() {
            @Override
            public void onError(String arg0) {
                EcmLog.e(">>>>>>>>>>>" + AwsSmokeTestMonReseau.class.getName(), "response KO");
            }

            @Override
            public void onSuccess(MonReseauInvokeResponse responseResult) {
                if (responseResult != null) {
                    // verification si erreur
                    if(responseResult.isError  )
                    {
                        onSmokeTestMonReseauResponse.onError(AwsError.getValue(responseResult.errorSubCode));
                    }
                    else {
                        EcmLog.d(">>>>>>>>>>>" + AwsSmokeTestMonReseau.class.getName(), "response OK");
                        onSmokeTestMonReseauResponse.onSuccess(responseResult.payload);
                    }
                }
            }
        });
    }



    /**
     * Replaces any earlier listener; every check call on the singleton reports to the single one
     * stored here.
     */
    public void setOnSmokeTestElegibleMonReseauResponse(OnSmokeTestElegibleMonReseauResponse onSmokeTestElegibleMonReseauResponse) {
        this.onSmokeTestElegibleMonReseauResponse = onSmokeTestElegibleMonReseauResponse;
    }
    public void setOnSmokeTestMonReseauResponse(OnSmokeTestMonReseauResponse onSmokeTestMonReseauResponse) {
        this.onSmokeTestMonReseauResponse = onSmokeTestMonReseauResponse;
    }

    /**
     * Callbacks for check: onSuccess gets the payload of a non-error response, and onError gets
     * the resolved AwsError.
     */
    public interface OnSmokeTestElegibleMonReseauResponse {
        void onSuccess(ElegibiliteMonReseauInvokeResponse.ElegibiliteMonReseauPayload payload);
        void onError(AwsError awsError);
    }
    public interface OnSmokeTestMonReseauResponse {
        void onSuccess(MonReseauInvokeResponse.MonReseauPayload payload);
        void onError(AwsError awsError);
    }
}
