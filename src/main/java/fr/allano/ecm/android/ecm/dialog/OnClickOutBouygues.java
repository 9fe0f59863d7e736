/*
 * Handles a click on a dialog button. The positive button opens the stored URL in whatever
 * activity can view it. Any other button posts a leave-app event on the default EventBus instead.
 * The no-argument constructor stores no activity, so a positive click through it starts nothing.
 */
package fr.allano.ecm.android.ecm.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;

import org.greenrobot.eventbus.EventBus;

public class OnClickOutBouygues implements DialogInterface.OnClickListener {

    private final String url;
    private final Activity activity;

    public OnClickOutBouygues() {
        this.url = "";
        this.activity = null;
    }

    public OnClickOutBouygues(Activity activity, String url) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Negative, neutral and any other non-positive button post the event and return before the
        // URL is parsed.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            EventBus.getDefault().post(new ECMEvents.OnClickOutBouyguesEvent());
            return;
        }

        Uri uriUrl = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);

        // A URL without a scheme, or a listener built without an activity, is ignored rather than
        // started.
        if (uriUrl.getScheme() != null && activity != null) {
            activity.startActivity(intent);
        }
    }
}
