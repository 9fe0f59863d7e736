/*
 * Lets the user pick extra shortcut buttons for the home dashboard. onCreate loads the home
 * buttons from PreferencesDashboard. It then builds the offered list from the intent's
 * "raccourciButtons" extra, leaving out buttons already on home as non-mandatory, and shows it in
 * a ListRaccourciAdapter. Selection events arrive over EventBus between onStart and onStop and
 * recolour the add button. Clicking add moves the checked buttons from the shortcut list to the
 * home list, saves both lists and returns the added buttons with result code 1000 under
 * "boutonsToAdd".
 */
package fr.allano.ecm.android.ecm.modules.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.PreferencesDashboard;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.CustomPrefsPersister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddRaccourciActivity extends AppCompatActivity {
    private ArrayList<AccueilBouton> raccourciButtons;
    private List<AccueilBouton> homeButtons;
    private ListRaccourciAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    Context mContext;
    private ArrayList<AccueilBouton> checkedButton;

    /**
     * View to click to add a RACCOURCI.
     */
    private Button addButton;
    private List<AccueilBouton> objects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_raccourci);
        // Records the first visit; existValue makes sure the flag is written only once.
        if(!SharedPreferencesManager.existValue(getApplicationContext(), SharedPreferencesManager.SharedPrefKey.B_IsRaccourciVisited)){
            SharedPreferencesManager.setValue(this, SharedPreferencesManager.SharedPrefKey.B_IsRaccourciVisited, true);

        }

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        setBulleDeprected();

        mContext = this;
        checkedButton = new ArrayList<>();
        // homeButtons must be loaded before initRaccourci, because the filtering there reads it.
        if(homeButtons == null)
            homeButtons = PreferencesDashboard.getFromPrefs();

        initRaccourci();

        addButton = (Button) findViewById(R.id.addRaccourci);
        addButton.setText(WordingSearch.getInstance().getWordingValue("add_bouton_raccourci"));

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.raccourci_list_recycleview);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new ListRaccourciAdapter(getApplicationContext(), raccourciButtons);
        mRecyclerView.setAdapter(mAdapter);

        addButton.setOnClickListener(v -> {
            // Takes a snapshot of the adapter's dataset at click time. getCheckedItem reads
            // objects, so this assignment must come first.
            objects = mAdapter.mDataset;
            if (checkedButton.size() > 0) {
                checkedButton.clear();
            }
            checkedButton = getCheckedItem();
            Intent returnIntent = new Intent();
            // The returned extra is the same list that drives the moves below.
            returnIntent.putExtra("boutonsToAdd", checkedButton);
            if(checkedButton != null && checkedButton.size() > 0){
                for(AccueilBouton bouton : checkedButton){
                    homeButtons.add(bouton);
                    // Each chosen button is appended to home and dropped from the offered
                    // shortcuts, so it is not offered again next time.
                    raccourciButtons.remove(bouton);
                }
            }
            PreferencesDashboard.saveRaccourciInPrefs(raccourciButtons);
            PreferencesDashboard.saveInPrefs(homeButtons);
            // Both lists are saved before the result is set, so the caller can reload them from
            // preferences.
            setResult(1000, returnIntent);
            finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        CommanderUtils.getInstance().sendCommanderTag(this,
                "tag_home_raccourcis",
                "ajout_raccourcis",
                false, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Always returns a list, possibly empty, and skips null entries; nothing is selected when
     * objects has not been set yet.
     */
    public ArrayList<AccueilBouton> getCheckedItem() {
        ArrayList<AccueilBouton> result = new ArrayList<>();
        if (objects != null && objects.size() > 0) {
            for (AccueilBouton i : objects) {
                if (i != null && i.ischecked())
                    result.add(i);
            }
        }
        return result;
    }

    /**
     * Enregistre une bulle à false pour chaque bouton d'accueil
     */
    public void setBulleDeprected(){
        // Stores a false bubble for each home item in the wording, keyed by its id turned into a
        // string.
        if(WordingSearch.getInstance() != null && WordingSearch.getInstance().getHomeItems() != null){
            AccueilBouton[] boutons = WordingSearch.getInstance().getHomeItems();
            for (int i = 0, n = boutons.length ; i < n ; ++i) {
                CustomPrefsPersister.addBulleWithId(this, boutons[i].getId()+"", false);
            }
        }
    }

    /**
     * Methode qui permet de construire la liste des boutons raccourcis
     */
    public void initRaccourci(){
        // Only non-mandatory home buttons go into the map, keyed by id. Example: home holds id 3
        // (optional) and id 5 (mandatory), and the extra offers 3, 5 and 7; the offered list
        // becomes 5 and 7.
        Map<Object, AccueilBouton> boutonsMap = new HashMap<>();
        List<AccueilBouton> boutonsTmp = (ArrayList<AccueilBouton>) getIntent().getSerializableExtra("raccourciButtons");
        raccourciButtons = new ArrayList<>();
        if (homeButtons != null) {
            for (AccueilBouton bouton : homeButtons) {
                if (bouton != null && bouton.getObligatoire() == false) {
                    boutonsMap.put(bouton.getId(), bouton);
                }
            }
        }
        if(boutonsTmp != null){
            for (AccueilBouton bouton : boutonsTmp) {
                if (bouton != null && !boutonsMap.containsKey(bouton.getId())) {
                    raccourciButtons.add(bouton);
                }
            }
        }
        // Saved at once, so preferences hold the filtered list even if the user leaves without
        // adding anything.
        PreferencesDashboard.saveRaccourciInPrefs(raccourciButtons);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ItemSeclectedEvent event) {
        // Only "checked" messages matter. The button turns magenta while at least one shortcut is
        // checked and grey otherwise.
        if (event.message.equals("checked")) {
            if(mAdapter.isThereCheckedRaccourci())
                addButton.setBackgroundResource(R.drawable.background_circel_magenta);
            else
                addButton.setBackgroundResource(R.drawable.background_circel_gris);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reorganize_from_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Leaving with the up arrow sets no result, so only the save made by initRaccourci
            // remains.
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_launch_reorganize:
                Intent mIntent = new Intent(this, ReorganizeRaccourciActivity.class);
                startActivity(mIntent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
