/*
 * Lists past network optimization tests for the current wifi network in a vertical RecyclerView.
 * onCreate replaces the base title and loads the whole list from HistoryTestApi into
 * HistoryRecyclerAdapter. The activity passes itself to the adapter, and as a HistoryViewListener
 * it takes the onShowHide and onDeleteTest callbacks. It inherits BaseActivity's wifi observation,
 * so it may close on a disconnect.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.HistoryViewListener;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler.HistoryRecyclerAdapter;
import fr.allano.ecm.android.ecm.modules.bwifi.api.HistoryTestApi;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.TestRoomNetwork;
import fr.allano.ecm.android.ecm.modules.bwifi.utils.WifiUtils;

/**
 * OptimizationHistoryActivity
 *
 * List of test
 *
 */
public class OptimizationHistoryActivity extends BaseActivity implements HistoryViewListener {

    private HistoryRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.optimization_history_activity);
        // Runs after BaseActivity.onCreate, so this title replaces wifi_title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.network_optimization_history);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        TextView title = findViewById(R.id.history_title);

        RecyclerView recycler = findViewById(R.id.optimization_history_list);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new HistoryRecyclerAdapter(this, this);
        recycler.setAdapter(adapter);
        // The list is read synchronously on the main thread when the screen is created and is not
        // reloaded on resume.
        adapter.setList(HistoryTestApi.newInstance(this).getList());

        // The SSID is "" when there is no connection info, and it is inserted into the
        // history_network format string.
        title.setText(String.format(getResources().getString(R.string.history_network), WifiUtils.getCurrentSSID(this)));

    }

    @Override
    public void onResume() {
        super.onResume();

        // Sends this screen's tag on every resume, not only on the first display.
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_bwifi_information_optim_wifi_historique_tests", "Optim_wifi_historique_tests", false, false);

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onShowHide(RecyclerView.ViewHolder holder, int position) {

        TestRoomNetwork test = (TestRoomNetwork) adapter.getItem(position);
        // Toggles the row's detail flag: null and false become true, and true becomes false. This
        // assumes the item at position is a TestRoomNetwork.
        test.moreTest = test.moreTest != null ? !test.moreTest : true;
        // Rebinds every row, not just the toggled one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteTest(RecyclerView.ViewHolder holder, int position) {

        // Only notifies the adapter, so the rows are rebound from whatever list it currently
        // holds.
        adapter.notifyDataSetChanged();
    }
}
