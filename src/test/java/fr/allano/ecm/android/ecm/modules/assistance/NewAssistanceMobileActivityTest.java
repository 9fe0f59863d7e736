package fr.allano.ecm.android.ecm.modules.assistance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Personnes;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.assistance.pinkpuk.PukActivity;
import fr.allano.ecm.android.ecm.modules.reseauMobile.ui.ReseauMobileActivity;
import fr.allano.ecm.android.ecm.modules.assistance.pinkpuk.PukRepository;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The mobile assistance of a customer with one mobile line, opened by the app's deep link: "unlock my SIM" (the
 * native PUK screen, by the wording's flag) reads the line's SIM from the API 360 and opens the PUK screen with
 * its PUK code; its mobile network row opens the network quality screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAssistanceMobileActivityTest {

    private void api360(HttpExchange exchange) throws IOException {
        switch (exchange.getRequestURI().getPath()) {
            case "/personnes/42/lignes":
                TestServer.reply(exchange, 200, "{\"items\":[{\"type\":\"LIGNE_MOBILE\",\"statut\":\"ACTIVE\","
                        + "\"_links\":{\"self\":{\"href\":\"/lignes/L1\"},\"contrat\":{\"href\":\"/contrats/M-1\"}}}]}");
                break;
            case "/lignes/L1":
                TestServer.reply(exchange, 200, "{\"_links\":{\"self\":{\"href\":\"/lignes/L1\"},\"sims\":{\"href\":\"/sims/S1\"}}}");
                break;
            case "/sims/S1":
                TestServer.reply(exchange, 200, "{\"codePuk1\":\"48213390\"}");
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
    public void unlockSimOpensThePukOfTheLine() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestServer.forget(PukRepository.class, "instance");
        Authentification.personnes = new Gson().fromJson("{\"_links\":{\"lignes\":{\"href\":\"/personnes/42/lignes\"}}}", Personnes.class);
        try (TestServer server = new TestServer(this::api360)) {
            server.signInToApi360(app, "\"flag\":[{\"name\":\"flag_activer_pin_puk_natif\",\"value\":\"true\"}],");
            ContratsList.Item mobile = new Gson().fromJson("{\"id\":\"M-1\",\"typeLigne\":\"MOBILE\",\"numeroTel\":\"0612345678\",\"abonnement\":{}}", ContratsList.Item.class);
            AppVarManager.setContratsSignes(new ArrayList<>(Collections.singletonList(mobile)));
            AppVarManager.setCurrentContratSigne(mobile);

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DeepLinkUtilsKt.manageDeepLinks("btecm://ASSISTANCEMOBILE", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(NewAssistanceMobileActivity.class.getName(), opened.getComponent().getClassName());
            NewAssistanceMobileActivity assistance = Robolectric.buildActivity(NewAssistanceMobileActivity.class, opened).setup().get();

            assistance.findViewById(R.id.assistance_tv_label_debloquer_sim).performClick();
            Intent puk = null;
            long end = System.currentTimeMillis() + 20000;
            while (puk == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                puk = shadowOf(assistance).getNextStartedActivity();
                Thread.sleep(50);
            }
            assertEquals(PukActivity.class.getName(), puk.getComponent().getClassName());
            assertEquals("48213390", puk.getStringExtra("key_puk"));
            assertEquals("0612345678", puk.getStringExtra("key_ligne"));

            // Its mobile network row opens the network's quality.
            assistance.findViewById(R.id.assistance_tv_label_reseau_mobile).performClick();
            Intent network = shadowOf(assistance).getNextStartedActivity();
            assertEquals(ReseauMobileActivity.class.getName(), network.getComponent().getClassName());
            Robolectric.buildActivity(ReseauMobileActivity.class, network).setup();
        }
    }
}
