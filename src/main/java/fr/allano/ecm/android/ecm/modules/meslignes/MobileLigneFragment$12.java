/*
 * Receives the outcome of an asynchronous API request for the enclosing MobileLigneFragment. A
 * successful SuiviConsoMobile result is passed straight to the fragment's displayMigrationBtn, and
 * a failure is only logged.
 */
package fr.allano.ecm.android.ecm.modules.meslignes;

import android.util.Log;

import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.RequeteurApi360Utils;

class MobileLigneFragment$12 implements RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile> {
    final MobileLigneFragment this$0;

    MobileLigneFragment$12(MobileLigneFragment this$0) {
        this.this$0 = this$0;
    }

    @Override // fr.allano.a360dataloader.RequeteurApi360Utils.EcmApi360Interface
    public void EcmApi360Done(SuiviConsoMobile suiviConsoMobile) {
        this.this$0.displayMigrationBtn(suiviConsoMobile);
    }

    @Override // fr.allano.a360dataloader.RequeteurApi360Utils.EcmApi360Interface
    public void EcmApi360Error(Exception e) {
        // Falls back to the fixed text "getMigrationBtn" when the exception or its message is
        // null, so the log line still shows which request failed.
        String error_message = e == null || e.getMessage() == null ? "getMigrationBtn" : e.getMessage();
        Log.e("MobileLigneFragment", error_message);
    }
}
