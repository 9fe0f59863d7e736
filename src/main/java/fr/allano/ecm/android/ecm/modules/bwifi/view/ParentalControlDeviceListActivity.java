/*
 * Shows the connected LAN devices, each with its own parental-control state, plus a switch for the
 * default policy. Every resume re-fetches the device list and the parental-control configuration.
 * The policy switch stays disabled until that configuration arrives. Tapping a row or its parental
 * control both go through setEnableDeviceParentalControl, which asks for the opposite state. The
 * new state is written into the Device object only after the request succeeds, and then the list
 * is redrawn. Errors from the device and policy requests are shown as long toasts, while a failed
 * configuration read is silent.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.view;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.DeviceViewListener;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler.DeviceRecyclerAdapter;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResultListener;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.lan.OnGetAllConnectedDevices;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.parentalcontrol.OnGetParentalControlConfiguration;
import fr.allano.ecm.android.ecm.modules.bwifi.model.ExceptionObj;
import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;
import fr.allano.ecm.android.ecm.modules.bwifi.model.lan.Device;
import fr.allano.ecm.android.ecm.modules.bwifi.model.lan.DeviceList;
import fr.allano.ecm.android.ecm.modules.bwifi.model.lan.ParentalControl;
import fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol.ParentalControlConfig;
import fr.allano.ecm.android.ecm.modules.bwifi.task.lan.GetAllConnectedDevices;
import fr.allano.ecm.android.ecm.modules.bwifi.task.parentalcontrol.AddDeviceParentalControl;
import fr.allano.ecm.android.ecm.modules.bwifi.task.parentalcontrol.ConfigureParentalControl;
import fr.allano.ecm.android.ecm.modules.bwifi.task.parentalcontrol.GetParentalControlConfiguration;

/**
 * Passes itself to the adapter as its DeviceViewListener, so row clicks come back here as adapter
 * positions.
 */
public class ParentalControlDeviceListActivity extends BaseActivity implements DeviceViewListener {

    /**
     * Checked means the default policy is "Forbidden". It stays disabled if the configuration
     * request fails.
     */
    private SwitchCompat deviceNewToggle;
    /**
     * Shared by the fetch callbacks and the click handlers. getItem(pos) resolves clicks to the
     * same Device objects that the success callbacks then modify.
     */
    private DeviceRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parental_control_device_list_activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.device_list);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);

        }

        deviceNewToggle = (SwitchCompat) findViewById(R.id.parental_device_new_toggle);
        // Disabled so no policy can be sent before the box's current value has been shown.
        deviceNewToggle.setEnabled(false);
        // By the time the click listener runs, the switch has already toggled, so isChecked gives
        // the new position the user chose.
        deviceNewToggle.setOnClickListener(v -> configureParentalControlPolicy(deviceNewToggle.isChecked()));

        RecyclerView deviceListview = (RecyclerView) findViewById(R.id.device_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        deviceListview.setLayoutManager(linearLayoutManager);
        deviceListview.setHasFixedSize(false);
        deviceListview.setNestedScrollingEnabled(false);

        // Passing this routes onParental and onItemClick back to this activity.
        adapter = new DeviceRecyclerAdapter(getApplicationContext(), this);
        adapter.setEnabledParental(true);
        deviceListview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so coming back from another screen sends the tag again.
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_bwifi_information_controle_parental_internet_equipements"
                , "Controle_parental_internet_equipements", false, false);
        // Both reads run on every resume, so the list and the switch reflect the box after
        // returning from elsewhere.
        getAllConnectedDevices();
        getParentalControlConfiguration();
    }

    //------------------------------------------------------------------------------------------------------------------------

    private void getAllConnectedDevices() {
        GetAllConnectedDevices task = new GetAllConnectedDevices(this, new OnGetAllConnectedDevices() {
            @Override
            public void onResult(DeviceList deviceList) {
                // Replaces the adapter's whole list with the fetched devices.
                adapter.setParentalList(deviceList.list);
            }

            @Override
            public void onError(ExceptionObj error) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        task.sendRequest();
    }

    /**
     * enable is the target state, 1 or 0, as chosen by setEnableDeviceParentalControl. The local
     * state changes only on success, so after a failure the row keeps its old state and the error
     * is shown.
     */
    private void addorRemoveDeviceParentalControl(Device device, int enable) {

        AddDeviceParentalControl task = new AddDeviceParentalControl(this, new OnResultListener() {
            @Override
            public void onResult(Response response) {
                // Relies on device.parentalcontrol being non-null, which
                // setEnableDeviceParentalControl ensures before calling.
                device.parentalcontrol.enable = enable;
                // Redraws every row, because the position of the changed device is not tracked
                // here.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ExceptionObj error) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        // The box identifies the device by its MAC address.
        task.sendRequest(device.macaddress, enable);
    }

    /**
     * On success this enables the policy switch and sets it. On error the switch stays disabled
     * and nothing is shown.
     */
    public void getParentalControlConfiguration() {
        GetParentalControlConfiguration task = new GetParentalControlConfiguration(this, new OnGetParentalControlConfiguration() {
            @Override
            public void onResult(ParentalControlConfig data) {
                deviceNewToggle.setEnabled(true);
                // Any value other than "Forbidden", for example "Accept", shows as unchecked.
                deviceNewToggle.setChecked(data.defaultpolicy.equals("Forbidden"));
            }

            @Override
            public void onError(ExceptionObj error) {

            }
        });
        task.sendRequest();

    }

    /**
     * Uses the same strings that getParentalControlConfiguration reads back: checked sends
     * "Forbidden", unchecked sends "Accept". The result is ignored; after a failed request the
     * switch returns to its previous position.
     */
    private void configureParentalControlPolicy(Boolean isEnabled) {
        String enableStr = isEnabled ? "Forbidden" : "Accept";
        new ConfigureParentalControl(this, new OnResultListener() {
            @Override
            public void onResult(Response data) {
                // Do nothing
            }

            @Override
            public void onError(ExceptionObj error) {
                deviceNewToggle.setChecked(!isEnabled);
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }).sendRequest(1, enableStr);
    }

    //------------------------------------------------------------------------------------------------------------------------


    @Override
    public void onParental(RecyclerView.ViewHolder holder, int pos) {
        // pos is resolved against the list last passed to setParentalList. This has the same
        // effect as a row click.
        setEnableDeviceParentalControl(adapter.getItem(pos));
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int pos) {
        // Shares the toggle path with onParental, so either tap flips the device the same way.
        setEnableDeviceParentalControl(adapter.getItem(pos));
    }

    /**
     * Flips the device state. 0 becomes 1, and any other value becomes 0. A device without
     * parental-control data counts as 0.
     */
    private void setEnableDeviceParentalControl(Device data) {
        if (data.parentalcontrol == null) {
            // The new object stays on the device, so the success callback and later taps reuse it.
            data.parentalcontrol = new ParentalControl();
        }
        if (data.parentalcontrol.enable == 0) {
            addorRemoveDeviceParentalControl(data, 1);
        } else {
            addorRemoveDeviceParentalControl(data, 0);
        }
    }

}
