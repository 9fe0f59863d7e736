/*
 * Fetches options and bonuses for a person's contract from the CareLot3 lambda under the
 * authenticated role, sending the access token as a Bearer value. An INVALID_TOKEN reply starts
 * one RME re-login through AwsAuthentication, then repeats the request once with the new token.
 * Other outcomes go to the OnOptionsResponse given to setOnOptionsResponse, which the callbacks
 * call without a null check, so it must be set before getOptionEtBonus. The singleton keeps the
 * Context passed on its first getInstance call.
 */
package fr.allano.a360dataloader.amazon.invocation;

import android.content.Context;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.amazon.AmazonLambdaKind;
import fr.allano.a360dataloader.amazon.AmazonListener;
import fr.allano.a360dataloader.amazon.AmazonRole;
import fr.allano.a360dataloader.amazon.AmazonUtils;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.objetjson.AmazonCareLot3Object;
import fr.allano.a360dataloader.amazon.objetjson.CareLot3InvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.utils.EcmLog;

public class AwsCareLot3 {
    /**
     * Created on the first getInstance call, and it keeps whatever Context that call passed.
     */
    private static AwsCareLot3 INSTANCE;
    public Context context;
    /**
     * The single receiver of results, shared by every caller of the singleton.
     */
    private OnOptionsResponse onOptionsResponse;

    public static AwsCareLot3 getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AwsCareLot3(context);
        }
        return INSTANCE;
    }

    private AwsCareLot3(Context context) {
        this.context = context;
    }

    public void getOptionEtBonus(String accessToken, String idPersonne, String idContrat, boolean isRelaunch) {
        AmazonCareLot3Object aws = new AmazonCareLot3Object();
        aws.idPersonne = idPersonne;
        // Callers pass the bare token and the prefix is added here, including on the retry, which
        // passes the token from the new payload.
        aws.accessToken = "Bearer " + accessToken;
        aws.idContrat = idContrat;
        aws.operation = "fetch_options_et_bonus";

        AmazonUtils.getInstance(context).invoke(AmazonRole.Authenticated, AmazonLambdaKind.CareLot3,
                aws, new AmazonListener<CareLot3InvokeResponse>() {
                    @Override
                    public void onError(String error) {
                        // A transport failure drops its message and is reported as ERROR_DEFAULT,
                        // with no retry.
                        onOptionsResponse.onError(AwsError.ERROR_DEFAULT);
                    }

                    @Override
                    public void onSuccess(CareLot3InvokeResponse response) {
                        // A null response reaches neither callback.
                        if(response != null) {
                            if(response.isError) {
                                // Whenever isError is set, errorSubCode is expected to be non-null
                                // here.
                                if(response.errorSubCode.equals("INVALID_TOKEN")) {
                                    // An INVALID_TOKEN on the retry is reported through onError.
                                    if(!isRelaunch)
                                        reAuthentication(idContrat);
                                    else
                                        onOptionsResponse.onError(AwsError.getValue(response.errorSubCode));
                                }
                                else {
                                    // handleError only logs the sub-error text before the receiver
                                    // is told.
                                    handleError(AwsError.getValue(response.errorSubCode));
                                    onOptionsResponse.onError(AwsError.getValue(response.errorSubCode));
                                }
                            }
                            else {
                                EcmLog.d(">>>>>>>>>>>" + AwsCareLot3.class.getName(), "response OK");
                                onOptionsResponse.onSuccess(response.payload);
                            }
                        }
                    }
                });


    }

    private void handleError(AwsError value) {
        EcmLog.e(AwsCareLot3.class.getName(), value.subError());
    }

    private void reAuthentication(String idContract) {
        // This replaces any listener AwsAuthentication already held, and it stays installed after
        // the retry.
        AwsAuthentication.getInstance(context).setOnAutentListener(new AwsAuthentication.OnAutentListener() {
            @Override
            public void onAwsSuccess(PayLoad result) {
                // isRelaunch is true, so a second INVALID_TOKEN ends in onError and not another
                // login: first call INVALID_TOKEN, then login, then retry with the new token, then
                // INVALID_TOKEN, then onError. The person id now comes from Authentification, not
                // from the first call's argument.
                getOptionEtBonus(result.getAccessToken(), Authentification.getIdPersons(), idContract, true);
            }

            @Override
            public void onAwsError(AwsError error) {
                // A failed login is forwarded unchanged to the options receiver.
                onOptionsResponse.onError(error);
            }
        });
        AwsAuthentication.getInstance(context).connectwithRmeAsUnauthenticated(Authentification.getRme(context));
    }

    public void setOnOptionsResponse(OnOptionsResponse onOptionsResponse) {
        this.onOptionsResponse = onOptionsResponse;
    }

    public interface OnOptionsResponse {
        void onSuccess(CareLot3InvokeResponse.CareLot3Payload result);

        void onError(AwsError error);
    }

}
