/*
 * Screen that lists shortcuts the user can add to the home dashboard and returns the chosen ones
 * to its caller. onCreate takes the candidate shortcuts from the intent extra "raccourciButtons"
 * and the saved home buttons, then initOrUpdateRaccourci keeps the candidates that are not already
 * optional home buttons and saves that list. The RecyclerView adapter works on that same list and
 * reports checkbox state through isCheck to enable the add button. On add, checked items move from
 * the shortcut list to the home list, both lists are saved, and the items are returned in
 * "boutonsToAdd" with result code 1000. An "UPDATE_RACCOURCI" string on the EventBus rebuilds the
 * list.
 */
package fr.allano.ecm.android.ecm.modules.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.utils.PreferencesDashboard;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.home.adapters.ListRaccourciAdapter;
import fr.allano.ecm.android.ecm.modules.utils.CustomPrefsPersister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddRaccourciActivity extends AppCompatActivity implements ListRaccourciAdapter.RaccourciListner {


    /**
     * The same list instance is handed to the adapter, so changes made here appear after
     * notifyDataSetChanged; replacing it with a new list would detach it from the adapter.
     */
    private ArrayList<AccueilBouton> raccourciButtons;
    private List<AccueilBouton> homeButtons;
    /**
     * Snapshot of the adapter dataset taken on the add click; null until then, which
     * getCheckedItem treats as empty.
     */
    private List<AccueilBouton> objects;
    private Button addButton;
    private ArrayList<AccueilBouton> checkedButton;


    private ListRaccourciAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    Context mContext;


    /**
     * Ids of optional home buttons, used as the exclusion set when filtering candidate shortcuts.
     */
    Map<Integer, AccueilBouton> hashMapRaccourci;
    List<AccueilBouton> raccourcInit;


    /**
     * Returns a new list of the non-null checked items in objects, empty when objects is null or
     * empty.
     */
    public ArrayList<AccueilBouton> getCheckedItem() {

        ArrayList<AccueilBouton> list = new ArrayList<>();
        if (objects != null && objects.size() > 0) {
            for (AccueilBouton objet : objects) {
                if (objet != null && objet.ischecked()) {
                    list.add(objet);
                }
            }

        }
        return list;
    }


    /**
     * être ou non des raccourcis initiaux( car on enleve les boutons deja ajoutes )
     *
     */
    public void initOrUpdateRaccourci(boolean isFromUpdate) {
        // On update the home buttons are read again from what the reorganize screen saved, so a
        // button it removed from the home is offered again.
        if (isFromUpdate) {
            homeButtons = PreferencesDashboard.getFromPrefs();
            // Clearing the map lets ids of buttons no longer on the home stop excluding their
            // shortcut.
            hashMapRaccourci.clear();
        }
        if (homeButtons != null) {
            for (AccueilBouton b : homeButtons) {
                // Mandatory home buttons are not put in the map, so a candidate with the id of a
                // mandatory button is still offered.
                if (b != null && !b.getObligatoire()) {
                    hashMapRaccourci.put(b.getId(), b);
                }
            }
        }

        if (raccourcInit != null) {
            for (AccueilBouton objet : raccourcInit) {
                if (objet != null) {
                    // Shortcuts already present as optional home buttons are skipped,
                    // both at creation and on update.
                    if (!hashMapRaccourci.containsKey(objet.getId())) {
                        // contains relies on AccueilBouton equality, so repeated updates do not
                        // list the same shortcut twice.
                        if (!raccourciButtons.contains(objet)) {
                            raccourciButtons.add(objet);
                        }
                    }
                }

            }
        }

        // The filtered list is saved on both creation and update.
        PreferencesDashboard.saveRaccourciInPrefs(raccourciButtons);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(String action) {

        // Only this exact string triggers a rebuild; other String events are ignored. Delivery on
        // the main thread lets the adapter be notified directly.
        if ("UPDATE_RACCOURCI".equals(action)) {
            initOrUpdateRaccourci(true);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void isCheck(boolean state) {
        // Called by the adapter when checkbox state changes, so the add button is enabled only
        // when the adapter reports a checked item.
        addButton.setEnabled(state);
    }


    /**
     * Au Resume, envoi du tag de suivi de l'ecran d'ajout de raccourcis
     */
    @Override
    public void onResume() {
        super.onResume();
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_home_raccourcis", "ajout_raccourcis", false, false);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_raccourci);

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (!SharedPreferencesManager.existValue(getApplicationContext(), SharedPreferencesManager.SharedPrefKey.B_IsRaccourciVisited)) {
            SharedPreferencesManager.setValue(AddRaccourciActivity.this, SharedPreferencesManager.SharedPrefKey.B_IsRaccourciVisited, true);
        }

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        setBulleDeprected();
        mContext = this;
        checkedButton = new ArrayList<>();
        hashMapRaccourci = new HashMap<>();
        // The extra must be an ArrayList for this cast; if it is absent the result is null, which
        // initOrUpdateRaccourci skips.
        raccourcInit = (ArrayList<AccueilBouton>) getIntent().getSerializableExtra("raccourciButtons");
        raccourciButtons = new ArrayList<>();

        if (homeButtons == null) {
            homeButtons = PreferencesDashboard.getFromPrefs();
        }

        // Must run after the map and raccourciButtons are created and before the adapter receives
        // raccourciButtons.
        initOrUpdateRaccourci(false);


        addButton = (Button) findViewById(R.id.add_button);
        addButton.setText(Wording.getString("add_bouton_raccourci"));

        //initialisation de l'adapter
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.raccourci_list);
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // specify an adapter
        mAdapter = new ListRaccourciAdapter(getApplicationContext(), raccourciButtons, AddRaccourciActivity.this);
        mRecyclerView.setAdapter(mAdapter);

        //click pour valider la liste de raccourcis à ajouter
        addButton.setOnClickListener(v -> {

            // The adapter dataset holds the checkbox states set by the user, so it is read at
            // click time.
            objects = mAdapter.mDataset;

            if (checkedButton.size() > 0) {
                checkedButton.clear();
            }
            checkedButton = getCheckedItem();

            Intent intent = new Intent();
            intent.putExtra("boutonsToAdd", checkedButton);

            /*
            on fait la mise à jour du tableau des boutons obligatoires on ajoutant ceux qui sont viennent d'être cochés
            et on supprime ces derniers du tableau des raccourcis
            */

            if (checkedButton != null && checkedButton.size() > 0) {
                // remove uses equality, so the checked item leaves the shortcut list even if the
                // adapter holds a different but equal instance.
                for (AccueilBouton b : checkedButton) {
                    homeButtons.add(b);
                    raccourciButtons.remove(b);
                }


            }

            PreferencesDashboard.saveRaccourciInPrefs(raccourciButtons); //on sauvegarde le partir du reste des raccourcis
            PreferencesDashboard.saveInPrefs(homeButtons); //on sauvegarde la nouvelle liste des boutons principales

            // The caller reads the chosen buttons from the "boutonsToAdd" extra under result code
            // 1000.
            setResult(1000, intent);
            finish();
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reorganize_from_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case R.id.action_reorganize_reorganize:
                Intent intent = new Intent(AddRaccourciActivity.this, ReorganizeActivity.class);
                startActivity(intent);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * methode qui "degrise" tous les textes de l'Ecran Raccourcis pour idniquer que ces dernier ont été déprécier
     */
    public void setBulleDeprected() {

        // Records the bubble for every home item id as a string with the value false.
        if (Wording.getInstance() != null && Wording.getInstance().getHomeItems() != null) {
            for (AccueilBouton b : Wording.getInstance().getHomeItems()) {
                CustomPrefsPersister.addBulleWithId(this, b.getId() + "", false);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
