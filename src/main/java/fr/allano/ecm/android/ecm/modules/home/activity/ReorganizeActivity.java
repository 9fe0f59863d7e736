/*
 * Lets the user reorder the home buttons and shortcuts and save the new order. onCreate binds the
 * views and the save button, and onStart calls afterViews. afterViews loads both lists from
 * PreferencesDashboard into a ReorganizeAdapter, attaches drag handling from the adapter's
 * ItemTouchHelper callback and shows a tip until it is dismissed. Saving reads the adapter's
 * current lists, numbers them, writes them back to preferences and posts an event before closing.
 */
package fr.allano.ecm.android.ecm.modules.home.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.utils.PreferencesDashboard;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.home.adapters.ReorganizeAdapter;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReorganizeActivity extends EcmActionBarActivity {

    /**
     * Kept across onStart calls because it is only loaded from preferences while still null, so a
     * later afterViews reuses the same list.
     */
    protected List<AccueilBouton> homeButtons;
    protected RecyclerView rvItems;
    public Button addRaccourci;
    private ReorganizeAdapter mAdapter;
    private ItemTouchHelper mTouchHelper;
    private SharedPreferences prefAstuce;
    public TextView astuce;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown; the up arrow still works through
        // onOptionsItemSelected.
        return false;
    }

    /**
     * Runs on every onStart, so it rebuilds the adapter and touch helper each time the screen
     * comes back into view, and the shortcut list is re-read from preferences on every run.
     */
    protected void afterViews() {
        prefAstuce = getSharedPreferences("masqueAstuce", Context.MODE_PRIVATE);
        if (homeButtons == null) {
            homeButtons = PreferencesDashboard.getFromPrefs();
        }
        ArrayList<AccueilBouton> listRaccourci = PreferencesDashboard.getRaccourciFromPrefs();
        addRaccourci.setText(Wording.getString("validate_organisation_raccourci"));

        mAdapter = new ReorganizeAdapter(this, homeButtons, listRaccourci);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvItems.setLayoutManager(mLayoutManager);
        rvItems.setAdapter(mAdapter);
        ItemTouchHelper.Callback callback = mAdapter.getCallback();
        // Detaches the helper from the previous run before the new one is attached, so only one
        // helper is left on the RecyclerView.
        if (mTouchHelper != null) {
            mTouchHelper.attachToRecyclerView(null);
        }
        mTouchHelper = new ItemTouchHelper(callback);
        mTouchHelper.attachToRecyclerView(rvItems);
        // The tip shows only while "RaccourciAstuce" is still unset, because getAstuceValue falls
        // back to "" when the key is missing.
        if (prefAstuce != null && getAstuceValue(ReorganizeActivity.this).equals("")) {
            String hex = String.format("%X", getResources().getColor(R.color.tertiary));
            // Strips the alpha byte from the ARGB hex so the wording receives an RGB colour: an
            // opaque 0xFF1A2B3C formats as "FF1A2B3C" and becomes "1A2B3C".
            String colorAstuce = hex.substring(2);
            astuce.setText(Html.fromHtml(String.format(Wording.getString("label_astuce_ordre_home"), colorAstuce)), TextView.BufferType.SPANNABLE);
            astuce.setVisibility(View.VISIBLE);
            astuce.setOnClickListener(onclick -> {
                // Storing any non-empty value hides the tip on later visits, because the check
                // above only compares against "".
                SharedPreferences.Editor editor = prefAstuce.edit();
                editor.putString("RaccourciAstuce", "masque");
                editor.apply();
                astuce.setVisibility(View.GONE);
            });
        }
        // Sent from afterViews, so the tag goes out on every onStart.
        CommanderUtils.getInstance().sendCommanderTag(ReorganizeActivity.this, "tag_home_edition", "Home_edition", false, false);

    }

    public String getAstuceValue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("masqueAstuce", Context.MODE_PRIVATE);
        return prefs.getString("RaccourciAstuce", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reorganize_raccourci);
        astuce = findViewById(R.id.astuce);
        rvItems = findViewById(R.id.rvItems);
        addRaccourci = findViewById(R.id.addRaccourci);
        // If there is no adapter yet, because onStart has not run, nothing is saved and the screen
        // just closes.
        addRaccourci.setOnClickListener(view -> {
            if (mAdapter != null) {
                List<AccueilBouton> home = mAdapter.getItems();
                List<AccueilBouton> raccourcis = mAdapter.getShortcuts();
                // Each list is numbered from 0 by its current index, independently of the other:
                // home [A, B, C] with C dragged to the top becomes C=0, A=1, B=2, and the first
                // shortcut also gets 0.
                for (int i = 0; i < home.size(); i++) {
                    home.get(i).setPosition(i);
                }
                for (int ii = 0; ii < raccourcis.size(); ii++) {
                    raccourcis.get(ii).setPosition(ii);
                }
                PreferencesDashboard.saveRaccourciInPrefs(raccourcis);
                PreferencesDashboard.saveInPrefs(home);
                // A plain string event on the default EventBus signalling that both saved lists
                // have just been rewritten.
                EventBus.getDefault().post("UPDATE_RACCOURCI");
            }
            finish();
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving; the call still falls through to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStart() {
        super.onStart();
        afterViews();
    }
}
