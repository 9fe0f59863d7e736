package fr.allano.ecm.android.ecm.modules.v3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.RequeteurApi360;
import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.ConsentementDataV3D;
import fr.allano.a360dataloader.objetjson.Personnes;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The network-quality consent: the consent items of the person's SIMs are read from the API 360, the one of this
 * device's SIM is picked, and the user's answer is posted to that item's action.
 */
@RunWith(RobolectricTestRunner.class)
public class EQualOneServiceTest {

    private String posted;
    private List<ConsentementDataV3D.Item> items;
    private String answer;

    private void api360(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/consentements-monitoring") && exchange.getRequestMethod().equals("GET")) {
            TestServer.reply(exchange, 200, "{\"items\":["
                    + "{\"simLogique\":{\"imsi\":\"208201234567899\"},\"statut\":\"ACCEPTE\",\"_actions\":{\"mettreAJourConsentementMonitoringData\":{\"action\":\"/consentements-monitoring/CM9/maj\"}}},"
                    + "{\"simLogique\":{\"imsi\":\"208201234567801\"},\"statut\":\"NON_RENSEIGNE\",\"_actions\":{\"mettreAJourConsentementMonitoringData\":{\"action\":\"/consentements-monitoring/CM1/maj\"}}}]}");
        } else if (path.equals("/consentements-monitoring/CM1/maj") && "Bearer tok-1".equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            TestServer.reply(exchange, 200, "{\"statut\":\"ACCEPTE\"}");
        } else {
            TestServer.reply(exchange, 404, "");
        }
    }

    @After
    public void tearDown() {
        Url360.INSTANCE.protocolSSL(true);
    }

    @Test
    public void postsTheAnswerForThisDevicesSim() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        TestServer.forget(EQualOneService.class, "instance");
        RequeteurApi360.clearCache();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("208201234567801");
        Authentification.token = new AuthentificationAsync.OAuth2Token();
        Authentification.token.accessToken = "tok-1";
        Authentification.personnes = new Gson().fromJson(
                "{\"_links\":{\"consentementsMonitoringData\":{\"href\":\"/consentements-monitoring?personne=42\"}}}", Personnes.class);
        try (TestServer server = new TestServer(this::api360)) {
            WordingManager.getInstance(app).save("{\"label\":[],\"destinations\":[],\"flag\":[{\"name\":\"flag_activer_v3d\",\"value\":\"true\"}],"
                    + "\"url\":[{\"name\":\"url_api_360_base\",\"value\":\"" + server.address() + "\",\"base\":\"FULL\"}]}");
            Url360.INSTANCE.banc(app);
            Url360.INSTANCE.protocolSSL(false);
            EQualOneService service = EQualOneService.getInstance(app);

            service.getConsentMonitoringData(new EQualOneService.Callback<List<ConsentementDataV3D.Item>>() {
                @Override
                public void onError(Exception error) {
                    answer = "error " + error;
                }

                @Override
                public void onSuccess(List<ConsentementDataV3D.Item> result) {
                    items = result;
                }
            });
            TestServer.await(() -> items != null || answer != null);
            ConsentementDataV3D.Item mine = ConsentementHelper.findConsentItem(app, items);
            assertNotNull(mine);
            service.postConsentMonitoringData(true, mine.getAction(), new EQualOneService.Callback<String>() {
                @Override
                public void onError(Exception error) {
                    answer = "error " + error;
                }

                @Override
                public void onSuccess(String result) {
                    answer = result;
                }
            });
            TestServer.await(() -> answer != null);

            assertEquals("{\"statut\":\"ACCEPTE\"}", posted);
        }
    }
}
