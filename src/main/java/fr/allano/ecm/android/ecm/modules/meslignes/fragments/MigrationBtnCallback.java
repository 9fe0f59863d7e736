/*
 * Forwards the result of a consumption-tracking request to the owning MobileLigneFragment so it
 * can display its migration button. On failure it only logs the exception message, or
 * "getMigrationBtn" when there is no message.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.fragments;

import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.utils.EcmLog;

class MigrationBtnCallback implements RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile> {

    final MobileLigneFragment owner;

    MigrationBtnCallback(final MobileLigneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void EcmApi360Error(Exception exp) {
        String message = (exp != null && exp.getMessage() != null) ? exp.getMessage() : "getMigrationBtn";
        EcmLog.e("MobileLigneFragment", message);
    }

    @Override
    public void EcmApi360Done(SuiviConsoMobile objet) {
        owner.displayMigrationBtn(objet);
    }
}
