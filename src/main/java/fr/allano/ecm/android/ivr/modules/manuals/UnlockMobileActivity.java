/*
 * Manual screen explaining how to unlock a mobile: it fills an intro, a steps header and three
 * step texts from wording entries keyed by the same names as the views, then titles the action
 * bar. Intent parsing, the back button and the hand-off to the MSISDN screen come from
 * MiddleActivity, whose onCreate runs first; the home item closes the screen, and the options menu
 * is left empty.
 */
package fr.allano.ecm.android.ivr.modules.manuals;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;

public class UnlockMobileActivity extends MiddleActivity {

    private TextView ivr_manual_intro;
    private TextView ivr_manual_steps;
    private TextView ivr_manual_step_one;
    private TextView ivr_manual_step_two;
    private TextView ivr_manual_step_three;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise they find nothing
        // and the setText calls fail.
        setContentView(R.layout.activity_ivr_manual);
        ivr_manual_intro = (TextView) findViewById(R.id.ivr_manual_intro);
        ivr_manual_steps = (TextView) findViewById(R.id.ivr_manual_steps);
        ivr_manual_step_one = (TextView) findViewById(R.id.ivr_manual_step_one);
        ivr_manual_step_two = (TextView) findViewById(R.id.ivr_manual_step_two);
        ivr_manual_step_three = (TextView) findViewById(R.id.ivr_manual_step_three);
        // Each text comes from WordingSearch under a key equal to the view's field name, so
        // renaming a key means renaming the matching wording entry.
        ivr_manual_intro.setText(WordingSearch.getInstance().getWordingValue("ivr_manual_intro"));
        ivr_manual_steps.setText(WordingSearch.getInstance().getWordingValue("ivr_manual_steps"));
        ivr_manual_step_one.setText(WordingSearch.getInstance().getWordingValue("ivr_manual_step_one"));
        ivr_manual_step_two.setText(WordingSearch.getInstance().getWordingValue("ivr_manual_step_two"));
        ivr_manual_step_three.setText(WordingSearch.getInstance().getWordingValue("ivr_manual_step_three"));

        getSupportActionBar().setTitle(R.string.ivr_manual_unlock_mobile);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0);
    }

    /**
     * Only delegates to MiddleActivity, keeping the same intent extras and tag.
     */
    @Override
    public void goToSendMsisdn(View view) {
        super.goToSendMsisdn(view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item
                .getItemId()) {
            // Home finishes the activity, returning to whatever screen is below it rather than to
            // a declared parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super
                        .onOptionsItemSelected(item);
        }
    }

}
