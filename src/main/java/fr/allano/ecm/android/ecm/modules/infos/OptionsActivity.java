/*
 * Shows one web page inside the activity's content frame, picked from the launching intent's
 * extras. If the CGU flag is set, the page is the terms page from Path; otherwise it is the
 * extra_url string. onCreate inflates the layout, flattens the action bar and calls setup, which
 * builds a WebViewFragment and swaps it into the frame. If neither extra applies, nothing is added
 * and the frame stays empty. The LoadingAnimationInterface callbacks turn the action bar's
 * progress indicator and custom view on and off.
 */
package fr.allano.ecm.android.ecm.modules.infos;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.LoadingAnimationInterface;
import fr.allano.ecm.android.ecm.modules.utils.ECMEnums;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.Path;
import fr.allano.ecm.android.ecm.modules.utils.webview.WebViewFragment;

public class OptionsActivity extends EcmActionBarActivity implements LoadingAnimationInterface{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecm_options);
        getSupportActionBar().setElevation(0);

        boolean isConnected = getIntent().getBooleanExtra("extra_is_connected", false);

        setup();
    }

    private void setup() {
        Fragment fragment = null;

        // The CGU flag takes priority: extra_url is read only when the flag is absent or false.
        if (getIntent().getBooleanExtra("extra_is_cgu", false)) {
            fragment = WebViewFragment.newInstance(Path.getInstance().getECMCGU().toString(), false, ECMEnums.TabsEnum.NONE);
        }else if(getIntent().getStringExtra("extra_url") != null){
            fragment = WebViewFragment.newInstance(getIntent().getStringExtra("extra_url"), true, ECMEnums.TabsEnum.NONE);
        }

        if (fragment != null) {
            replaceFragment(fragment);
        }
    }

    private void replaceFragment(Fragment fragment) {
        // Replacing rather than adding keeps at most one fragment in contentFrame.
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id.contentFrame, fragment);
        mTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }

    /**
     * Launch the options menu on click on info button
     */
    public void onClickInfo(View v) {
        openOptionsMenu();
    }

    /**
     * Start & stop splash
     */
    public void setSplashVisibility(final boolean state) {
        // Posted to the UI thread so the loading callbacks can be invoked from any thread, since
        // view and action bar changes must run there.
        runOnUiThread(() -> {
            setSupportProgressBarIndeterminateVisibility(state);
            getSupportActionBar().setDisplayShowCustomEnabled(state);
        });
    }

    @Override
    public void startSplash(boolean b) {
        // The boolean argument is not consulted; which callback fires alone decides the
        // visibility.
        setSplashVisibility(true);
    }

    @Override
    public void stopSplash(boolean b) {
            setSplashVisibility(false);
    }

}
