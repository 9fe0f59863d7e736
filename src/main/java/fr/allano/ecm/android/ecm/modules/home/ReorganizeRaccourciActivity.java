/*
 * Shows the screen for reordering home shortcuts. It loads the saved buttons from
 * PreferencesDashboard, lists them with ReorganizeRaccourciAdapter and attaches an ItemTouchHelper
 * built from the adapter's callback for drag gestures. A tip is shown until the user taps it, and
 * tapping it records the dismissal in the "masqueAstuce" preferences. All setup runs in onStart,
 * so the adapter and helper are rebuilt each time the screen becomes visible.
 */
package fr.allano.ecm.android.ecm.modules.home;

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

import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.PreferencesDashboard;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.ArrayList;

public class ReorganizeRaccourciActivity extends EcmActionBarActivity {

    public Button addRaccourci;
    protected ArrayList<AccueilBouton> homeButtons;
    protected RecyclerView rvItems;
    private ReorganizeRaccourciAdapter adapter;
    private ItemTouchHelper helper;
    public TextView astuce;
    private SharedPreferences prefAstuce;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reorganize_raccourci);
        astuce = (TextView) findViewById(R.id.astuce_ordre_lignes);
        rvItems=(RecyclerView) findViewById(R.id.reorganize_raccourci_rv_items);
        addRaccourci= (Button) findViewById(R.id.addRaccourci);
        // The validate button only closes the screen.
        addRaccourci.setOnClickListener(v -> finish());

    }


    @Override
    protected void onStart() {
        super.onStart();
        afterViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen like the validate button.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    protected void afterViews() {

        prefAstuce=getSharedPreferences("masqueAstuce", MODE_PRIVATE);
        // The buttons are loaded once per instance, so after a stop and start the same list object
        // is reused with its current order.
        if (homeButtons==null){
            homeButtons= PreferencesDashboard.getFromPrefs ();
        }
        addRaccourci.setText(WordingSearch.getInstance().getWordingValue("validate_organisation_raccourci"));
        adapter = new ReorganizeRaccourciAdapter(this,homeButtons);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvItems.setLayoutManager(manager);

        rvItems.setAdapter(adapter);
        ItemTouchHelper.Callback callback = adapter.getCallback();
        // The previous helper is detached first; otherwise two helpers would handle gestures on
        // the same list.
        if (helper != null) {
            helper.attachToRecyclerView(null);
        }
        helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rvItems);

        // The tip shows only while the stored value is empty. Tapping it stores "masque", so later
        // visits skip it.
        if (prefAstuce!=null&&getAstuceValue(this).equals("")) {
            // getColor returns an ARGB int, and %X prints it in hex; substring(2) drops the first
            // two characters. For example, 0xFF1A2B3C prints as "FF1A2B3C" and becomes "1A2B3C",
            // which is inserted into the wording's format placeholder.
            String fourDigit=String.format("%X",getResources().getColor(R.color.b_1)).substring(2);
            String tex=String.format(WordingSearch.getInstance().getWordingValue("label_astuce_ordre_home"),fourDigit);
            astuce.setText(Html.fromHtml(tex), TextView.BufferType.SPANNABLE);
            astuce.setVisibility(View.VISIBLE);
            astuce.setOnClickListener(v -> {
                SharedPreferences.Editor editor = prefAstuce.edit();
                editor.putString("RaccourciAstuce", "masque");
                editor.apply();
                astuce.setVisibility(View.GONE);
            });
        }
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_home_edition","Home_edition",false,false);

    }
    /**
     * Reads the same preferences file as prefAstuce and returns "" when the key was never written.
     */
    public String getAstuceValue( Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "masqueAstuce", Context.MODE_PRIVATE);
        return prefs.getString("RaccourciAstuce", "");
    }
}
