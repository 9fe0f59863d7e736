package fr.allano.ecm.android.ecm.modules.utils.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The banners' web view: a link of the banner opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewReviveTest {

    /** A link to a page off the operator's domain opens as it is, its session ticket placeholder left unfilled. */
    @Test
    public void aLinkOffTheOperatorsDomainOpensWithoutTheTicket() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        WordingManager.getInstance(app).save("{\"label\":[],\"destinations\":[],\"flag\":[],"
                + "\"url\":[{\"name\":\"domain_bouygues_telecom\",\"value\":\"localhost\",\"base\":\"FULL\"}]}");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewRevive banner = new WebviewRevive(host, null);
        shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "btecmwvs://partenaire.example/offre?ticket=:tgtId");

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://partenaire.example/offre?ticket=:tgtId", opened.getStringExtra("urlToLoad"));
    }
}
