/*
 * Dialog listener that only cancels its dialog, for any button index.
 */
package fr.allano.ecm.android.ecm.dialog;

import android.content.DialogInterface;

/**
 * onclick on negativebutton dialog
 */
public class OnclickKoAlertTelKo implements DialogInterface.OnClickListener {

    //--Class methods----------------------------------------------------------

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
