/*
 * Hosts a preference screen inside the app's action-bar activity by driving the framework
 * PreferenceManager through reflection on its non-public constructor and methods. onCreate builds
 * the manager, inflates R.xml.preferences into it and asks for the screen to be bound to the list.
 * Stop, destroy and activity-result callbacks are forwarded to the manager. Every reflective call
 * catches its failure, reports it and carries on, so a failure leaves the screen empty or unbound
 * instead of crashing. Binding goes through a Handler message, so repeated requests collapse into
 * one.
 */
package fr.allano.ecm.android.ecm.modules.utils.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.LoadingAnimationInterface;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 *
 * @class PreferenceActivity
 * @description implémentation de PreferenceActivity sur EcmActionBarActivity, qui pilote PreferenceManager par réflexion.
 */
public class PreferenceActivity extends EcmActionBarActivity implements LoadingAnimationInterface {

    private static final String DEBUG_TAG = "PreferenceActivity";

    /**
     * It is null if reflective construction fails, and every later invoke on it then fails inside
     * its own catch.
     */
    private PreferenceManager mPreferenceManager;

    private int xmlId;
    private ListView lv;

    /**
     * Created while the activity is built on the main thread, so binding runs there. Message 0 is
     * the only request it handles.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                bindPreferences();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager must exist before addPreferencesFromResource, which invokes methods on it.
        mPreferenceManager = onCreatePreferenceManager();
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        setContentView(R.layout.preference_list_content);
        // The list must be assigned before binding, because bindPreferences skips a null list.
        lv = (ListView) this.findViewById(R.id.list_preference);
        lv.setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
        addPreferencesFromResource(R.xml.preferences);
        // addPreferencesFromResource has usually queued a bind already, and the hasMessages guard
        // stops this call from queuing a second one.
        postBindPreferences();
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // The manager's stop hook is private, so it is looked up and opened on each call.
            Method m = PreferenceManager.class.getDeclaredMethod("dispatchActivityStop");
            m.setAccessible(true);
            m.invoke(mPreferenceManager);
        } catch(Exception ex) {
            CommunUtils.handleException(ex);
            ExceptionManager.manage(ex, "PreferenceFragment", "bug");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the list makes a bind message still queued after destruction do nothing.
        lv=null;
        try {
            Method m = PreferenceManager.class.getDeclaredMethod("dispatchActivityDestroy");
            m.setAccessible(true);
            m.invoke(mPreferenceManager);
        } catch(Exception ex) {
            CommunUtils.handleException(ex);
            ExceptionManager.manage(ex, "PreferenceFragment", "bug");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("xml", xmlId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Method m = PreferenceManager.class.getDeclaredMethod("dispatchActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            // Forwarding results lets preferences that started an activity for a result receive
            // it.
            m.invoke(mPreferenceManager, requestCode, resultCode, data);
        } catch(Exception ex) {
            CommunUtils.handleException(ex);
            ExceptionManager.manage(ex, "PreferenceFragment", "bug");
        }
    }

    private void postBindPreferences() {
        // At most one bind message is pending at a time, so several requests made before the queue
        // runs cause a single bind.
        if (mHandler.hasMessages(0)) return;
        mHandler.obtainMessage(0).sendToTarget();
    }

    private void bindPreferences() {
        final PreferenceScreen preferenceScreen = getPreferenceScreen();
        if (preferenceScreen != null) {
            final ListView listView = this.lv;
            if (listView != null) {
                // bind attaches the screen's entries to the list view.
                preferenceScreen.bind(listView);
            }
        }
    }

    private PreferenceManager onCreatePreferenceManager() {

        try {
            Constructor<PreferenceManager> c = PreferenceManager.class.getDeclaredConstructor(Activity.class, Integer.TYPE);
            c.setAccessible(true);
            return c.newInstance(this, 100);
        } catch(Exception ex) {
            CommunUtils.handleException(ex);
            ExceptionManager.manage(ex, "PreferenceFragment", "bug");
            return null;
        }
    }

    public PreferenceScreen getPreferenceScreen() {
        try {
            Method m = PreferenceManager.class.getDeclaredMethod("getPreferenceScreen");
            m.setAccessible(true);
            return (PreferenceScreen) m.invoke(mPreferenceManager);
        } catch(Exception ex) {
            CommunUtils.handleException(ex);
            ExceptionManager.manage(ex, "PreferenceFragment", "bug");
        }
        return null;
    }

    public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
        try {
            Method m = PreferenceManager.class.getDeclaredMethod("setPreferences", PreferenceScreen.class);
            m.setAccessible(true);
            // The list is rebound only when the manager reports true and a non-null screen was
            // given.
            final boolean result = (Boolean) m.invoke(mPreferenceManager, preferenceScreen);
            if (result && (preferenceScreen != null)) {
                postBindPreferences();
            }
        } catch(Exception ex) {
            CommunUtils.handleException(ex);
            ExceptionManager.manage(ex, "PreferenceFragment", "bug");
        }
    }

    public void addPreferencesFromResource(int preferencesResId) {
        try {
            Method m = PreferenceManager.class.getDeclaredMethod("inflateFromResource", Context.class, int.class, PreferenceScreen.class);
            m.setAccessible(true);
            // The current screen is passed as the root, so a first call (with no screen yet)
            // creates one, and later calls add to the existing screen.
            final PreferenceScreen prefScreen = (PreferenceScreen) m.invoke(mPreferenceManager, this, preferencesResId, getPreferenceScreen());
            setPreferenceScreen(prefScreen);
        } catch(Exception ex) {
            CommunUtils.handleException(ex);
            ExceptionManager.manage(ex, "PreferenceFragment", "bug");
        }
    }

    @Override
    public void startSplash(boolean isResume) {
        setSplashVisibility(true);

    }

    @Override
    public void stopSplash(boolean isResume) {
        setSplashVisibility(false);
    }


    public void setSplashVisibility(final boolean visibility){
        // Posting to the UI thread lets startSplash and stopSplash be called from any thread.
        runOnUiThread(() -> {
            setSupportProgressBarIndeterminateVisibility(visibility);
            getSupportActionBar().setDisplayShowCustomEnabled(visibility);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items added shows an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            // The action bar's up arrow closes this screen.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
