package fr.allano.a360dataloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The remote configuration: the bundled copy first, then the download from the configuration host. */
@RunWith(RobolectricTestRunner.class)
public class WordingSyncTest {

    private static final String DOCUMENT = "{\"label\":[{\"name\":\"hello\",\"value\":\"Bonjour\"}],\"destinations\":[],"
            + "\"url\":[{\"name\":\"url_conso\",\"value\":\"conso/%s\",\"base\":\"ACO\"},"
            + "{\"name\":\"url_aco_base_prod\",\"value\":\"aco.test/\",\"base\":\"FULL\"},"
            + "{\"name\":\"url_smartfix_base_prod\",\"value\":\"https://smartfix.test/\",\"base\":\"FULL\"}]}";

    private final List<String> modifiedSince = new ArrayList<>();
    private int status = 200;
    private String result;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
    }

    @After
    public void tearDown() {
        System.clearProperty("ecm.server");
    }

    private void synchronize() throws InterruptedException {
        result = null;
        WordingManager.getInstance(ApplicationProvider.getApplicationContext()).synchronize(r -> result = r);
        TestServer.await(() -> result != null);
        assertEquals("FINISH", result);
    }

    @Test
    public void downloadsTheConfigurationThenKeepsItWhenUnchangedOrUnreachable() throws Exception {
        // Before any download, the bundled wording.json gives the URLs.
        assertEquals("https://localhost:8443/versionning", Wording.getUrl("url_versionning_prod", null));

        try (TestServer server = new TestServer(exchange -> {
            modifiedSince.add(exchange.getRequestHeaders().getFirst("If-Modified-Since"));
            if (!exchange.getRequestURI().getPath().matches("/parameters/android/[^/]+/wording.json")) {
                TestServer.reply(exchange, 404, "");
            } else {
                TestServer.reply(exchange, status, status == 200 ? DOCUMENT : "");
            }
        })) {
            System.setProperty("ecm.server", "http://" + server.address());

            synchronize();
            assertEquals("Bonjour", Wording.getString("hello"));
            Url360Utils.INSTANCE.setWebEnveronnement(null);
            assertEquals("https://aco.test/conso/42", Url360Utils.INSTANCE.buildUrl("url_conso", "42"));
            assertEquals("Mon, 4 Jan 2010 00:00:00 +00:00", modifiedSince.get(0));

            // The second request asks since the first download: 304 keeps the configuration.
            status = 304;
            synchronize();
            assertNotEquals(modifiedSince.get(0), modifiedSince.get(1));
            assertEquals("Bonjour", Wording.getString("hello"));

            // A server error keeps it too.
            status = 500;
            synchronize();
            assertEquals("Bonjour", Wording.getString("hello"));
        }
    }
}
