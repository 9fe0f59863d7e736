/*
 * Screen that lists the call-to-action choices passed in its launch intent and shows a warning
 * banner above them. Creation reads the actions, message, title and flags from intent extras,
 * hands them to a new CallActionFragment placed in the container, and sets up the action bar.
 * While resumed, the activity is registered through ApiMi, and each OnMiReceived event it gets
 * puts the event's main message in the banner.
 */
package fr.allano.ecm.android.ivr.modules.callaction;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ivr.entities.CallToAction;
import fr.allano.ecm.android.ivr.entities.Mi;
import fr.allano.ecm.android.ivr.rest.ApiMi;
import fr.allano.ecm.android.ivr.utils.IVREnums;
import fr.allano.ecm.android.ivr.widget.WarningMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallActionActivity extends EcmActionBarActivity {
    private WarningMessage mWarningMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ivr_callaction);

        // réception des paramètres
        ArrayList<CallToAction> callactions = getIntent().getParcelableArrayListExtra("callactions");
        String message = getIntent().getStringExtra("extra_message");
        String titre = getIntent().getStringExtra("titre");
        boolean isTech = getIntent().getBooleanExtra("extra_technique",false);
        boolean isFromIvr = getIntent().getBooleanExtra("extra_is_ivr",false);
        // Création du fragment ivr et publication des paramètres et du type d'ivr
        CallActionFragment fragment = new CallActionFragment();
        fragment.setMessage(message);
        // The ivr type extra is required: a missing value, or one that names no IvrType constant,
        // makes valueOf throw and the screen fails to open.
        fragment.setIvrType(IVREnums.IvrType.valueOf(getIntent().getStringExtra("extra_ivr_type")));
        fragment.setIsFromIVR(isFromIvr);
        fragment.setCalltoActions(callactions);
        fragment.setTech(isTech);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mCallActionContainer, fragment);
        fragmentTransaction.commit();
        getSupportActionBar().setTitle(titre);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0);
        enableHomeAsBackButton();

        // The banner is looked up after setContentView, and onEvent writes into it.
        mWarningMessage = (WarningMessage) findViewById(R.id.mWarningMessage);

    }

    @Override
    public void onResume() {
        super.onResume();
        ApiMi.registerMe(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This undoes the registration made in onResume.
        ApiMi.unRegisterMe(this);
    }

    /**
     * Because it is sticky, a previously posted OnMiReceived still reaches this method once the
     * activity subscribes. It runs on the main thread, so it can touch the view.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ECMEvents.OnMiReceived event)
    {
        Mi mi = event.mMi;
        EcmLog.v(getClass(), "[IVR][MI] execution du onEventMainThread");
        mWarningMessage.setWarningText(mi.getMainMessage(this.getApplicationContext()));
    }

    /**
     * Ferme l'écran lors d'un appui sur le bouton home de la barre d'action
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow closes this screen instead of navigating to a parent.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still lets the empty menu display.
        return true;
    }


}
