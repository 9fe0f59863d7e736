package fr.allano.ecm.android.ivr.modules.manuals;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;

/**
 * Manual of the phone's settings (network and data), with the hand-off to an adviser that
 * MiddleActivity offers. Each view of the manual layout shows the wording key of its own name,
 * under the "ivr_manual_settings" prefix.
 */
public class MobileSettingsActivity extends MiddleActivity {

    private static final int[] VIEWS = {R.id.ivr_manual_intro, R.id.ivr_manual_steps, R.id.ivr_manual_step_one,
            R.id.ivr_manual_step_two, R.id.ivr_manual_step_three};
    private static final String[] KEYS = {"intro", "steps", "step_one", "step_two", "step_three"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivr_manual);
        for (int i = 0; i < VIEWS.length; i++) {
            ((TextView) findViewById(VIEWS[i])).setText(WordingSearch.getInstance().getWordingValue("ivr_manual_settings_" + KEYS[i]));
        }
        getSupportActionBar().setTitle(R.string.ivr_manual_mobile_settings);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
