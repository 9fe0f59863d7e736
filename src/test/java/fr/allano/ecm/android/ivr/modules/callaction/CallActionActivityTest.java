package fr.allano.ecm.android.ivr.modules.callaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ivr.modules.inapp.InAppBrowserActivity;
import fr.allano.ecm.android.ivr.modules.landing.LandingActivity;
import fr.allano.ecm.android.ivr.modules.landing.LandingFragment;
import fr.allano.ecm.android.ivr.modules.sendmsisdn.SendMsisdnActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The visual phone menu's entries: an entry of the mobile's menu lists its calls to action; its web site opens in
 * the in-app browser and its voice server asks for the line's number before the call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallActionActivityTest {

    @Test
    public void menuEntryOpensItsWebSiteAndItsVoiceServer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        // The calls to action's types are read from the bundled configuration.
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(WordingSearch.class, "INSTANCE");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // On Wi-Fi (the browser's user agent names the network's type, which Robolectric's default network lacks).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class,
                new Intent(app, LandingActivity.class).putExtra("extra_is_ivr", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ((ViewGroup) landing.findViewById(R.id.landingPopup)).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LandingFragment menu = (LandingFragment) landing.getSupportFragmentManager().findFragmentById(R.id.landingCallActionFragment);
        // "Changer de forfait" (the list's header comes first).
        ListView entries = menu.getListView();
        entries.performItemClick(null, 2, 2);
        Intent opened = shadowOf(landing).getNextStartedActivity();
        assertEquals(CallActionActivity.class.getName(), opened.getComponent().getClassName());

        CallActionActivity actions = Robolectric.buildActivity(CallActionActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CallActionFragment list = (CallActionFragment) actions.getSupportFragmentManager().findFragmentById(R.id.mCallActionContainer);
        ListView cells = list.getListView();
        assertEquals(2, list.getListAdapter().getCount());

        list.getListAdapter().getView(0, null, cells).performClick();
        Intent site = shadowOf(actions).getNextStartedActivity();
        assertEquals(InAppBrowserActivity.class.getName(), site.getComponent().getClassName());
        Robolectric.buildActivity(InAppBrowserActivity.class, site).setup();

        list.getListAdapter().getView(1, null, cells).performClick();
        Intent voice = shadowOf(actions).getNextStartedActivity();
        assertEquals(SendMsisdnActivity_.class.getName(), voice.getComponent().getClassName());
        assertTrue(voice.getBooleanExtra("VOCAL", false));
        Robolectric.buildActivity(SendMsisdnActivity_.class, voice).setup();
    }
}
