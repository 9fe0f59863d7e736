/*
 * Shows the IVR preference screen inside a custom layout. onCreate reads and logs a boolean extra,
 * sets the layout, inflates the preference XML into it, titles the header view and sends an
 * analytics tag. onResume and onPause keep a static foreground flag in step with whether the
 * activity is visible.
 */
package fr.allano.ecm.android.ivr.modules.preferences;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.widgets.AutoResizeTextView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * IVR's preferences interface.
 */
public class SettingsActivity extends PreferenceActivity {

    /**
     * Is the activity in foreground
     */
    private static AtomicBoolean sForeground = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EcmLog.v(SettingsActivity.class, "[onCreate][start]");

        // Expects the launching intent to carry an extras bundle; a bundle without the
        // "extra_is_ivr" key reads as false.
        boolean isFromIVR = getIntent().getExtras().getBoolean("extra_is_ivr");
        EcmLog.v(SettingsActivity.class,"[onCreate][XT] isFromIVR : %b",isFromIVR);

        setContentView(R.layout.activity_ivr_settings);

        // The layout is set first, so the preferences inflated here appear in that layout's list
        // view.
        addPreferencesFromResource(R.xml.preferences_ivr);

        AutoResizeTextView titre = (AutoResizeTextView) findViewById(R.id.titreVue);
        titre.setText(R.string.ivr_settings);
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_ivr_preferences", "IVR_preferences", false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sForeground.set(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sForeground.set(false);
    }

    /**
     * deal with back button
     */
    public void onClickBack(View view) {
        // Sends the on-screen back button through onBackPressed, so it behaves like the system
        // back key.
        onBackPressed();
    }
}
