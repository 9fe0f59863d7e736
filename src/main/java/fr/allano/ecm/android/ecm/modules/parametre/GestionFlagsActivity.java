/*
 * Hosts the feature-flag list. It sets up the action bar, puts a vertical LinearLayoutManager and
 * a GestionFlagAdapter on the RecyclerView, and makes the synchronize button discard every saved
 * override.
 */
package fr.allano.ecm.android.ecm.modules.parametre;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

public class GestionFlagsActivity extends EcmActionBarActivity {

    private RecyclerView rvItems;
    private GestionFlagAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gestion_flag_activity);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        rvItems = (RecyclerView) findViewById(R.id.rv_cell_flag);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(EcmApplication.getContext());
        rvItems.setLayoutManager(mLayoutManager);
        // The adapter reads or creates the saved flag list in its constructor, so it is ready as
        // soon as it is attached.
        adapter = new GestionFlagAdapter(this);
        rvItems.setAdapter(adapter);

        // Resets the adapter's rows to the original flags and deletes the stored overrides.
        findViewById(R.id.flag_synchronize).setOnClickListener( (v) -> {
            adapter.synchOriginalFlags();
        });

    }
}
