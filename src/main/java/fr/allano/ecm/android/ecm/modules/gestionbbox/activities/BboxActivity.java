/*
 * Base activity that shows an error dialog built from three wording keys; the dialog's settings
 * button closes it and opens the system Wi-Fi settings.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.activities;

import android.content.Intent;
import android.provider.Settings;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.ecm.modules.gestionBbox.dialog.NotBboxDialog;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

public class BboxActivity extends EcmActionBarActivity {

    /**
     * Display not bbox dialog
     */
    protected void showErrorMessage(String key, String key2, String error) {

        final NotBboxDialog dialog = NotBboxDialog.infoDialog(WordingSearch.getInstance().getWordingValue(key).toUpperCase(),
                WordingSearch.getInstance().getWordingValue(key2), WordingSearch.getInstance().getWordingValue(error));
        // The listener is set through a static method on the dialog class, not on this dialog
        // instance.
        NotBboxDialog.setClickListenerbtnReglage(v -> {

            dialog.dismiss();
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        });

        dialog.setCancelable(true);
        // Allowing state loss avoids an exception if the activity state is already saved, and the
        // pending add then runs immediately.
        getSupportFragmentManager().beginTransaction().add(dialog, "NotBboxError").commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }
}
