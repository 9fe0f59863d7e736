/*
 * Shows the technical-assistance call-action screen: it puts a CallActionFragment set up for
 * IVR_611 in technician mode into the layout container, titles the action bar and sends a tag on
 * creation. ApiMi.registerMe and unRegisterMe bracket the foreground period, and while registered
 * the activity takes sticky OnMiReceived events on the main thread to fill its warning banner from
 * the Mi's main message.
 */
package fr.allano.ecm.android.ivr.modules.manuals;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ivr.entities.Mi;
import fr.allano.ecm.android.ivr.modules.callaction.CallActionFragment;
import fr.allano.ecm.android.ivr.rest.ApiMi;
import fr.allano.ecm.android.ivr.utils.IVREnums;
import fr.allano.ecm.android.ivr.widget.WarningMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssTechActivity extends EcmActionBarActivity {

    private WarningMessage mWarningMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivr_callaction);
        // Raw list read from the "callactions" extra and handed to the fragment unchanged; if the
        // extra is absent this is null.
        ArrayList callActions = getIntent().getParcelableArrayListExtra("callactions");
        // The fragment is fully set up before the transaction is committed, so it carries its IVR
        // type, actions and technician flag when it attaches.
        CallActionFragment callActionFragment = new CallActionFragment();
        callActionFragment.setIvrType(IVREnums.IvrType.IVR_611);
        callActionFragment.setCalltoActions(callActions);
        callActionFragment.setTech(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.mCallActionContainer, callActionFragment);
        ft.commit();

        getSupportActionBar().setTitle(R.string.ivr_asstech_title);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0);
        enableHomeAsBackButton();

        // Looked up after setContentView, because onEvent writes to this banner and the view only
        // exists once the layout is inflated.
        mWarningMessage = (WarningMessage) findViewById(R.id.mWarningMessage);

        CommanderUtils.getInstance().sendCommanderTag(this, "tag_ivr_FAI_assTech_declIncident", "tag_ivr_FAI_assTech_declIncident", false, false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unRegisterMe in onPause, so events reach this screen only while it is in the
        // foreground.
        ApiMi.registerMe(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ApiMi.unRegisterMe(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item
                .getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super
                        .onOptionsItemSelected(item);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu is shown but holds no items.
        return true;
    }

    /**
     * Being sticky, the last OnMiReceived already posted by MiJSONListener is delivered once this
     * subscriber is registered, even if the response arrived earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ECMEvents.OnMiReceived onMiReceived) {
        Mi mi = onMiReceived.mMi;
        EcmLog.v(getClass(), "[IVR][MI] execution du onEventMainThread");
        // Only the Mi's main message is used here; its global and unit ticket lists are ignored on
        // this screen.
        mWarningMessage.setWarningText(mi.getMainMessage(this.getApplicationContext()));
    }
}
