/*
 * Shows the signed contracts, except those whose isMeursault() is true, in a RecyclerView whose
 * rows can be dragged into a new order through an ItemTouchHelper built around the same adapter.
 * onCreate inflates the layout and then calls afterViews, which must come second because every
 * view it uses is found by id in that layout. A hint banner appears until the user taps it; the
 * tap stores a flag in the "masqueAstuce" preferences, so later openings skip it. Opening the
 * screen also sets the public static FROM_FAVORIS flag.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.SimpleItemTouchHelperCallback;
import fr.allano.ecm.android.ecm.modules.meslignes.adapter.ReorganizeAdapter;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.ArrayList;

public class ReorganizeActivity extends EcmActionBarActivity {
    /**
     * Being static, the flag outlives this activity: it starts false, afterViews sets it to true,
     * and nothing in this class sets it back.
     */
    public static boolean FROM_FAVORIS = false;

    //astuce
    public TextView astuce;
    public LinearLayout layoutAstuce;
    private SharedPreferences prefAstuce;
    private LinearLayoutManager layoutManager;

    private RecyclerView rvItems;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Builds a new list on each call, skipping null entries and entries flagged isMeursault();
     * when AppVarManager.getContratsSignes() returns null the result is an empty list, so the
     * adapter never receives null.
     */
    private ArrayList<ContratsList.Item> getContratsSignesWithoutMeursault() {
        ArrayList<ContratsList.Item> list = new ArrayList<>();
        if (AppVarManager.getContratsSignes() != null) {
            for (int i = 0; i < AppVarManager.getContratsSignes().size(); i++) {
                if (AppVarManager.getContratsSignes().get(i) != null
                        && !AppVarManager.getContratsSignes().get(i).isMeursault()) {
                    list.add(AppVarManager.getContratsSignes().get(i));
                }
            }
        }
        return list;
    }

    public void afterViews() {
        astuce = findViewById(R.id.astuce);
        layoutAstuce = findViewById(R.id.layout_astuce);
        rvItems = findViewById(R.id.lst_line_to_arrange);
        ReorganizeAdapter reorganizeAdapter = new ReorganizeAdapter(this, getContratsSignesWithoutMeursault());

        prefAstuce = getSharedPreferences("masqueAstuce", Context.MODE_PRIVATE);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0.0f);
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_Ligne_favorite", "Ligne_favorite", false, false);
        layoutManager = new LinearLayoutManager(this);
        rvItems.setLayoutManager(layoutManager);
        rvItems.setAdapter(reorganizeAdapter);
        // The callback wraps the adapter the RecyclerView shows, so drag events act on the same
        // rows that are displayed.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(reorganizeAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvItems);

        // An empty stored value means the banner has never been dismissed; once the click stores
        // "masque", this branch is skipped and the layout keeps its default visibility.
        if (prefAstuce != null && getAstuceValue(this).equals("")) {
            // The colour int is ARGB; for example 0xFF1A2B3C formats as "FF1A2B3C" and
            // substring(2) drops the alpha byte, leaving "1A2B3C" for use in HTML.
            String colorAstuce = String.format("%X", getResources().getColor(R.color.tertiary)).substring(2);
            // The wording text is a format template that takes the hex colour, and the result is
            // parsed as HTML in the next step.
            String stringAstuce = String.format(Wording.getString("label_astuce_ordre_lignes"), colorAstuce);
            astuce.setText(Html.fromHtml(stringAstuce), TextView.BufferType.SPANNABLE);
            layoutAstuce.setVisibility(View.VISIBLE);
            layoutAstuce.setOnClickListener(view -> {
                // apply() writes the flag asynchronously, and the banner is hidden at once without
                // waiting for the write.
                SharedPreferences.Editor editor = prefAstuce.edit();
                editor.putString("statutAstuce", "masque");
                editor.apply();
                layoutAstuce.setVisibility(View.GONE);
            });
        }

        FROM_FAVORIS = true;
    }

    /**
     * Reads the same preferences file afterViews opens; "" is returned when "statutAstuce" has
     * never been written.
     */
    public String getAstuceValue(Context context) {
        return context.getSharedPreferences("masqueAstuce", Context.MODE_PRIVATE).getString("statutAstuce", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_reorganize_ligne);
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this screen.
        return false;
    }
}
