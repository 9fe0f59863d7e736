package fr.allano.a360dataloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.amazon.utils.AwsPersitanceHelper;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * After the login Lambda, the account is read from the API 360: the person, its lines and its contracts, with the
 * access token, from the API base that the configuration names.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDataTest {

    private static final String PAYLOAD = "{\"ACCESS_TOKEN\":\"tok-1\",\"CAS_USER_INFO\":{\"id_personne\":\"42\",\"login\":\"jean\"}}";

    private String lineStatus = "ACTIVE";
    private Object outcome;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        Url360.INSTANCE.banc(app);
        Url360.INSTANCE.protocolSSL(false);
        RequeteurApi360.clearCache();

        PayLoad payLoad = new Gson().fromJson(PAYLOAD, PayLoad.class);
        AwsPersitanceHelper.setPayLoad(payLoad);
        Authentification.token = new AuthentificationAsync.OAuth2Token();
        Authentification.token.accessToken = payLoad.getAccessToken();
        Authentification.personnes = null;
        Authentification.contratsList = new ContratsList();
    }

    @After
    public void tearDown() {
        Url360.INSTANCE.protocolSSL(true);
    }

    private void api360(HttpExchange exchange) throws IOException {
        if (!"Bearer tok-1".equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            TestServer.reply(exchange, 401, "");
            return;
        }
        switch (exchange.getRequestURI().getPath()) {
            case "/personnes/42":
                TestServer.reply(exchange, 200, "{\"id\":\"42\",\"nom\":\"Martin\",\"_links\":{"
                        + "\"lignes\":{\"href\":\"/personnes/42/lignes\"},\"contratsSignes\":{\"href\":\"/personnes/42/contrats-signes\"}}}");
                break;
            case "/personnes/42/lignes":
                TestServer.reply(exchange, 200, "{\"items\":[{\"statut\":\"" + lineStatus + "\"}]}");
                break;
            case "/personnes/42/contrats-signes":
                TestServer.reply(exchange, 200, "{\"items\":[{\"id\":\"c-1\"}]}");
                break;
            default:
                TestServer.reply(exchange, 404, "");
        }
    }

    private void login() throws Exception {
        try (TestServer server = new TestServer(this::api360)) {
            WordingManager.getInstance(ApplicationProvider.getApplicationContext()).save("{\"label\":[],\"destinations\":[],"
                    + "\"url\":[{\"name\":\"url_api_360_base\",\"value\":\"" + server.address() + "\",\"base\":\"FULL\"}]}");
            Authentification.getAccessToken(ApplicationProvider.getApplicationContext(), "ua", new AuthentificationInterface() {
                @Override
                public void authenticated(AuthentificationAsync.OAuth2Token token) {
                    outcome = token;
                }

                @Override
                public void authenticationError(Exception e) {
                    outcome = e;
                }
            }, false);
            TestServer.await(() -> outcome != null);
        }
    }

    @Test
    public void readsThePersonItsLinesAndContracts() throws Exception {
        login();
        assertEquals(Authentification.token, outcome);
        assertEquals("42", Authentification.getIdPersons());
        assertEquals("Martin", Authentification.personnes.nom);
        assertEquals("c-1", Authentification.getContactID());
    }

    @Test
    public void refusesAnAccountWhoseLinesAreAllCancelled() throws Exception {
        lineStatus = "RESILIEE";
        login();
        assertTrue(outcome instanceof Authentification.ContratResilieException);
        assertNull(Authentification.getContactID());
    }
}
