/*
 * Drives a screen for pairing devices with the box over WPS. On creation it builds the views, asks
 * Wps to activate and to list devices, and the launch and relaunch buttons ask Wps to start a
 * detection. Results come back as BboxEventData events, which this activity receives only between
 * onStart and onStop, and onEvent dispatches them by key. State events drive setUIState, which
 * toggles the buttons, countdown, progress bar and device section. Device-list events replace the
 * contents of the list shared with DeviceWpsAdapter, keeping only active devices.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionBbox.adapters.DeviceWpsAdapter;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWps;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWpsDevice;
import fr.allano.ecm.android.ecm.modules.gestionBbox.requests.Wps;
import fr.allano.ecm.android.ecm.modules.gestionBbox.utils.BboxEventData;
import fr.allano.ecm.android.ecm.modules.utils.Roboto;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BboxWpsActivity extends AppCompatActivity {

    private RecyclerView recyclerDevice;
    private TextView tempsRestant, actionBarTitle, titleHeader, subtitleHeader, titleContent,
            subtitleContent, titleConnectedDevices, detectionEnCours;
    private Button btnLancer, btnRelancer;
    private LinearLayout layoutDevices;
    private ImageView imgClose;
    /**
     * Same list instance handed to the adapter in initUI; it is cleared and refilled in place,
     * never reassigned, so the adapter sees each update.
     */
    private List<BboxWpsDevice> devices;
    private ProgressBar progressDetection;
    private DeviceWpsAdapter adapter;
    /**
     * Holds the last result of filter and is replaced on each call.
     */
    List<BboxWpsDevice> filtered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_bbox_wps);
        initUI();
        initData();
    }

    @SuppressLint("NewApi")
    public void initUI(){
        // Translucent status and navigation bars are only requested on API 21 and above, and this
        // check is what covers the calls the NewApi suppression allows.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        /**
         * cmdr => page views
         */
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_bbox_information_appairer_wps", "assistance_bbox_information_appairer_wps", false, false);

        /**
         * View init
         */
        imgClose = (ImageView)findViewById(R.id.img_close);
        actionBarTitle = (TextView)findViewById(R.id.txt_title);
        titleHeader = (TextView)findViewById(R.id.title_header);
        subtitleHeader = (TextView)findViewById(R.id.subtitle_header);
        titleContent = (TextView)findViewById(R.id.title_content);
        subtitleContent = (TextView)findViewById(R.id.subtitle_content);
        btnLancer = (Button)findViewById(R.id.btn_lancer);
        btnRelancer = (Button)findViewById(R.id.btn_relancer_detection);
        tempsRestant = (TextView)findViewById(R.id.temps_restant);
        titleConnectedDevices = (TextView)findViewById(R.id.title_connected_device);
        detectionEnCours = (TextView)findViewById(R.id.detection_en_cours);
        progressDetection = (ProgressBar)findViewById(R.id.detection_progress);
        recyclerDevice = (RecyclerView)findViewById(R.id.recycler_device_list);
        layoutDevices = (LinearLayout)findViewById(R.id.layout_devices);

        actionBarTitle.setTypeface(Roboto.getBold());
        titleHeader.setTypeface(Roboto.getBold());
        subtitleHeader.setTypeface(Roboto.getRegularLight());

        // These calls run after the ones just above, so titleHeader ends up light and
        // subtitleHeader ends up bold.
        titleHeader.setTypeface(Roboto.getRegularLight());
        subtitleHeader.setTypeface(Roboto.getBold());
        titleContent.setTypeface(Roboto.getRegularLight());
        titleConnectedDevices.setTypeface(Roboto.getRegularLight());
        subtitleContent.setTypeface(Roboto.getBold());

        actionBarTitle.setText(WordingSearch.getInstance().getWordingValue("title_activity_wps_bbox"));
        titleHeader.setText(WordingSearch.getInstance().getWordingValue("subtitle_header_wps_bbox"));
        subtitleHeader.setText(WordingSearch.getInstance().getWordingValue("title_header_wps_bbox"));
        titleContent.setText(WordingSearch.getInstance().getWordingValue("subtitle_content_wps_bbox"));
        subtitleContent.setText(WordingSearch.getInstance().getWordingValue("title_content_wps_bbox"));
        btnLancer.setText(WordingSearch.getInstance().getWordingValue("btn_lancer_detection_wps_bbox"));
        btnRelancer.setText(WordingSearch.getInstance().getWordingValue("btn_relancer_detection_wps_bbox"));
        titleConnectedDevices.setText(WordingSearch.getInstance().getWordingValue("title_connected_device_wps_bbox"));
        recyclerDevice.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that content changes do not alter its own size, so item updates skip
        // a full relayout of the list view itself.
        recyclerDevice.setHasFixedSize(true);
        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent.
        recyclerDevice.setNestedScrollingEnabled(false);
        recyclerDevice.addItemDecoration(new DividerItemDecoration(EcmApplication.getContext(), DividerItemDecoration.VERTICAL));
        devices = new ArrayList<>();
        // The adapter receives this list by reference; onEvent later mutates it and calls
        // notifyDataSetChanged.
        adapter = new DeviceWpsAdapter(this, devices);
        recyclerDevice.setAdapter(adapter);

        imgClose.setBackgroundResource(R.drawable.ic_back);

        imgClose.setOnClickListener(v -> finish());

        btnLancer.setOnClickListener(v -> {
            /**
             * cmdr => click
             */
            CommanderUtils.getInstance().sendCommanderTag(BboxWpsActivity.this, "tag_click_bbox_information_appairer_wps", "click_bbox_information_appairer_wps", true, false);

            // Starts a WPS detection; the resulting state arrives later through onEvent as a
            // WPS_STATE event.
            Wps.getInstance(BboxWpsActivity.this).post();
        });

        btnRelancer.setOnClickListener(v -> {
            // Relaunch issues the same request as launch but sends no click tag.
            Wps.getInstance(BboxWpsActivity.this).post();
        });
    }

    public void initData(){
        // Activation is requested first because its WPS_ACTIVATED event is what enables the launch
        // button; the device list is fetched right away as well.
        Wps.getInstance(this).activate();
        Wps.getInstance(this).getDevices();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration ties event delivery to the started lifetime, so events posted while the
        // activity is stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BboxEventData event) {
        switch (event.getKey()) {
            case WPS_STATE:
                BboxWps wps = (BboxWps) event.getObject();
                setUIState(wps);
                // Only a Progress state requests the state again; None, Success and Error issue no
                // further state request from here.
                if (wps.state.equals(BboxWps.State.Progress)) {
                    Wps.getInstance(this).get();
                }
                break;
            case WPS_DEVICES:
                // Clearing and refilling the shared list in place keeps the adapter's reference
                // valid; assigning a new list to devices would leave the adapter showing the old
                // one.
                devices.clear();
                // The payload is cast without a check, so a payload of another element type only
                // fails when filter reads its elements.
                List<BboxWpsDevice> toadd = (List<BboxWpsDevice>) event.getObject();
                toadd = filter(toadd);
                devices.addAll(toadd);
                adapter.notifyDataSetChanged();
                break;
            case WPS_ACTIVATED:
                btnLancer.setEnabled(true);
                break;
        }
    }

    /**
     * Returns a new list of only the devices whose isActive is true, in input order. For example,
     * three devices with only the second active yield a one-element list. Empty input gives an
     * empty list, and null input throws NullPointerException in the loop.
     */
    private List<BboxWpsDevice> filter(List<BboxWpsDevice> toadd) {
        filtered = new ArrayList<>();
        for (BboxWpsDevice device : toadd) {
            if (device.isActive())
                filtered.add(device);
        }
        return filtered;
    }

    /**
     * Every listed state sets the visibility of all six status widgets: launch, relaunch,
     * countdown, detection label, progress bar and device section. A null state throws on the
     * switch.
     */
    public void setUIState(BboxWps wps){
        switch (wps.state){
            case None:
                btnLancer.setVisibility(View.VISIBLE);
                btnRelancer.setVisibility(View.GONE);
                tempsRestant.setVisibility(View.GONE);
                detectionEnCours.setVisibility(View.GONE);
                progressDetection.setVisibility(View.GONE);
                layoutDevices.setVisibility(View.GONE);
                break;
            case Success:
                btnLancer.setVisibility(View.GONE);
                btnRelancer.setVisibility(View.VISIBLE);
                tempsRestant.setVisibility(View.GONE);
                detectionEnCours.setVisibility(View.GONE);
                progressDetection.setVisibility(View.GONE);
                layoutDevices.setVisibility(View.VISIBLE);
                // Success refreshes the device list, whose WPS_DEVICES event repopulates the
                // section just made visible.
                Wps.getInstance(this).getDevices();
                /**
                 * cmdr => page views
                 */
                CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_bbox_information_appairer_wps_ok", "assistance_bbox_information_appairer_wps_ok", false, false);
                break;
            case Error:
                btnLancer.setVisibility(View.GONE);
                btnRelancer.setVisibility(View.VISIBLE);
                tempsRestant.setVisibility(View.GONE);
                detectionEnCours.setVisibility(View.VISIBLE);
                progressDetection.setVisibility(View.GONE);
                layoutDevices.setVisibility(View.GONE);
                // Error reuses the detection label to show the expired wording and offers only the
                // relaunch button.
                detectionEnCours.setText(WordingSearch.getInstance().getWordingValue("detection_en_cours_expired_wps_bbox"));
                /**
                 * cmdr => page views
                 */
                CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_bbox_information_appairer_wps_ko", "assistance_bbox_information_appairer_wps_ko", false, false);
                break;
            case Progress:
                btnLancer.setVisibility(View.GONE);
                btnRelancer.setVisibility(View.GONE);
                tempsRestant.setVisibility(View.VISIBLE);
                detectionEnCours.setVisibility(View.VISIBLE);
                progressDetection.setVisibility(View.VISIBLE);
                layoutDevices.setVisibility(View.VISIBLE);
                detectionEnCours.setText(WordingSearch.getInstance().getWordingValue("detection_en_cours_on_going_wps_bbox"));
                String time = WordingSearch.getInstance().getWordingValue("temps_restant_detection_bbox");
                // The wording is used as a format string with wps.timeout as its only argument, so
                // its placeholder must accept that integer or String.format throws
                // IllegalFormatConversionException. For example, a timeout of 60 fills the
                // placeholder with 60 and also sets the bar's progress to 60, measured against the
                // bar's max.
                tempsRestant.setText(String.format(time, wps.timeout));
                progressDetection.setProgress(wps.timeout);
                break;
        }
    }
}
