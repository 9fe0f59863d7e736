/*
 * Base screen for the wifi module that sets up a back-arrow action bar and reacts to wifi state
 * changes published by the application. It observes the application's wifi state only between
 * onResume and onPause, and onPause also cancels any pending refreshThread. A disconnect while
 * wifi stays enabled closes the screen. A new connection starts two chained background checks that
 * end in either vrifyPasswordInitialize or a provider lookup. Subclasses must call super.onCreate
 * so that mApplication is set before onResume uses it.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.view;

import android.app.Activity;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceBboxActivity;
import fr.allano.ecm.android.ecm.modules.bwifi.data.User;
import fr.allano.ecm.android.ecm.modules.bwifi.data.WifiStateObject;
import fr.allano.ecm.android.ecm.modules.bwifi.task.GetProviderTask;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.ecm.modules.bwifi.utils.WifiUtils;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.Observable;
import java.util.Observer;

public class BaseActivity extends EcmActionBarActivity implements Observer {

    /**
     * Subclasses may post refreshThread on this handler; onPause removes it so that no refresh
     * runs while paused.
     */
    protected final Handler refreshhandler = new Handler();
    protected Runnable refreshThread;

    /**
     * Set to this in onResume and not cleared in this class.
     */
    private Activity mCurrentActivity = null;
    private EcmApplication mApplication;



    /**
     * Returns true so the options menu is shown, though no items are inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);

            actionBar.setElevation(0);
            actionBar.setTitle(R.string.wifi_title);
        }

        mApplication = EcmApplication.from(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        mCurrentActivity = this;

        mApplication.getWifiState().addObserver(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        mApplication.getWifiState().deleteObserver(this);

        if (refreshThread != null)
            refreshhandler.removeCallbacks(refreshThread);

    }

    protected void isBBoxNetwork() {

        EcmLog.i("DEBUG","isBBoxNetwork");

        // récupérer l'info du ssid
        User.setCurrentSSid(WifiUtils.getCurrentSSID(this));

        BaseActivity activity = this;

        // Stores the SSID first, then runs BboxNetworkTask and passes its answer on to the API
        // check.
        WifiUtils.isBBoxNetwork(this, isBboxNetwork -> {


            EcmLog.i("DEBUG","isBBoxNetwork onResult : " + String.valueOf(isBboxNetwork));

            activity.isBBoxNetworkApi(isBboxNetwork);


        });


    }

    /**
     * isBboxNetwork is only logged, and the API check's result alone decides the next step. A null
     * result counts as false through Boolean.TRUE.equals and leads to GetProvider.
     */
    private void isBBoxNetworkApi(Boolean isBboxNetwork) {

        EcmLog.i("DEBUG","isBBoxNetworkApi :: isBboxNetwork : "+isBboxNetwork);

        BaseActivity activity = this;
        WifiUtils.isBBoxNetworkApi(this, onResult -> {


            EcmLog.i("DEBUG","isBBoxNetworkApi onResult : " + String.valueOf(onResult));

            if (Boolean.TRUE.equals(onResult)) {

                activity.vrifyPasswordInitialize();

            }else {

                activity.GetProvider();

            }


        });

    }



    private void vrifyPasswordInitialize() {

        EcmLog.i("DEBUG","vrifyPasswordInitialize");

    }
    private void GetProvider() {

        EcmLog.i("DEBUG","GetProvider");


        GetProviderTask task = new GetProviderTask(provider -> {
        });
        task.execute();

    }



    @Override
    public void update(Observable o, Object arg) {

        // arg is cast without a check, so the observable must publish WifiStateObject values with
        // a non-null action and info.
        WifiStateObject event = (WifiStateObject) arg;

        if(event.action.equals("android.net.wifi.STATE_CHANGE")) {

            if (event.info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                if (WifiUtils.isWifiEnabled(this)) {
                    // mCurrentActivity is this instance, so on a disconnect this check keeps
                    // NewAssistanceBboxActivity screens open.
                    if (mCurrentActivity != null && !(mCurrentActivity instanceof NewAssistanceBboxActivity)) {
                        finish();
                    }
                }
            } else if (event.info.getState().equals(NetworkInfo.State.CONNECTED)) {

                // Confirms through WifiManager that a network id is assigned before starting the
                // box checks.
                if (WifiUtils.isWifiConnected(this)) {
                    isBBoxNetwork();
                }

            }

        }



    }

}
