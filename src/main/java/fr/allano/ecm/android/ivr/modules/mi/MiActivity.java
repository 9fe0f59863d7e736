/*
 * Shows incidents reported for the customer: a list of global incidents and, when unit tickets
 * exist, a clickable box that opens the unit-incident web page in the in-app browser. The screen
 * fills itself only from the sticky OnMiReceived event that MiJSONListener posts; ApiMi.registerMe
 * in onResume and unRegisterMe in onPause bound the time it can receive it. onCreate inflates the
 * layout and binds the views that onEvent then fills or hides.
 */
package fr.allano.ecm.android.ivr.modules.mi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.Path;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ivr.entities.Mi;
import fr.allano.ecm.android.ivr.modules.inapp.InAppBrowserActivity;
import fr.allano.ecm.android.ivr.rest.ApiMi;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiActivity extends EcmActionBarActivity {

    private TextView callActionName;
    private TextView callActionType;
    private ListView mMIGList;
    private RelativeLayout mCallActionBox;

    private MigAdapter mMigAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EcmLog.v(getClass(), "Lancement de la méthode");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivr_mi);
        // All four views are bound here because onEvent, which can fire as soon as onResume
        // registers, writes to them directly.
        mCallActionBox = (RelativeLayout) findViewById(R.id.ivr_subcell_container);
        callActionType = (TextView) findViewById(R.id.callActionType);
        callActionName = (TextView) findViewById(R.id.callActionName);
        mMIGList = (ListView) findViewById(R.id.mMIGList);

        getSupportActionBar().setTitle(R.string.ivr_miu_title);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0);
        enableHomeAsBackButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        ApiMi.registerMe(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ApiMi.unRegisterMe(this);
    }
    /**
     * Sticky delivery means a response that arrived before this screen resumed is still shown;
     * each later post replaces it and rebuilds the screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ECMEvents.OnMiReceived event) {
        Mi mi = event.mMi;
        EcmLog.v(getClass(), "[IVR][MI] execution du onEventMainThread");
        // The global list is filled and shown only when hasMIG is set; when it is not, this code
        // leaves the list in whatever visibility it already had.
        if (mi.isHasMIG()) {
            // A fresh adapter is built on every event rather than updating the old one, so the
            // list always reflects the latest Mi.
            mMigAdapter = new MigAdapter(this, mi.getListMig());
            mMIGList.setAdapter(mMigAdapter);
            EcmLog.v(getClass(), "[IVR][MI] avec des globaux");
            mMIGList.setVisibility(View.VISIBLE);
        }

        // hasMIU is true only when the server marked unit tickets available and at least one of
        // them is not in the FERME status.
        if (mi.isHasMIU()) {
            // Upper-cased with the French locale so the result does not depend on the device's
            // default locale.
            callActionName.setText(WordingSearch.getInstance().getWordingValue("ivr_miu_callaction_title").toUpperCase(Locale.FRENCH));
            callActionType.setText(WordingSearch.getInstance().getWordingValue("ivr_miu_callaction_subtitle"));
            EcmLog.v(getClass(), "[IVR][MI] avec des unitaires");
            mCallActionBox.setVisibility(View.VISIBLE);
            mCallActionBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EcmLog.i(getClass(), "[IVR][MI] Bascule sur la page web des incidents unitaires");
                    // The URL is resolved at click time, so the browser opens whatever Path
                    // returns at that moment.
                    Intent intent = new Intent(getApplicationContext(),
                            InAppBrowserActivity.class);
                    intent.putExtra("url", Path.getInstance().getUrlIncidentsUnitaires().toString());
                    startActivity(intent);
                }
            });
        } else {
            // Hidden explicitly so a later event without unit tickets removes a box shown by an
            // earlier one.
            mCallActionBox.setVisibility(View.GONE);
        }
    }
}
