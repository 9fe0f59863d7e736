package fr.allano.ecm.android.ivr.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ivr.modules.landing.LandingActivity;
import fr.allano.ecm.android.ivr.modules.landing.LandingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The visual phone menu: a call to the short number (as dialled, with spaces) is held back and the menu opens in
 * its place, listing the menu's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class CallListenerTest {

    @Test
    public void callToTheShortNumberOpensTheVisualMenu() {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        ShadowMediaPlayer.setMediaInfoProvider(DataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "10 64");
        app.sendOrderedBroadcast(call, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("extra_is_ivr", false));

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu first asks which line the call is about: the mobile.
        ViewGroup choice = (ViewGroup) ((ViewGroup) landing.findViewById(R.id.landingPopup)).getChildAt(0);
        choice.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LandingFragment menu = (LandingFragment) landing.getSupportFragmentManager().findFragmentById(R.id.landingCallActionFragment);
        assertTrue(menu.getListAdapter().getCount() > 0);
    }
}
