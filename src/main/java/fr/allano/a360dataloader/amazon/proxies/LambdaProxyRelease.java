/*
 * Mirrors LambdaProxyDebug for production: each of the 17 LambdaProxy methods keeps its signature
 * and gets a functionName holding a full eu-west-1 ARN under the prod account. Request and
 * response types are unchanged, so code written against LambdaProxy works with either interface.
 * The groupings match the debug interface, with five invoice and payment calls on one function and
 * two network calls on another. The exception is widget authentication, which has its own function
 * here. Adding a method to LambdaProxy without an override here leaves it on the method-name
 * default.
 */
package fr.allano.a360dataloader.amazon.proxies;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunction;

import fr.allano.a360dataloader.amazon.objetjson.AmazonAuth;
import fr.allano.a360dataloader.amazon.objetjson.AmazonCareLot3Object;
import fr.allano.a360dataloader.amazon.objetjson.AmazonDonations;
import fr.allano.a360dataloader.amazon.objetjson.AmazonElegibiliteMonReseauObject;
import fr.allano.a360dataloader.amazon.objetjson.AmazonEligibiliteFibreInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureEDPInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureInvokeResponseFactureUnitaire;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureMoratoireInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.AmazonHistoriquePaiement;
import fr.allano.a360dataloader.amazon.objetjson.AmazonHistoriquePaiementInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.AmazonInvokeInfoCommerciales;
import fr.allano.a360dataloader.amazon.objetjson.AmazonInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.AmazonMonReseauObject;
import fr.allano.a360dataloader.amazon.objetjson.AmazonNotif;
import fr.allano.a360dataloader.amazon.objetjson.AmazonOdad;
import fr.allano.a360dataloader.amazon.objetjson.AmazonValidationQualif;
import fr.allano.a360dataloader.amazon.objetjson.CareLot3InvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.CentreNotifCredentials;
import fr.allano.a360dataloader.amazon.objetjson.CentreNotifInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.DonationsInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.ElegibiliteMonReseauInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.FactureEDPCredentials;
import fr.allano.a360dataloader.amazon.objetjson.InfoCommercialeResponse;
import fr.allano.a360dataloader.amazon.objetjson.LambdaCredentials;
import fr.allano.a360dataloader.amazon.objetjson.MonReseauInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.MoratoireCredentials;

public interface LambdaProxyRelease extends LambdaProxy {

    /**
     * Because the target is a compile-time constant built from two joined literals, nothing at
     * runtime can redirect this call to another function.
     */
    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-assistance-odad")
    AmazonInvokeResponse invokeODAD(
            AmazonOdad object);

    /**
     * Plain authentication keeps a function distinct from the widget one declared just below,
     * although both take AmazonAuth and return AmazonInvokeResponse.
     */
    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-authentification")
    AmazonInvokeResponse invokeAuthentification(
            AmazonAuth object);

    /**
     * Widget authentication gets its own function here, unlike the debug interface where it reuses
     * the authentification function. Switching environments therefore sends the same AmazonAuth
     * request to different functions.
     */
    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-authentification-widget")
    AmazonInvokeResponse invokeAuthWidget(
            AmazonAuth object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-push-api")
    AmazonInvokeResponse invokeNotification(
            AmazonNotif object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-infos-commerciales")
    InfoCommercialeResponse invokeInfoCommerciale(
            AmazonInvokeInfoCommerciales object);


    /**
     * All five invoice and payment-history methods from here down target the prod factures
     * function, so the request payload alone distinguishes them there.
     */
    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-factures")
    AmazonFactureInvokeResponse invokeFactures(
            LambdaCredentials object);


    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-factures")
    AmazonFactureInvokeResponseFactureUnitaire invokeFacturesUnitaire(
            LambdaCredentials object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-factures")
    AmazonFactureMoratoireInvokeResponse invokeFactureMoratoire(
            MoratoireCredentials object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-factures")
    AmazonFactureEDPInvokeResponse invokeFactureEDP(
            FactureEDPCredentials object);


    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-factures")
    AmazonHistoriquePaiementInvokeResponse invokeHistoriquePaiement(
            AmazonHistoriquePaiement object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-qualifprofilclient")
    AmazonInvokeResponse invokeValidationQualif(
            AmazonValidationQualif object);

    /**
     * Both network methods share the smoketest-vote function, as in the debug interface, with
     * different request and response types.
     */
    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-smoketest-vote")
    MonReseauInvokeResponse invokeMonReseau(
            AmazonMonReseauObject object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-smoketest-vote")
    ElegibiliteMonReseauInvokeResponse invokeElegibiliteMonReseau(
            AmazonElegibiliteMonReseauObject object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-options")
    CareLot3InvokeResponse invokeCareLot3(
            AmazonCareLot3Object object);

    /**
     * The fibre eligibility call sends the same LambdaCredentials type as the invoice calls, but
     * to its own function.
     */
    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-eligibilite-fibre")
    AmazonEligibiliteFibreInvokeResponse invokeEligibilteFibre(
            LambdaCredentials object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-preuvemarque-dons")
    DonationsInvokeResponse invokeDonationsEligibilite(
            AmazonDonations object);

    /**
     * This is the final override, and every LambdaProxy method now has a prod target, in the same
     * order as the debug interface.
     */
    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:" +
            "jivaros-prod-backendecm-centre-notification")
    CentreNotifInvokeResponse invokeCentreNotif(
            CentreNotifCredentials object);
}
