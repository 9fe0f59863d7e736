package fr.allano.ecm.android.ecm.modules.newlogin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.FirstActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** A first launch: the splash loads the remote configuration, or keeps the bundled one, and opens the tutorial. */
@RunWith(RobolectricTestRunner.class)
public class SplashRouteTest {

    private String previousServer;

    @Before
    public void setUp() throws ReflectiveOperationException {
        previousServer = System.getProperty("ecm.server");
        OperatorStandIn.appStart();
    }

    @After
    public void tearDown() {
        if (previousServer == null) System.clearProperty("ecm.server");
        else System.setProperty("ecm.server", previousServer);
    }

    /** Launches the app with the configuration host answering the given status, and checks the route. */
    private void firstLaunch(int status) throws Exception {
        String served = Files.readString(Path.of("../src/main/assets/wording.json"), StandardCharsets.UTF_8)
                .replace("\"Se connecter\"", "\"Connexion\"");
        try (TestServer server = new TestServer(exchange -> TestServer.reply(exchange, status, status == 200 ? served : ""))) {
            System.setProperty("ecm.server", "http://" + server.address());
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(ApplicationProvider.getApplicationContext(), EcmSplashActivity.class);
            Intent next = OperatorStandIn.next(OperatorStandIn.open(launcher), 20);
            assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void firstLaunchLoadsTheConfigurationThenOpensTheTutorial() throws Exception {
        firstLaunch(200);
        assertEquals("Connexion", Wording.getString("first_connection_label_connect"));
    }

    @Test
    public void aFailedDownloadKeepsTheBundledConfiguration() throws Exception {
        firstLaunch(500);
        assertEquals("Se connecter", Wording.getString("first_connection_label_connect"));
    }
}
