/*
 * Base for the manual-help screens: on creation it reads the waiting time, entry point and IVR
 * type from the launching intent, and goToSendMsisdn forwards the entry point, tag and type to
 * SendMsisdnActivity_ before sending a tag. Subclasses supply the layout and must call
 * super.onCreate so these fields are filled before the handler runs.
 */
package fr.allano.ecm.android.ivr.modules.manuals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ivr.modules.sendmsisdn.SendMsisdnActivity_;
import fr.allano.ecm.android.ivr.utils.IVREnums;

public abstract class MiddleActivity extends EcmActionBarActivity {

    private String mWaitingTime;
    private String mEntryPoint;
    private String mTag;
    private IVREnums.IvrType mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWaitingTime = getIntent().getStringExtra("extra_waiting_time");
        mEntryPoint = getIntent().getStringExtra("extra_entry_point");
        String ivrType = getIntent().getStringExtra("extra_ivr_type");
        // A missing type falls back to IVR_614; a string that names no IvrType constant makes
        // valueOf throw IllegalArgumentException.
        mType = (ivrType == null) ? IVREnums.IvrType.IVR_614 : IVREnums.IvrType.valueOf(ivrType);
        enableHomeAsBackButton();
    }

    /**
     * Takes a View so it fits a click-handler signature; it launches the non-vocal variant and
     * passes the values under different, upper-case keys from the ones read in onCreate.
     */
    public void goToSendMsisdn(View view) {
        Intent intent = new Intent(this, SendMsisdnActivity_.class);
        intent.putExtra("VOCAL", false);
        intent.putExtra("EXTRA_ENTRY_POINT", mEntryPoint);
        intent.putExtra("EXTRA_TAG", mTag);
        intent.putExtra("EXTRA_IVR_TYPE", mType.toString());
        startActivity(intent);
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_ivr_mobile_parametre_mobile_deverMob", "tag_ivr_mobile_parametre_mobile_deverMob", false, false);
    }

}
