/*
 * Internet parental-control screen with three parts: a master switch, a list of connected devices
 * and the list of schedule rules. onResume first builds fresh adapters, then requests the devices,
 * the configuration whose enable flag sets the switch, and the scheduler rules. Rule changes come
 * in through setSchedulerRule. It sends the rule, sends an edited rule's new times in a second
 * request when needed, and finally reloads the rules. Read errors are ignored and leave the views
 * as they were. A failed switch change puts the switch back.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler.DeviceRecyclerAdapter;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler.ParentalControlRuleRecyclerAdapter;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResultListener;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.lan.OnGetAllConnectedDevices;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.parentalcontrol.OnGetParentalControlConfiguration;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.parentalcontrol.OnGetParentalControlScheduler;
import fr.allano.ecm.android.ecm.modules.bwifi.model.ExceptionObj;
import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;
import fr.allano.ecm.android.ecm.modules.bwifi.model.lan.DeviceList;
import fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol.ParentalControlConfig;
import fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol.ParentalControlRule;
import fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol.ParentalControlScheduler;
import fr.allano.ecm.android.ecm.modules.bwifi.task.lan.GetAllConnectedDevices;
import fr.allano.ecm.android.ecm.modules.bwifi.task.parentalcontrol.ConfigureParentalControl;
import fr.allano.ecm.android.ecm.modules.bwifi.task.parentalcontrol.GetParentalControlConfiguration;
import fr.allano.ecm.android.ecm.modules.bwifi.task.parentalcontrol.GetParentalControlScheduler;
import fr.allano.ecm.android.ecm.modules.bwifi.task.parentalcontrol.SetParentalControlSchedulerRule;

/**
 * Inherits the ruleAdapter field and addRule, and implements the parent's setSchedulerRule for the
 * internet scheduler.
 */
public class ParentalControlRulesActivity extends ParentalControlAbstractActivity {

    private RecyclerView ruleListview;
    private SwitchCompat activateToggle;

    /**
     * Recreated on every resume with a null listener. The device list here only displays devices;
     * it does not toggle them.
     */
    private DeviceRecyclerAdapter deviceAdapter;
    private RecyclerView deviceListview;

    // ////////////////////////////////////////////////////////////////////////////
    // Implementations
    // ////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parental_control_rules_activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.parental_control);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        activateToggle = (SwitchCompat) findViewById(R.id.parental_activate_toggle);
        // Disabled until getParentalControlConfiguration succeeds, so no state can be sent before
        // the current one is known.
        activateToggle.setEnabled(false);
        // The switch has already toggled when this runs, so isChecked is the state to send.
        activateToggle.setOnClickListener(arg0 -> configureParentalControl(activateToggle.isChecked()));

        deviceListview = (RecyclerView) findViewById(R.id.device_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        deviceListview.setLayoutManager(linearLayoutManager);
        deviceListview.setHasFixedSize(false);
        deviceListview.setNestedScrollingEnabled(false);

        ruleListview = (RecyclerView) findViewById(R.id.parental_control_rule_list);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager2.setAutoMeasureEnabled(true);
        ruleListview.setLayoutManager(linearLayoutManager2);
        ruleListview.setHasFixedSize(false);
        ruleListview.setNestedScrollingEnabled(false);

        // initalize button
        findViewById(R.id.parental_control_add_rule_button).setOnClickListener(arg0 -> addRule());
        findViewById(R.id.parental_control_devices_button).setOnClickListener(arg0 -> goDevicesList());
        findViewById(R.id.parental_control_desc_button).setOnClickListener(arg0 -> moreDesc());
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new adapter on each resume replaces the rows from the previous visit before the fresh
        // data arrives.
        deviceAdapter = new DeviceRecyclerAdapter(getApplicationContext(), null);
        deviceListview.setAdapter(deviceAdapter);

        getAllConnectedDevices();

        // Created before the reads below, because their callbacks write into ruleAdapter.
        ruleAdapter = new ParentalControlRuleRecyclerAdapter(this, this);
        ruleListview.setAdapter(ruleAdapter);

        getParentalControlConfiguration();
        getParentalControlScheduler();

        // Sent on every resume, including returns from the device list.
        CommanderUtils.getInstance().sendCommanderTag(this,"tag_assistance_bwifi_information_controle_parental_internet","Controle_parental_internet",false,false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //------------------------------------------------------------------------------------------------------------------------

    public void getParentalControlConfiguration() {
        GetParentalControlConfiguration task = new GetParentalControlConfiguration(this, new OnGetParentalControlConfiguration() {
            @Override
            public void onResult(ParentalControlConfig data) {
                activateToggle.setEnabled(true);
                activateToggle.setChecked(data.enable == 1);
            }

            @Override
            public void onError(ExceptionObj error) {

            }
        });
        task.sendRequest();
    }

    /**
     * Sends 1 when checked and 0 otherwise. On success it confirms with a short toast for the new
     * state. On error it flips the switch back without a message.
     */
    private void configureParentalControl(Boolean isEnabled) {
        new ConfigureParentalControl(this, new OnResultListener() {
            @Override
            public void onResult(Response data) {
                if (isEnabled) {
                    Toast.makeText(ParentalControlRulesActivity.this, R.string.parental_control_validate_enabled, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ParentalControlRulesActivity.this, R.string.parental_control_validate_disabled, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ExceptionObj error) {
                // Inverts the current position, which is the one the click produced, so the switch
                // returns to its state before the click.
                activateToggle.setChecked(!activateToggle.isChecked());
            }
        }).sendRequest(isEnabled ? 1 : 0);
    }

    //------------------------------------------------------------------------------------------------------------------------

    private void getAllConnectedDevices() {

        GetAllConnectedDevices task = new GetAllConnectedDevices(this, new OnGetAllConnectedDevices() {
            @Override
            public void onResult(DeviceList data) {
                // Uses setEnabledParentalList, unlike the setParentalList call on the device list
                // screen. On error the new adapter keeps whatever it started with.
                deviceAdapter.setEnabledParentalList(data.list);
            }

            @Override
            public void onError(ExceptionObj error) {

            }
        });
        task.sendRequest();

    }

    /**
     * Replaces the rule list with the box's rules. Also called after each rule request, so the
     * list resyncs with the box whether the request succeeded or failed.
     */
    private void getParentalControlScheduler() {
        GetParentalControlScheduler task = new GetParentalControlScheduler(this, new OnGetParentalControlScheduler() {
            @Override
            public void onResult(ParentalControlScheduler data) {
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
        new SetParentalControlSchedulerRule(this, new OnResultListener() {
            @Override
            public void onResult(Response response) {
                if (data.isUpdated) {
                    // The flag is cleared before the second call, so its success takes the reload
                    // branch instead of resending forever.
                    data.isUpdated = false;
                    setSchedulerRule(1, data, data.start.getFullDate(), data.end.getFullDate());
                } else {
                    getParentalControlScheduler();
                }
            }

            @Override
            public void onError(ExceptionObj error) {
                // Reload so the list shows the rules the box still holds.
                getParentalControlScheduler();
            }
        }).sendRequest(enable, start, end);
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Menu navigation
    // ////////////////////////////////////////////////////////////////////////////

    private void goDevicesList() {
        startActivity(new Intent(this, ParentalControlDeviceListActivity.class));
    }

    private void moreDesc() {
        // An information dialog whose OK button only closes it. Nothing on the screen changes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.parental_control);
        builder.setMessage(R.string.parental_control_more_desc);
        builder.setPositiveButton(R.string.ok, (dialog, arg1) -> dialog.dismiss());
        builder.create().show();
    }
}
