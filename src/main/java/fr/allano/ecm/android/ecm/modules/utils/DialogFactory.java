/*
 * Shows a platform AlertDialog at once, with a message taken from a string resource id and two
 * button labels looked up through Wording. The caller's listeners handle the positive and negative
 * buttons.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import fr.allano.a360dataloader.wording.Wording;

public final class DialogFactory {

    public static void showOutAppDialog(Context context,
                                        int message,
                                        DialogInterface.OnClickListener positiveButtonListener,
                                        DialogInterface.OnClickListener negativeButtonListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // With setCancelable(false), back presses and outside taps do not close the dialog; only
        // the buttons can.
        dialogBuilder.setMessage(context.getString(message)).setCancelable(false)
                .setPositiveButton(Wording.getString("bt_dialog_sortie_vers_bouygues_ouvrir"), positiveButtonListener)
                .setNegativeButton(Wording.getString("bt_dialog_sortie_vers_bouygues_fermer"), negativeButtonListener);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

}
