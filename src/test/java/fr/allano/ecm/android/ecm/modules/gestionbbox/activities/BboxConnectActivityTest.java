package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;

import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.WifiCredential;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Joining the box's Wi-Fi from its label, opened by the app's deep link: the scan of the label gives the network's
 * name and key, which the phone is asked to join.
 */
@RunWith(RobolectricTestRunner.class)
public class BboxConnectActivityTest {

    @Test
    public void scannedLabelsNetworkIsSuggestedToThePhone() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        WordingManager.getInstance(app).save("{\"label\":[],\"destinations\":[],\"url\":[],\"flag\":[]}");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkUtilsKt.manageDeepLinks("btecm://SCANCODEWIFI", host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(BboxConnectActivity.class.getName(), opened.getComponent().getClassName());
        BboxConnectActivity connect = Robolectric.buildActivity(BboxConnectActivity.class, opened).setup().get();

        connect.findViewById(R.id.scanner).performClick();
        Intent scan = shadowOf(connect).getNextStartedActivityForResult().intent;
        assertEquals(BboxScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(connect).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("WIFI_CONF", new WifiCredential("Bbox-1A2B3C", "k3yOfTheLabel")));

        List<WifiNetworkSuggestion> suggested = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getNetworkSuggestions();
        assertEquals(1, suggested.size());
        assertEquals("Bbox-1A2B3C", suggested.get(0).getSsid());
    }
}
