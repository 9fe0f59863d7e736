/*
 * Runs backend lambda calls in the background and reports each outcome to an AmazonListener.
 * invoke picks a path by role. The unauthenticated path calls the lambda with Cognito
 * identity-pool credentials. The authenticated path first trades a Cognito token through STS
 * AssumeRoleWithWebIdentity for session credentials of the authenticated role. Both paths build a
 * fresh LambdaInvokerFactory and proxy on each call, pick the release or debug proxy from
 * AwsConfig.aws_prod_mode, and route the request by AmazonLambdaKind to one proxy method.
 * AwsConfig is configured on first need if its authenticated role ARN is still null.
 */
package fr.allano.a360dataloader.amazon;

import android.content.Context;
import android.os.AsyncTask;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory;
import com.amazonaws.regions.Region;
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClient;
import com.amazonaws.services.securitytoken.model.AssumeRoleWithWebIdentityRequest;
import com.amazonaws.services.securitytoken.model.AssumeRoleWithWebIdentityResult;

import fr.allano.a360dataloader.amazon.invocation.AwsAuthentication;
import fr.allano.a360dataloader.amazon.objetjson.AmazonAuth;
import fr.allano.a360dataloader.amazon.objetjson.AmazonCareLot3Object;
import fr.allano.a360dataloader.amazon.objetjson.AmazonDonations;
import fr.allano.a360dataloader.amazon.objetjson.AmazonElegibiliteMonReseauObject;
import fr.allano.a360dataloader.amazon.objetjson.AmazonHistoriquePaiement;
import fr.allano.a360dataloader.amazon.objetjson.AmazonInvokeInfoCommerciales;
import fr.allano.a360dataloader.amazon.objetjson.AmazonInvokeRequest;
import fr.allano.a360dataloader.amazon.objetjson.AmazonMonReseauObject;
import fr.allano.a360dataloader.amazon.objetjson.AmazonNotif;
import fr.allano.a360dataloader.amazon.objetjson.AmazonOdad;
import fr.allano.a360dataloader.amazon.objetjson.AmazonValidationQualif;
import fr.allano.a360dataloader.amazon.objetjson.CentreNotifCredentials;
import fr.allano.a360dataloader.amazon.objetjson.FactureEDPCredentials;
import fr.allano.a360dataloader.amazon.objetjson.InvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.LambdaCredentials;
import fr.allano.a360dataloader.amazon.objetjson.MoratoireCredentials;
import fr.allano.a360dataloader.amazon.proxies.LambdaProxy;
import fr.allano.a360dataloader.amazon.proxies.LambdaProxyDebug;
import fr.allano.a360dataloader.amazon.proxies.LambdaProxyRelease;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.wording.Wording;

public class AmazonUtils {
    /**
     * Holds the context from the first getInstance call; contexts passed later are ignored.
     */
    private Context context;
    private static AmazonUtils INSTANCE;
    private LambdaInvokerFactory factory;
    /**
     * The background tasks overwrite this field, factory and credentialsProvider on each call, so
     * they hold the objects of the latest call that set them.
     */
    LambdaProxy proxy;
    /**
     * The authenticated path creates this once and then reuses it; the unauthenticated path
     * replaces it on every call.
     */
    private CognitoCachingCredentialsProvider credentialsProvider;

    private AmazonUtils(Context context) {
        this.context = context;
    }

    /**
     * Creates the singleton lazily on the first call; the context passed then is kept for the
     * instance's lifetime.
     */
    public static AmazonUtils getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new AmazonUtils(context);
        return INSTANCE;
    }

    /**
     * Builds a Cognito caching credentials provider for the configured identity pool in the fixed
     * default region.
     */
    private CognitoCachingCredentialsProvider getTempCredentials() {
        // A null authenticated role ARN means AwsConfig has not been filled yet. It is then
        // configured from the wording JSON with debugMode false, which selects the prod section,
        // or the built-in prod constants when that JSON is null.
        if (AwsConfig.aws_cognito_role_authenticated_arn == null) {
            AwsConfig.configureFromWordingConstants(Wording.getInstance().getAWSConfigJSONObject(), false);
        }
        return new CognitoCachingCredentialsProvider(
                context,
                AwsConfig.aws_cognito_identity_pool_id_arn,
                AwsConfig.aws_default_region
        );
    }

    /**
     * A null listener makes the call a no-op. The work runs through AsyncTask's background
     * executor, so listener callbacks arrive on a background thread rather than the caller's
     * thread.
     */
    private void invokeAuthLambda(AmazonInvokeRequest request, AmazonLambdaKind kind, AmazonListener listener, String token) {
        if (listener == null) return;
        AsyncTask.execute(() -> {
            try {
                if (credentialsProvider == null) {
                    credentialsProvider = getTempCredentials();
                }
                // Copies the identity-pool credentials into session credentials that only sign the
                // STS request below.
                BasicSessionCredentials basicAWSCredentials = new BasicSessionCredentials(credentialsProvider.getCredentials().getAWSAccessKeyId(), credentialsProvider.getCredentials().getAWSSecretKey(), credentialsProvider.getCredentials().getSessionToken());

                // Exchange the Cognito token for session credentials of the authenticated role
                AWSSecurityTokenServiceClient stsClient = new AWSSecurityTokenServiceClient(basicAWSCredentials);
                stsClient.setRegion(Region.getRegion(AwsConfig.aws_default_region));
                AssumeRoleWithWebIdentityRequest assumeRequest = new AssumeRoleWithWebIdentityRequest();
                assumeRequest.withRoleArn((AwsConfig.aws_cognito_role_authenticated_arn));
                assumeRequest.withRoleSessionName("AssumeRoleSession");
                assumeRequest.withWebIdentityToken(token);
                // Throws if STS rejects the token; the catch below turns that into onError with
                // the exception message.
                AssumeRoleWithWebIdentityResult assumeResult = stsClient.assumeRoleWithWebIdentity(assumeRequest);
                BasicSessionCredentials basicSessionCredentials = new BasicSessionCredentials(assumeResult.getCredentials().getAccessKeyId(), assumeResult.getCredentials().getSecretAccessKey(), assumeResult.getCredentials().getSessionToken());

                ClientConfiguration config = new ClientConfiguration();
                // Sets up to 3 retries, plus connection and socket timeouts of 180000 ms, which is
                // 3 minutes each.
                config.setMaxErrorRetry(3);
                config.setConnectionTimeout(180000);
                config.setSocketTimeout(180000);

                // Built per call around the assumed-role credentials. StaticCredentialsProvider
                // does not refresh them, so an expired session needs a new call.
                factory = new LambdaInvokerFactory(context, AwsConfig.aws_default_region, new StaticCredentialsProvider(basicSessionCredentials), config);
                // Prod mode picks the release or debug interface; the shared LambdaProxy type lets
                // the switch below call the same methods either way.
                proxy = AwsConfig.aws_prod_mode ? factory.build(LambdaProxyRelease.class) : factory.build(LambdaProxyDebug.class);

                InvokeResponse response = null;
                // Each kind casts the request to its own payload type. A request of another type
                // throws ClassCastException, which the catch sends to onError.
                switch (kind) {
                    case Notification:
                        response = proxy.invokeNotification((AmazonNotif) request);
                        break;
                    case Qualification:
                        response = proxy.invokeValidationQualif((AmazonValidationQualif) request);
                        break;
                    case CareLot3:
                        response = proxy.invokeCareLot3((AmazonCareLot3Object) request);
                        break;
                    case SmokeTestMonReseau:
                        response = proxy.invokeMonReseau((AmazonMonReseauObject) request);
                        break;
                    case SmokeTestElegibiliteMonReseau:
                        response = proxy.invokeElegibiliteMonReseau((AmazonElegibiliteMonReseauObject) request);
                        break;
                    case Factures:
                        response = proxy.invokeFactures((LambdaCredentials) request);
                        break;
                    case Facture:
                        response = proxy.invokeFacturesUnitaire((LambdaCredentials) request);
                        break;
                    case EligibiliteFibre:
                        response = proxy.invokeEligibilteFibre((LambdaCredentials) request);
                        break;
                    case HistoriquePaiement:
                        response = proxy.invokeHistoriquePaiement((AmazonHistoriquePaiement) request);
                        break;
                    case FactureMoratoire:
                        response = proxy.invokeFactureMoratoire((MoratoireCredentials) request);
                        break;
                    case FactureEDP:
                        response = proxy.invokeFactureEDP((FactureEDPCredentials) request);
                        break;
                    case CentreNotification:
                        response = proxy.invokeCentreNotif((CentreNotifCredentials) request);
                        break;
                    case InfoCommerciales:
                        response = proxy.invokeInfoCommerciale((AmazonInvokeInfoCommerciales) request);
                        break;
                    case DonationsEligibilite:
                        response = proxy.invokeDonationsEligibilite((AmazonDonations) request);
                        break;
                    // Kinds with no authenticated case, such as Odad, AuthWidget or None, return
                    // here without calling either listener method.
                    default:
                        return;
                }
                // Error responses are reported to PrismManager but still delivered through
                // onSuccess, so listeners must check isError themselves.
                if (response != null) {
                    if (response.isError) {
                        PrismManager.error(context, kind.name(), response.errorCode, response.errorSubCode);
                    }
                    listener.onSuccess(response);
                } else {
                    PrismManager.error(context, kind.name(), "Aucune lambda précisée ou exige l'authentification ");
                    listener.onError("Aucune lambda précisée ou n'exige pas l'authentification ");
                }
            } catch (Exception e) {
                listener.onError(e.getMessage());
            }
        });
    }

    /**
     * Follows the same flow as the authenticated path without the STS step: the Lambda client
     * signs with the identity-pool credentials directly.
     */
    private void invokeUnAuthLambda(AmazonInvokeRequest request, AmazonLambdaKind kind, AmazonListener listener) {
        if (listener == null) return;
        AsyncTask.execute(() -> {
            try {
                // Replaces the shared provider on every call, so a later authenticated call reuses
                // the one created here.
                credentialsProvider = getTempCredentials();
                factory = LambdaInvokerFactory.builder().context(context).region(AwsConfig.aws_default_region).credentialsProvider(credentialsProvider).build();
                proxy = AwsConfig.aws_prod_mode ? factory.build(LambdaProxyRelease.class) : factory.build(LambdaProxyDebug.class);

                InvokeResponse response = null;
                // Handles only Odad, Authentification, AuthWidget and InfoCommerciales. AuthWidget
                // shares the Authentification proxy method, and other kinds return without calling
                // the listener.
                switch (kind) {
                    case Odad:
                        response = proxy.invokeODAD((AmazonOdad) request);
                        break;
                    case Authentification:
                    case AuthWidget:
                        response = proxy.invokeAuthentification((AmazonAuth) request);
                        break;
                    case InfoCommerciales:
                        response = proxy.invokeInfoCommerciale((AmazonInvokeInfoCommerciales) request);
                        break;
                    default:
                        return;
                }
                if (response != null) {
                    if (response.isError) {
                        PrismManager.error(context, kind.name(), response.errorCode, response.errorSubCode);
                    }
                    listener.onSuccess(response);
                } else {
                    PrismManager.error(context, kind.name(), "Aucune lambda précisée ou exige l'authentification ");
                    listener.onError("Aucune lambda précisée ou exige l'authentification ");
                }
            } catch (Exception e) {
                listener.onError(e.getMessage());
            }
        });
    }

    /**
     * Routes by role. For Authenticated, the Cognito token is read on the calling thread before
     * the background task starts. A null role throws NullPointerException from the enum switch.
     */
    public void invoke(AmazonRole role, AmazonLambdaKind kind, AmazonInvokeRequest request, AmazonListener listener) {
        switch (role) {
            case Authenticated:
                invokeAuthLambda(request, kind, listener, AwsAuthentication.getInstance(context).getCognitoToken());
                break;
            case UnAuthenticated:
                invokeUnAuthLambda(request, kind, listener);
                break;
        }
    }
}
