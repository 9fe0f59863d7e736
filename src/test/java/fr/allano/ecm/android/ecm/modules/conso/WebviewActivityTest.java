package fr.allano.ecm.android.ecm.modules.conso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-app web page, opened by a web deep link (btecmwvs:// is the https page): the page loads the link's
 * address in its web view.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void webDeepLinkLoadsItsPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        WordingManager.getInstance(app).save("{\"label\":[],\"destinations\":[],\"url\":[],\"flag\":[]}");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkUtilsKt.manageDeepLinks("btecmwvs://pages.example.test/offres", host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());

        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, opened).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://pages.example.test/offres"));
    }

    /** Enter typed in the page (its form fields) stays in the page: no other screen opens. */
    @Test
    public void enterInThePageStaysInIt() {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        Intent intent = WebviewActivity.getIntentWebViewActivity(app, "https://pages.example.test/formulaire", "Formulaire");
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        page.findViewById(R.id.webview).requestFocus();
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
