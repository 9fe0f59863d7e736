/*
 * Names each backend lambda operation AmazonUtils can dispatch; None and SmokeTest have no case in
 * either of its switches.
 */
package fr.allano.a360dataloader.amazon;

public enum AmazonLambdaKind {
    None,
    Odad,
    Authentification,
    AuthWidget,
    Notification,
    Qualification,
    CareLot3,
    SmokeTestMonReseau,
    SmokeTestElegibiliteMonReseau,
    Factures,
    Facture,
    EligibiliteFibre,
    HistoriquePaiement,
    SmokeTest,
    FactureMoratoire,
    FactureEDP,
    CentreNotification,
    InfoCommerciales,
    DonationsEligibilite
}
