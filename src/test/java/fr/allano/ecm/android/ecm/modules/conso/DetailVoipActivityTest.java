package fr.allano.ecm.android.ecm.modules.conso;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.SuiviConsoFixe;
import fr.allano.ecm.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.LocalDate;

/**
 * The VoIP calls of a fixed line, opened from the consumption dashboard with the line's fixed consumption: the
 * current period is read from the VoIP counter's periods, then its calls are listed, one row each.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailVoipActivityTest {

    private void api360(HttpExchange exchange) throws IOException {
        switch (exchange.getRequestURI().getPath()) {
            case "/contrats/C-2/periodes-voip":
                TestServer.reply(exchange, 200, "{\"typeConsoFixe\":\"VOIP\",\"periode\":[{\"dateDebut\":\"" + LocalDate.now().minusDays(3)
                        + "\",\"dateFin\":\"" + LocalDate.now().plusDays(20) + "\",\"_links\":{\"consoFixeDetailleeVOIP\":{\"href\":\"/contrats/C-2/voip/P1\"}}}]}");
                break;
            case "/contrats/C-2/voip/P1":
                TestServer.reply(exchange, 200, "{\"consoVoip\":[{\"consoLigneVOIP\":["
                        + "{\"numeroDestinataire\":\"0145678901\",\"dateDebut\":\"" + LocalDate.now().minusDays(1) + "\",\"dureeAppel\":125,\"montantTTC\":0.5},"
                        + "{\"numeroDestinataire\":\"0033612345678\",\"dateDebut\":\"" + LocalDate.now() + "\",\"dureeAppel\":60,\"montantTTC\":1.2}]}]}");
                break;
            case "/contrats/C-3/periodes-voip":
                TestServer.reply(exchange, 200, "{\"typeConsoFixe\":\"VOIP\",\"periode\":[]}");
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
    public void listsTheCallsOfTheCurrentPeriod() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (TestServer server = new TestServer(this::api360)) {
            server.signInToApi360(app, "");

            Intent intent = new Intent(app, DetailVoipActivity.class);
            intent.putExtra("currentContratSigne", new Gson().fromJson("{\"id\":\"C-2\",\"numeroTel\":\"0478123456\"}", ContratsList.Item.class));
            intent.putExtra("suiviConsoFixe", new Gson().fromJson("{\"compteursConso\":[{\"typeConsoFixe\":\"VOIP\",\"montantTotalTTC\":1.7,"
                    + "\"_links\":{\"listePeriodesConsoFixe\":{\"href\":\"/contrats/C-2/periodes-voip\"}}}]}", SuiviConsoFixe.class));
            intent.putExtra("compteurConsoOptionnelVOIPLibelle", "Appels vers l'étranger");
            DetailVoipActivity activity = Robolectric.buildActivity(DetailVoipActivity.class, intent).setup().get();

            LinearLayout calls = activity.findViewById(R.id.ligne_list);
            TestServer.await(() -> calls.getChildCount() == 2);
            assertEquals(2, calls.getChildCount());
            assertEquals("01 45 67 89 01", ((TextView) calls.getChildAt(0).findViewById(R.id.ligneFai_titre)).getText().toString());
        }
    }

    /** A VoIP counter without any period: the screen's loading indicator goes once the periods are read. */
    @Test
    public void noPeriodEndsTheLoading() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (TestServer server = new TestServer(this::api360)) {
            server.signInToApi360(app, "");

            Intent intent = new Intent(app, DetailVoipActivity.class);
            intent.putExtra("currentContratSigne", new Gson().fromJson("{\"id\":\"C-3\",\"numeroTel\":\"0478654321\"}", ContratsList.Item.class));
            intent.putExtra("suiviConsoFixe", new Gson().fromJson("{\"compteursConso\":[{\"typeConsoFixe\":\"VOIP\",\"montantTotalTTC\":0,"
                    + "\"_links\":{\"listePeriodesConsoFixe\":{\"href\":\"/contrats/C-3/periodes-voip\"}}}]}", SuiviConsoFixe.class));
            ActionBar bar = Robolectric.buildActivity(DetailVoipActivity.class, intent).setup().get().getSupportActionBar();

            TestServer.await(() -> (bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) == 0);
            assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }
}
