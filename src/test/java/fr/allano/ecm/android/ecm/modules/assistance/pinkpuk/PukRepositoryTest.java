package fr.allano.ecm.android.ecm.modules.assistance.pinkpuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.Personnes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The PUK code of the active mobile line of a contract: the person's lines, the line's own resource, then its SIM.
 */
@RunWith(RobolectricTestRunner.class)
public class PukRepositoryTest {

    private void api360(HttpExchange exchange) throws IOException {
        switch (exchange.getRequestURI().getPath()) {
            case "/personnes/42/lignes":
                TestServer.reply(exchange, 200, "{\"items\":["
                        + "{\"type\":\"LIGNE_MOBILE\",\"statut\":\"ACTIVE\",\"_links\":{\"self\":{\"href\":\"/lignes/L9\"},\"contrat\":{\"href\":\"/contrats/C-71\"}}},"
                        + "{\"type\":\"LIGNE_FIXE\",\"statut\":\"ACTIVE\",\"_links\":{\"self\":{\"href\":\"/lignes/L2\"},\"contrat\":{\"href\":\"/contrats/C-7\"}}},"
                        + "{\"type\":\"LIGNE_MOBILE\",\"statut\":\"RESILIEE\",\"_links\":{\"self\":{\"href\":\"/lignes/L0\"},\"contrat\":{\"href\":\"/contrats/C-7\"}}},"
                        + "{\"type\":\"LIGNE_MOBILE\",\"statut\":\"ACTIVE\",\"_links\":{\"self\":{\"href\":\"/lignes/L1\"},\"contrat\":{\"href\":\"/contrats/C-7\"}}}]}");
                break;
            case "/lignes/L1":
                TestServer.reply(exchange, 200, "{\"_links\":{\"self\":{\"href\":\"/lignes/L1\"},\"sims\":{\"href\":\"/sims/S1\"}}}");
                break;
            case "/sims/S1":
                TestServer.reply(exchange, 200, "{\"codePuk1\":\"48213390\"}");
                break;
            case "/lignes/L9":
                TestServer.reply(exchange, 200, "{\"_links\":{\"self\":{\"href\":\"/lignes/L9\"},\"sims\":{\"href\":\"/sims/S9\"}}}");
                break;
            case "/sims/S9":
                TestServer.reply(exchange, 200, "{\"codePuk1\":\"70551248\"}");
                break;
            default:
                TestServer.reply(exchange, 404, "");
        }
    }

    @After
    public void tearDown() {
        Url360.INSTANCE.protocolSSL(true);
    }

    @Test
    public void givesThePukOfTheContractsActiveMobileLine() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestServer.forget(PukRepository.class, "instance");
        Authentification.personnes = new Gson().fromJson("{\"_links\":{\"lignes\":{\"href\":\"/personnes/42/lignes\"}}}", Personnes.class);
        try (TestServer server = new TestServer(this::api360)) {
            server.signInToApi360(app, "");

            PukRepository repository = PukRepository.getINSTANCE(app);
            repository.getLignes("C-7");
            TestServer.await(() -> repository.getSimsMutableLiveData().getValue() != null);

            assertEquals("48213390", repository.getSimsMutableLiveData().getValue().codePuk1);
            assertNull(repository.getErrors().getValue());
        }
    }
}
