/*
 * Opens the Bbox diagnostic either as a native screen or as a web page, choosing by a remote
 * wording flag.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.utils;

import android.content.Context;
import android.content.Intent;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxDepannerActivity;

public class BboxDepannerUtils {

    public static void openDiagnostic(Context context) {
        // The flag defaults to "false"; only the value "landing" opens the native screen, and any
        // other value, including unknown ones, falls back to the web page.
        switch (Wording.getString("flag_activer_autodiag", "false")) {
            case "landing":
                openNewDiagnostic(context);
                break;
            case "false":
            default:
                openWebDiagnostic(context);
                break;
        }
    }

    public static void openNewDiagnostic(Context context) {
        Intent intent = BboxNavigation.getSingleIntent(context, BboxDepannerActivity.class);
        if (intent == null) return;
        context.startActivity(intent);
    }

    public static void openWebDiagnostic(Context context){
        if (context == null) return;
        // Nothing opens when no URL is configured for the key.
        if( Wording.getUrl("URL_ASSISTANCE_AUTODIAG") != null)
            WebviewActivity.showWebViewActivity(context, Wording.getUrl("URL_ASSISTANCE_AUTODIAG"), Wording.getString("Assistance_DiagnosticBbox_PageName"));
    }
}
