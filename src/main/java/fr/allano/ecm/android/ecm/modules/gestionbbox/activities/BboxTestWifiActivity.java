/*
 * Runs a two-phase Wi-Fi throughput test against the box: a download measurement, then an upload
 * measurement, each drawn on a fresh SpeedView gauge, then a result screen. setStatus drives the
 * flow: it first updates visibility and wording, then starts the work for the new status. Each
 * transfer's completion callback calls setStatus for the next phase, so the order START, DOWLOAD,
 * UPLOAD, FINISHED comes from the callbacks. The running transfer is kept in testTask so onDestroy
 * can cancel it. The start button only begins the test when the view model reports an internet
 * connection.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityBboxTestWifiBinding;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.test.OnFileTransfertListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.wifi.WifiResult;
import fr.allano.ecm.android.ecm.modules.bwifi.task.test.Download;
import fr.allano.ecm.android.ecm.modules.bwifi.task.test.Upload;
import fr.allano.ecm.android.ecm.modules.bwifi.utils.WifiUtils;
import fr.allano.ecm.android.ecm.modules.bwifi.view.OptimizationNetworkActivity;
import fr.allano.ecm.android.ecm.modules.gestionBbox.adapters.DeviceWpsAdapter;
import fr.allano.ecm.android.ecm.modules.gestionBbox.data.BboxViewModel;
import fr.allano.ecm.android.ecm.modules.gestionBbox.dialog.ErrorMesureWifiDialog;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWpsDevice;
import fr.allano.ecm.android.ecm.modules.gestionBbox.requests.Wps;
import fr.allano.ecm.android.ecm.modules.gestionBbox.views.SpeedView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BboxTestWifiActivity extends BboxActivity {

    /**
     * Created once in initUI and handed to the adapter; later updates clear and refill this same
     * list so the adapter keeps seeing it.
     */
    private List<BboxWpsDevice> devices;
    private DeviceWpsAdapter adapter;
private BboxViewModel mViewModel;
    private ActivityBboxTestWifiBinding mBinding;
    /**
     * Holds whichever transfer is running, Download or Upload; each transfer phase replaces it.
     */
    private AsyncTask testTask;

    // Set when a transfer completes with a zero speed
    private Boolean testFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // The view model is scoped to this activity; it is bound into the layout and also observed
        // for connectivity in initUI.
        mViewModel = ViewModelProviders.of(this).get(BboxViewModel.class);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bbox_test_wifi);
        mBinding.setViewModel(mViewModel);
        // Without a lifecycle owner, LiveData expressions in the layout binding would not refresh.
        mBinding.setLifecycleOwner(this);
        initUI();
    }

    @Override
    protected void onDestroy() {
        // Cancelling with interruption keeps a running transfer from calling back into views of a
        // destroyed activity.
        if (testTask != null) {
            testTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Stays false until the connectivity LiveData emits, so a tap on the start button before the
     * first value shows the error dialog.
     */
    private boolean isConnectedToBboxWithInternet = false;
    public void initUI() {

        // The translucent status and navigation bar flags are only applied on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        // Wps device list
        mBinding.recyclerDeviceList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerDeviceList.setHasFixedSize(true);
        mBinding.recyclerDeviceList.setNestedScrollingEnabled(false);
        mBinding.recyclerDeviceList.addItemDecoration(new DividerItemDecoration(EcmApplication.getContext(), DividerItemDecoration.VERTICAL));
        // The adapter keeps this reference, which is why the WPS lookup refills it in place rather
        // than replacing it.
        devices = new ArrayList<BboxWpsDevice>();
        adapter = new DeviceWpsAdapter(this, devices);
        mBinding.recyclerDeviceList.setAdapter(adapter);

        mBinding.imgClose.setBackgroundResource(R.drawable.ic_back);
        mBinding.imgClose.setOnClickListener(view -> this.finish());
        mBinding.btnLancer.setOnClickListener(view -> {
            if(this.isConnectedToBboxWithInternet){
                setStatus(Status.DOWLOAD);  // start the test
            }else{
                // show error dialog
                showErrorMessage( "dialog_bbox_btn_reglage","dialog_bbox_header", "dialog_bbox_body");
            }

        });
        // The START screen is shown before connectivity is observed; the observer only updates the
        // flag and never changes the screen.
        setStatus(Status.START);
        // A null emission is stored as false, so an unknown connection state blocks the test like
        // a missing one.
        mViewModel.isConnectedToInternet().observe(this, connected ->  this.isConnectedToBboxWithInternet = connected != null ? connected : false );
    }


    // Change the status
    private void setStatus(Status status){
        // Order matters: the UPLOAD and DOWLOAD cases of setWordingAndVisibilty call
        // removeAllViews on speedLayout, and setAction then adds the new gauge; reversing the
        // calls would remove the gauge that was just added.
        setWordingAndVisibilty(status);
        setAction(status);
    }


    // Change the visibility of components following the the status
    public void setWordingAndVisibilty(final Status status){
        // FAILED has no case here, so it leaves every view as it was.
        switch (status){
            case START:
                mBinding.blockStart.setVisibility(View.VISIBLE);
                mBinding.blockOnGoing.setVisibility(View.GONE);
                mBinding.blockFinish.setVisibility(View.GONE);
                mBinding.statusDebitDown.setVisibility(View.INVISIBLE);
                mBinding.statusDebitUp.setVisibility(View.INVISIBLE);
                mBinding.contentDebitUp.setVisibility(View.INVISIBLE);
                mBinding.contentDebitDown.setVisibility(View.INVISIBLE);
                mBinding.layoutDevices.setVisibility(View.GONE);

                // Wording
                mBinding.btnLancer.setText(WordingSearch.getInstance().getWordingValue("btn_lancer_test_wifi_bbox"));
                mBinding.tvReseau.setText(WordingSearch.getInstance().getWordingValue("header_info_block_test_wifi_bbox"));
                mBinding.titleDebitDown.setText(WordingSearch.getInstance().getWordingValue("title_debit_down_test_wifi_bbox"));
                mBinding.titleDebitUp.setText(WordingSearch.getInstance().getWordingValue("title_debit_up_test_wifi_bbox"));
                break;
            case UPLOAD:
                mBinding.blockStart.setVisibility(View.GONE);
                mBinding.blockOnGoing.setVisibility(View.VISIBLE);
                mBinding.blockFinish.setVisibility(View.GONE);
                mBinding.layoutDevices.setVisibility(View.GONE);
                // Removes the download gauge before setAction adds the upload gauge.
                mBinding.speedLayout.removeAllViews();

                // Wording
                mBinding.nameCurrentDebit.setText(WordingSearch.getInstance().getWordingValue("name_debit_up_test_wifi_bbox"));
                mBinding.messageCurrentDebit.setText(WordingSearch.getInstance().getWordingValue("message_debit_up_test_wifi_bbox"));
                break;
            case DOWLOAD:
                mBinding.blockStart.setVisibility(View.GONE);
                mBinding.blockOnGoing.setVisibility(View.VISIBLE);
                mBinding.blockFinish.setVisibility(View.GONE);
                mBinding.speedLayout.removeAllViews();
                // Hiding both result values resets the screen when a new run is started from the
                // finished screen.
                mBinding.contentDebitUp.setVisibility(View.INVISIBLE);
                mBinding.contentDebitDown.setVisibility(View.INVISIBLE);
                mBinding.statusDebitDown.setVisibility(View.VISIBLE);
                mBinding.statusDebitUp.setVisibility(View.VISIBLE);
                mBinding.layoutDevices.setVisibility(View.GONE);

                //Wording
                mBinding.statusDebitDown.setText(WordingSearch.getInstance().getWordingValue("status_debit_test_wifi_bbox"));
                mBinding.statusDebitUp.setText(WordingSearch.getInstance().getWordingValue("status_debit_test_wifi_bbox"));
                mBinding.nameCurrentDebit.setText(WordingSearch.getInstance().getWordingValue("name_debit_down_test_wifi_bbox"));
                mBinding.messageCurrentDebit.setText(WordingSearch.getInstance().getWordingValue("message_debit_down_test_wifi_bbox"));
                break;
            case FINISHED:
                // The download and upload result values set by the completion callbacks stay as
                // they are, so both remain shown on the finished screen.
                mBinding.blockFinish.setVisibility(View.VISIBLE);
                mBinding.blockStart.setVisibility(View.GONE);
                mBinding.blockOnGoing.setVisibility(View.GONE);
                mBinding.layoutDevices.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each transfer phase adds a gauge sized to the SpeedView's own dimensions and runs its task
     * on the thread pool executor, so it does not wait behind tasks on AsyncTask's default serial
     * executor.
     */
    public void setAction(final Status status) {
        switch (status) {
            case DOWLOAD:
                final SpeedView speedViewDown = new SpeedView(this);
                speedViewDown.setLayoutParams(new FrameLayout.LayoutParams(speedViewDown.getViewWidth(), speedViewDown.getViewHeight()));
                mBinding.speedLayout.addView(speedViewDown);
                testTask = new Download(this, new OnFileTransfertListener() {
                    @Override
                    public void onStart(int maxSpeed) {
                        // Only the start of the gauge is posted through runOnUiThread; the
                        // progress and completion handlers update views directly.
                        runOnUiThread(() -> speedViewDown.start(maxSpeed));

                    }

                    @Override
                    public void onProgress(float speed) {
                        speedViewDown.setFlow(speed);
                        // Locale.FRANCE gives a comma decimal separator with two digits, so a
                        // speed of 12.5 is shown as "12,50".
                        mBinding.currentDebit.setText(String.format(Locale.FRANCE, "%.2f", speed));
                        mBinding.statusCurrentDebit.setText(WordingSearch.getInstance().getWordingValue("unite_test_wifi_bbox"));
                    }

                    @Override
                    public void onComplete(float speed) {

                        // A final speed of exactly zero counts as a failed measurement.
                        testFailed = speed == 0;

                        speedViewDown.finish();
                        if (testFailed) {
                            // On failure the screen stays in the download phase, an error dialog
                            // is shown, and the flag is cleared for the next attempt; the upload
                            // phase is never started.
                            testTask.cancel(true);
                            showErrorMessage( "dialog_bbox_btn_reglage","dialog_bbox_header");
                            testFailed = false;
                        } else {
                            mBinding.contentDebitDown.setText(String.format(Locale.FRANCE, "%.2f", speed));
                            mBinding.contentDebitDown.setVisibility(View.VISIBLE);
                            mBinding.statusDebitDown.setText(WordingSearch.getInstance().getWordingValue("unite_test_wifi_bbox"));
                            // A successful download is what starts the upload phase.
                            setStatus(Status.UPLOAD);
                        }
                    }
                });
                testTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case UPLOAD:
                final SpeedView speedViewUp = new SpeedView(this);
                speedViewUp.setLayoutParams(new FrameLayout.LayoutParams(speedViewUp.getViewWidth(), speedViewUp.getViewHeight()));
                mBinding.speedLayout.addView(speedViewUp);
                testTask = new Upload(this, new OnFileTransfertListener() {
                    @Override
                    public void onStart(int maxSpeed) {
                        runOnUiThread(() -> speedViewUp.start(maxSpeed));

                    }

                    @Override
                    public void onProgress(float speed) {
                        speedViewUp.setFlow(speed);
                        mBinding.currentDebit.setText(String.format(Locale.FRANCE, "%.2f", speed));
                        mBinding.statusCurrentDebit.setText(WordingSearch.getInstance().getWordingValue("unite_test_wifi_bbox"));
                    }

                    @Override
                    public void onComplete(float speed) {
                        testFailed = speed == 0;
                        speedViewUp.finish();
                        // A zero upload speed cancels only when the millisecond clock reading is
                        // also below 8000; otherwise the speed, even zero, is displayed and
                        // FINISHED is reached.
                        if ((testFailed) && ((System.currentTimeMillis() < 8000))) {
                            testTask.cancel(true);
                            testFailed = false;
                        } else {

                            mBinding.contentDebitUp.setText(String.format(Locale.FRANCE, "%.2f", speed));
                            mBinding.contentDebitUp.setVisibility(View.VISIBLE);
                            mBinding.statusDebitUp.setText(WordingSearch.getInstance().getWordingValue("unite_test_wifi_bbox"));
                            setStatus(Status.FINISHED);
                        }
                    }
                });
                testTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case FINISHED:
            // The end message depends on the current Wi-Fi average level: exactly 100 gives the
            // congratulation text and a relaunch button, while a null result or any other level
            // gives the optimize prompt.
            WifiResult currentWifi = WifiUtils.getCurrentWifi(this);
            if ((currentWifi != null ) && (currentWifi.getAverageLevel() == 100)) {

                mBinding.btnAction.setText(WordingSearch.getInstance().getWordingValue("btn_relancer_test_wifi_bbox"));
                mBinding.tvMessageEnd.setVisibility(View.VISIBLE);
                mBinding.tvTitleEnd.setText(WordingSearch.getInstance().getWordingValue("title_end_felecitation_test_wifi_bbox"));
                mBinding.tvMessageEnd.setText(WordingSearch.getInstance().getWordingValue("message_end_felecitation_test_wifi_bbox"));
                // Relaunching re-enters DOWLOAD, which resets the result views and starts a new
                // download.
                mBinding.btnAction.setOnClickListener(view-> setStatus(Status.DOWLOAD));
            }else {
                startoptimize();
            }

                // Searching the wps devices connected to the bbox
                Wps.getInstance(this).getDevices(list -> {
                    if (list != null) {
                        // Only devices for which filter returns true are kept, and
                        // notifyDataSetChanged redraws the whole list after the in-place refill.
                        devices.clear();
                        devices.addAll(filter(list));
                        adapter.notifyDataSetChanged();
                    }

                });

                break;
            default:
                break;
        }
    }



    // btn optimize
    public void startoptimize(){

        // Turns the end-screen button into a link to OptimizationNetworkActivity and hides the end
        // message, which the congratulation branch shows.
        mBinding.btnAction.setText(WordingSearch.getInstance().getWordingValue("btn_optimize_test_wifi_bbox"));
        mBinding.tvTitleEnd.setText(WordingSearch.getInstance().getWordingValue("title_end_optimize_test_wifi_bbox"));
        mBinding.tvMessageEnd.setVisibility(View.GONE);
        mBinding.btnAction.setOnClickListener(view->{
            Intent intent = new Intent(this, OptimizationNetworkActivity.class);
            startActivity(intent);
        });
    }


    /**
     * Steps move forward only through setStatus calls from the button handlers and transfer
     * callbacks; FAILED has no case in either switch.
     */
    public enum Status {
        START, UPLOAD, DOWLOAD, FINISHED, FAILED
    }


    /**
     * Builds a new list and leaves the input unchanged; an empty input, or one with no active
     * devices, gives an empty result.
     */
    private List<BboxWpsDevice> filter(List<BboxWpsDevice> devices) {
        List<BboxWpsDevice> result = new ArrayList<>();
        for (BboxWpsDevice device : devices) {
            if(device.isActive()){
                result.add(device);
            }

        }
        return result;
    }



    /**
     * Both arguments are wording keys; the button label is upper-cased, and the dialog's settings
     * button both dismisses the dialog and closes this activity.
     */
    private void showErrorMessage(String textbtn, String message){

        final ErrorMesureWifiDialog dialog = ErrorMesureWifiDialog.infoDialog(WordingSearch.getInstance().getWordingValue(textbtn).toUpperCase(),
                WordingSearch.getInstance().getWordingValue(message));

        ErrorMesureWifiDialog.setClickListenerbtnReglage(v -> {
            dialog.dismiss();
            finish();

        });

        // A cancelable dialog can be dismissed with Back without running the button listener, so
        // the activity stays open.
        dialog.setCancelable(true);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, and executePendingTransactions makes it show at once instead of on a later frame.
        getSupportFragmentManager().beginTransaction().add(dialog, "NotBboxError").commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

}
