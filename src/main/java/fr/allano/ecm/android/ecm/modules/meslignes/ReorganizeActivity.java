/*
 * Screen that lists the signed contracts, minus null entries and those whose isMeursault is true,
 * in a RecyclerView whose rows can be dragged through an ItemTouchHelper. afterViews wires the
 * list, the action bar and a tracking tag once the layout is set. A tip banner is shown until the
 * user taps it, and that tap stores "masque" under statutAstuce in the "masqueAstuce" preferences,
 * so the banner is not shown on later visits. Finishing setup also sets the static FROM_FAVORIS
 * flag to true.
 */
package fr.allano.ecm.android.ecm.modules.meslignes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.SimpleItemTouchHelperCallback;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.ArrayList;

public class ReorganizeActivity extends EcmActionBarActivity {

    /**
     * passe a true une fois l'ecran de reorganisation des lignes affiche
     */
    public static boolean FROM_FAVORIS = false;
    public TextView astuce;
    public LinearLayout layoutAstuce;
    private LinearLayoutManager layoutManager;
    private RecyclerView rvItems;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Same "masqueAstuce" preference file that getAstuceValue reads. The banner click writes the
     * dismissal through this handle.
     */
    private SharedPreferences prefAstuce;

    /**
     * Returns a new list, so the adapter never holds the shared AppVarManager list itself. The
     * result is empty when no signed contracts are stored.
     */
    private ArrayList<ContratsList.Item> getContratsSignesWithoutMeursault() {
        final ArrayList<ContratsList.Item> contratList = new ArrayList<>();
        if (AppVarManager.getContratsSignes() != null) {
            for (int x = 0; x < AppVarManager.getContratsSignes().size(); x++) {
                //on exclu ce qui ont le package meursault et ce qui sont null
                if (AppVarManager.getContratsSignes().get(x) != null && !AppVarManager.getContratsSignes().get(x).isMeursault()) {
                    contratList.add(AppVarManager.getContratsSignes().get(x));
                }
            }
        }

        return contratList;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_reorganize_ligne);
        // Must run after setContentView, because every findViewById call in afterViews needs the
        // inflated layout.
        this.afterViews();

    }

    public void afterViews() {
        this.astuce = (TextView) this.findViewById(R.id.astuce_ordre_lignes);
        this.layoutAstuce = (LinearLayout) this.findViewById(R.id.layoutAstuce);

        this.rvItems = this.findViewById(R.id.reorganize_mes_lignes_dlv_items);
        final ReorganizeAdapter reorganizeAdapter = new ReorganizeAdapter(this, this.getContratsSignesWithoutMeursault());
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        this.prefAstuce = this.getSharedPreferences("masqueAstuce", 0);
        this.getSupportActionBar().setDisplayShowTitleEnabled(true);
        this.getSupportActionBar().setElevation(0);
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_Ligne_favorite", "Ligne_favorite", false, false);

        this.layoutManager = new LinearLayoutManager(this);
        this.rvItems.setLayoutManager(this.layoutManager);
        this.rvItems.setAdapter(reorganizeAdapter);

        // The callback wraps the adapter so that drag gestures caught by the touch helper are
        // reported to it. Attaching the helper to the RecyclerView is what enables dragging.
        final SimpleItemTouchHelperCallback simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(reorganizeAdapter);
        this.mItemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        this.mItemTouchHelper.attachToRecyclerView(this.rvItems);


        //---- affiche ou non l'astuce ----
        if (this.prefAstuce != null && this.getAstuceValue(this).equals("")) {
            // "%X" prints the ARGB colour as hex, and substring(2) drops the alpha byte. For
            // example, 0xFF1A2B3C becomes "FF1A2B3C", then "1A2B3C".
            final String colorActionTxt = String.format("%X", this.getResources().getColor(R.color.b_1)).substring(2);

            // The wording text is used as a format pattern that receives the colour hex, and the
            // result is then parsed as HTML into styled text.
            this.astuce.setText(Html.fromHtml(String.format(WordingSearch.getInstance().getWordingValue("label_astuce_ordre_lignes"), colorActionTxt)), TextView.BufferType.SPANNABLE);
            this.layoutAstuce.setVisibility(View.VISIBLE);

            this.layoutAstuce.setOnClickListener(view -> {
                // apply writes the preference asynchronously, and the banner is hidden right away
                // without waiting for the write.
                final SharedPreferences.Editor editeur = ReorganizeActivity.this.prefAstuce.edit();
                editeur.putString("statutAstuce", "masque");
                editeur.apply();
                ReorganizeActivity.this.layoutAstuce.setVisibility(View.GONE);
            });
        }

        // Set only after the list and banner are configured, marking that this screen has been
        // shown.
        ReorganizeActivity.FROM_FAVORIS = true;
    }

    /**
     * Reads from the given context rather than prefAstuce, so any context of this app sees the
     * same stored value.
     */
    public String getAstuceValue(Context context) {
        SharedPreferences prefs;
        prefs = context.getSharedPreferences("masqueAstuce", 0);
        return prefs.getString("statutAstuce", "");
    }

    /**
     * Returning false means no options menu is shown for this activity.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return false;
    }



}
