/*
 * Dialog listener that closes the dialog and opens its URL with an ACTION_VIEW intent, started
 * from the caller's activity. On Lollipop and later the intent opens in a new task and document
 * without history, so the viewer is not kept once the user leaves it.
 */
package fr.allano.ecm.android.ecm.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import fr.allano.a360dataloader.utils.EcmLog;

/**
 * onclick on positivebutton dialog
 */
public class OnClickOkTelOk implements DialogInterface.OnClickListener {

    //--Class attributes-------------------------------------------------------

    private final String url;
    private final Activity activity;

    //--Constructor------------------------------------------------------------

    public OnClickOkTelOk() {
        // The no-argument form holds an empty URL and no activity. onClick calls startActivity on
        // activity, so it needs the two-argument constructor.
        url = "";
        activity = null;
    }

    public OnClickOkTelOk(final Activity callerActivity, final String inputUrl) {
        url = inputUrl;
        activity = callerActivity;
    }

    //--Class methods----------------------------------------------------------

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        EcmLog.v(OnClickOkTelOk.class, "[onClick][XITI] start");
        // The split only feeds a verbose log line; the URL is used unchanged below.
        final String[] urltab = url.split("\\.");
        if (urltab != null && urltab.length > 0) {
            EcmLog.v(OnClickOkTelOk.class, "[onClick][TC] ???? aller voir dans le code !!");
        }
        // The dialog is cancelled before the viewer starts, so any cancel listener on it runs as
        // well.
        dialog.cancel();
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        activity.startActivity(browserIntent);
    }
}
