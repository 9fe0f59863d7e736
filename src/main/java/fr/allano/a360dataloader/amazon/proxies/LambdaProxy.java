/*
 * Declares each remote function the app can call as a typed Java method, which the AWS Mobile SDK
 * Lambda invoker turns into a proxy. On each call the proxy serializes the single argument to
 * JSON, invokes the function synchronously and binds the JSON reply to the declared return type,
 * blocking the calling thread meanwhile. When the annotation sets no functionName, the invoker
 * uses the method name as the function name. LambdaProxyDebug and LambdaProxyRelease override
 * every method here to name a concrete function, so callers can hold either one as a LambdaProxy.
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

/**
 * A function that reports an error reaches the caller as a LambdaFunctionException thrown from the
 * call, not as a null return.
 */
public interface LambdaProxy {

    /**
     * Authentication and widget authentication take the same request type and return the generic
     * AmazonInvokeResponse, so only the target function tells them apart.
     */
    @LambdaFunction
    AmazonInvokeResponse invokeAuthentification(
            AmazonAuth object);

    @LambdaFunction
    AmazonInvokeResponse invokeAuthWidget(
            AmazonAuth object);

    @LambdaFunction
    AmazonInvokeResponse invokeNotification(
            AmazonNotif object);

    @LambdaFunction
    InfoCommercialeResponse invokeInfoCommerciale(
            AmazonInvokeInfoCommerciales object);


    /**
     * invokeFactures and invokeFacturesUnitaire both take LambdaCredentials, but the reply is read
     * into whichever type the called method declares, so picking the wrong method reads the reply
     * into the wrong shape.
     */
    @LambdaFunction
    AmazonFactureInvokeResponse invokeFactures(
            LambdaCredentials object);

    @LambdaFunction
    AmazonFactureInvokeResponseFactureUnitaire invokeFacturesUnitaire(
            LambdaCredentials object);

    @LambdaFunction
    AmazonFactureMoratoireInvokeResponse invokeFactureMoratoire(
            MoratoireCredentials object);

    @LambdaFunction
    AmazonFactureEDPInvokeResponse invokeFactureEDP(
            FactureEDPCredentials object);


    /**
     * The request type differs from the other invoice calls, while the extending interfaces route
     * it to the same function as those calls.
     */
    @LambdaFunction
    AmazonHistoriquePaiementInvokeResponse invokeHistoriquePaiement(
            AmazonHistoriquePaiement object);


    @LambdaFunction
    AmazonInvokeResponse invokeValidationQualif(
            AmazonValidationQualif object);

    @LambdaFunction
    AmazonInvokeResponse invokeODAD(
            AmazonOdad object);

    @LambdaFunction
    MonReseauInvokeResponse invokeMonReseau(
            AmazonMonReseauObject object);

    @LambdaFunction
    ElegibiliteMonReseauInvokeResponse invokeElegibiliteMonReseau(
            AmazonElegibiliteMonReseauObject object);

    @LambdaFunction
    CareLot3InvokeResponse invokeCareLot3(
            AmazonCareLot3Object object);

    /**
     * invokeEligibilteFibre reuses LambdaCredentials as its request, the same type the invoice
     * calls take.
     */
    @LambdaFunction
    AmazonEligibiliteFibreInvokeResponse invokeEligibilteFibre(
            LambdaCredentials object);

    @LambdaFunction
    DonationsInvokeResponse invokeDonationsEligibilite(
            AmazonDonations object);

    @LambdaFunction
    CentreNotifInvokeResponse invokeCentreNotif(
            CentreNotifCredentials object);
}
