/*
 * Shows a smoke-test screen and, on first creation, opens the vote popup. The popup reports the
 * user's choice back through the Callback methods. A vote sends the positive or negative value
 * through the shared SearchService and then opens the confirmation popup. Closing a popup or
 * tapping the up button finishes the activity.
 */
package fr.allano.ecm.android.ecm.modules.smokeTest;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fr.allano.a360dataloader.amazon.invocation.AwsSmokeTest;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

public class SearchActivity extends EcmActionBarActivity implements SearchPopup.Callback {

    private AppCompatActivity mContext;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that vote can pass the activity both to the service and to the popup.
        mContext = this;
        setContentView(R.layout.activity_search);

        mTitle = findViewById(R.id.title);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both texts are looked up by key in WordingSearch rather than taken from string
        // resources.
        getSupportActionBar().setTitle(WordingSearch.getInstance().getWordingValue("page_smoke_test_title"));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        mTitle.setText(WordingSearch.getInstance().getWordingValue("page_smoke_test_description"));

        // Init popups
        if (savedInstanceState == null) {
            // Only on a fresh start, because after recreation the fragment manager restores the
            // dialog already shown, and showing it again would stack a second popup.
            SearchPopup.show(this, SearchPopup.VOTE_POPUP);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The home id is the up button, which onCreate draws as a close icon.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Back press is ignored: the user has to pick an option in the popup
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onVoteOk() {
        vote(SearchService.ACTION_OK);
    }

    @Override
    public void onVoteNotOk() {
        vote(SearchService.ACTION_NOT_OK);
    }

    /**
     * The confirmation popup is shown straight after the request is started, whatever the
     * request's later result.
     */
    public void vote(String action) {
        SearchService.getInstance(mContext).avis(action, new AwsSmokeTest.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        });
        SearchPopup.show(mContext, SearchPopup.CONFIRM_POPUP);
    }

}
