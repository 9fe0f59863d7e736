/*
 * Wi-Fi schedule screen with a switch that turns the Wi-Fi scheduler on or off and the list of its
 * rules. A single request returns both the switch state and the rules. The same request is reused
 * to resync after every rule change, which also resets the switch to the box's value. The rule
 * adapter is rebuilt on each resume, with Wi-Fi mode set before the load.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.view;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler.ParentalControlRuleRecyclerAdapter;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResultListener;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.wifi.OnGetWireless;
import fr.allano.ecm.android.ecm.modules.bwifi.model.ExceptionObj;
import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;
import fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol.ParentalControlRule;
import fr.allano.ecm.android.ecm.modules.bwifi.model.wifi.Wireless;
import fr.allano.ecm.android.ecm.modules.bwifi.task.wifi.GetWifiSchedulerConfiguration;
import fr.allano.ecm.android.ecm.modules.bwifi.task.wifi.SetConfigureWifiScheduler;
import fr.allano.ecm.android.ecm.modules.bwifi.task.wifi.SetWifiSchedulerRule;

/**
 * Implements the parent's setSchedulerRule hook for the Wi-Fi scheduler and reuses the inherited
 * ruleAdapter and addRule.
 */
public class ParentalControlWifiActivity extends ParentalControlAbstractActivity {

    private RecyclerView ruleListview;
    private SwitchCompat activateToggle;

    // ////////////////////////////////////////////////////////////////////////////
    // Implementations
    // ////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parental_control_wifi_activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.parental_control_wifi);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        activateToggle = (SwitchCompat) findViewById(R.id.parental_activate_toggle);
        // Disabled until getWifiSchedulerConfiguration succeeds. It stays disabled if that request
        // fails.
        activateToggle.setEnabled(false);
        // isChecked already holds the new position when the click listener runs.
        activateToggle.setOnClickListener(arg0 -> setConfigureWifiScheduler(activateToggle.isChecked()));

        ruleListview = (RecyclerView) findViewById(R.id.parental_control_rule_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);

        ruleListview.setHasFixedSize(true);
        ruleListview.setLayoutManager(linearLayoutManager);
        ruleListview.setHasFixedSize(false);
        ruleListview.setNestedScrollingEnabled(false);

        // Initalize button
        findViewById(R.id.parental_control_add_rule_button).setOnClickListener(arg0 -> addRule());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refresh rule
        CommanderUtils.getInstance().sendCommanderTag(this,"tag_assistance_bwifi_information_controle_parental_wifi","Controle_parental_wifi",false,false);
        // A new adapter on each resume drops old rows before the reload, and it must exist before
        // the load callback writes into it.
        ruleAdapter = new ParentalControlRuleRecyclerAdapter(this, this);
        ruleAdapter.isWifiControl(true);
        ruleListview.setAdapter(ruleAdapter);

        getWifiSchedulerConfiguration();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Sends 1 when checked and 0 otherwise. On success it shows a short toast for the new state.
     * On error it flips the switch back from its current position without a message.
     */
    private void setConfigureWifiScheduler(Boolean isEnabled) {
        new SetConfigureWifiScheduler(this, new OnResultListener() {
            @Override
            public void onResult(Response data) {
                if (isEnabled) {
                    Toast.makeText(ParentalControlWifiActivity.this, R.string.parental_control_wifi_enabled, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ParentalControlWifiActivity.this, R.string.parental_control_wifi_disabled, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ExceptionObj error) {
                activateToggle.setChecked(!activateToggle.isChecked());
            }
        }).sendRequest(isEnabled ? 1 : 0);
    }

    /**
     * On success it enables the switch, checks it only when enable equals 1, and replaces the rule
     * list. On error both stay as they were.
     */
    private void getWifiSchedulerConfiguration() {
        GetWifiSchedulerConfiguration task = new GetWifiSchedulerConfiguration(this, new OnGetWireless() {
            @Override
            public void onResult(Wireless data) {
                activateToggle.setEnabled(true);
                activateToggle.setChecked(data.enable == 1);
                ruleAdapter.setList(data.rules);
            }

            @Override
            public void onError(ExceptionObj error) {

            }
        });
        task.sendRequest();
    }

    @Override
    protected void setSchedulerRule(final int enable, final ParentalControlRule data, String start, String end) {
        SetWifiSchedulerRule task = new SetWifiSchedulerRule(this, new OnResultListener() {
            @Override
            public void onResult(Response response) {
                if (data.isUpdated) {
                    // Clearing the flag before resending ends the chain after one extra request.
                    data.isUpdated = false;
                    setSchedulerRule(1, data, data.start.getFullDate(), data.end.getFullDate());
                } else {
                    getWifiSchedulerConfiguration();
                }
            }

            @Override
            public void onError(ExceptionObj error) {
                // Reload so the list matches the box state
                getWifiSchedulerConfiguration();
            }
        });
        task.sendRequest(enable, start, end, 0);
    }
}
