/*
 * Binds every LambdaProxy method to a full function ARN in eu-west-1 under the preprod account, so
 * a proxy built from this interface reaches those functions instead of ones named after the
 * methods. Signatures are unchanged and only the annotation differs. Each method must restate it,
 * because a Java method annotation is not inherited by an override. Several methods share one
 * function: the five invoice and payment calls, the two network calls, and both authentication
 * calls. A method added to LambdaProxy needs a matching override here and in LambdaProxyRelease,
 * or it keeps the method-name default.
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

public interface LambdaProxyDebug extends LambdaProxy {

    /**
     * Annotation values must be compile-time constants, and the two concatenated literals fold
     * into one constant. invokeODAD is listed first here, unlike in LambdaProxy, but declaration
     * order has no effect on binding.
     */
    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-assistance-odad")
    AmazonInvokeResponse invokeODAD(
            AmazonOdad object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-authentification")
    AmazonInvokeResponse invokeAuthentification(
            AmazonAuth object);

    /**
     * This targets the same authentification function as invokeAuthentification, whereas the
     * release interface sends widget authentication to a separate function. The request and
     * response types are identical either way.
     */
    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-authentification")
    AmazonInvokeResponse invokeAuthWidget(
            AmazonAuth object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-push-api")
    AmazonInvokeResponse invokeNotification(
            AmazonNotif object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-infos-commerciales")
    InfoCommercialeResponse invokeInfoCommerciale(
            AmazonInvokeInfoCommerciales object);

    /**
     * This override and the next four all target the factures function and differ only in request
     * and response types, so the payload is the only thing that tells these calls apart at that
     * function.
     */
    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-factures")
    AmazonFactureInvokeResponse invokeFactures(
            LambdaCredentials object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-factures")
    AmazonFactureInvokeResponseFactureUnitaire invokeFacturesUnitaire(
            LambdaCredentials object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-factures")
    AmazonFactureMoratoireInvokeResponse invokeFactureMoratoire(
            MoratoireCredentials object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-factures")
    AmazonFactureEDPInvokeResponse invokeFactureEDP(
            FactureEDPCredentials object);


    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-factures")
    AmazonHistoriquePaiementInvokeResponse invokeHistoriquePaiement(
            AmazonHistoriquePaiement object);

    /**
     * Qualification validation returns the generic AmazonInvokeResponse, the same type as
     * authentication, ODAD and notification.
     */
    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-qualifprofilclient")
    AmazonInvokeResponse invokeValidationQualif(
            AmazonValidationQualif object);

    /**
     * invokeMonReseau and invokeElegibiliteMonReseau share the smoketest-vote function and are
     * again told apart only by request type.
     */
    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-smoketest-vote")
    MonReseauInvokeResponse invokeMonReseau(
            AmazonMonReseauObject object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-smoketest-vote")
    ElegibiliteMonReseauInvokeResponse invokeElegibiliteMonReseau(
            AmazonElegibiliteMonReseauObject object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-options")
    CareLot3InvokeResponse invokeCareLot3(
            AmazonCareLot3Object object);

    /**
     * This takes LambdaCredentials like the invoice calls but targets its own function, so the
     * same credentials object can be sent to either.
     */
    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-eligibilite-fibre")
    AmazonEligibiliteFibreInvokeResponse invokeEligibilteFibre(
            LambdaCredentials object);

    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-preuvemarque-dons")
    DonationsInvokeResponse invokeDonationsEligibilite(
            AmazonDonations object);

    /**
     * This is the last override, and with it all 17 methods of LambdaProxy are rebound in this
     * interface.
     */
    @Override
    @LambdaFunction(functionName = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:" +
            "jivaros-preprod-backendecm-centre-notification")
    CentreNotifInvokeResponse invokeCentreNotif(
            CentreNotifCredentials object);
}
