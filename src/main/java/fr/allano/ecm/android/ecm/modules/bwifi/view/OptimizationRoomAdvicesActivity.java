/*
 * Shows the advice list built by the room questionnaire, taking the advices from the "response"
 * extra and a yes-answer flag from the "result" extra.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler.AdviceRecyclerAdapter;

public class OptimizationRoomAdvicesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimization_room_advices_activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getText(R.string.network_optimization));
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        TextView optimizationAdviceDesc = findViewById(R.id.optimisation_advice_desc);

        RecyclerView listview = findViewById(R.id.advices_list);

        // Auto-measure and disabled nested scrolling let the list size itself inside the
        // surrounding scroll layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        listview.setLayoutManager(layoutManager);
        listview.setHasFixedSize(false);
        listview.setNestedScrollingEnabled(false);

        AdviceRecyclerAdapter adapter = new AdviceRecyclerAdapter(getApplicationContext());
        listview.setAdapter(adapter);
        // Expects both extras from OptimizationRoomQuestionActivity; "response" always ends with
        // the general double Wi-Fi advice.
        adapter.setList(getIntent().getParcelableArrayListExtra("response"));
        // "result" is false when no question was answered yes, and then the description is
        // replaced with the no-problem text.
        if (!getIntent().getExtras().getBoolean("result")){
            optimizationAdviceDesc.setText(R.string.network_optimization_advice_desc_ok);
        }

        CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_bwifi_information_optim_wifi_conseils", "Optim_wifi_conseils", false, false);
    }
}
