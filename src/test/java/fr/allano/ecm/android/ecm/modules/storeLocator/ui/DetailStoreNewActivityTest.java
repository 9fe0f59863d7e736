package fr.allano.ecm.android.ecm.modules.storeLocator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpExchange;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreLocalDataSource;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRemoteDataSource;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.database.StoreDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A store picked in the store list: the stores are fetched from the store service (and kept in the local
 * database), then its sheet shows the week's hours, days with the same slots on one row.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailStoreNewActivityTest {

    private String request;

    private void stores(HttpExchange exchange) throws IOException {
        if (!"/pointsDeVentes".equals(exchange.getRequestURI().getPath())) {
            TestServer.reply(exchange, 404, "");
            return;
        }
        request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String slots = "\"creneaux\":[{\"heureDebut\":\"10:00\",\"heureFin\":\"19:00\"}]";
        TestServer.reply(exchange, 200, "{\"pointsDeVente\":[{\"codePdv\":\"A101\",\"libelle\":\"Boutique Lyon Part-Dieu\","
                + "\"statut\":\"OUVERT_COMMERCIALEMENT\",\"etablissement\":{\"adresse\":{\"numero\":\"17\",\"rue\":\"Rue du Docteur Bouchut\","
                + "\"codePostal\":\"69003\",\"ville\":\"Lyon\",\"coordonneesGps\":{\"latitude\":45.7609,\"longitude\":4.859}}},"
                + "\"horairesHabituels\":[{\"jourSemaine\":\"LUNDI\"," + slots + "},{\"jourSemaine\":\"MARDI\"," + slots + "}]}]}");
    }

    /** The sheet of store A101, once the stores are fetched from the server. */
    private ActivityController<DetailStoreNewActivity> sheet(TestServer server) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        WordingManager.getInstance(app).save("{\"label\":[],\"destinations\":[],\"url\":[{\"name\":\"URL_STORE_LOCATOR_POINT_DE_VENTE_V2\","
                + "\"value\":\"http://" + server.address() + "/pointsDeVentes\",\"base\":\"FULL\"}]}");
        StoreRepository repository = StoreRepository.getInstance(app);
        repository.loadStores(true);
        TestServer.await(() -> repository.getStores() != null && !repository.getStores().isEmpty());
        assertTrue(request.contains("avecHoraires"));

        Intent intent = new Intent(app, DetailStoreNewActivity.class);
        intent.putExtra("localized", true);
        intent.putExtra("searched", false);
        intent.putExtra("store_code", "A101");
        return Robolectric.buildActivity(DetailStoreNewActivity.class, intent).setup();
    }

    @Before
    public void forgetTheStores() throws Exception {
        CommunDataService.setContext(ApplicationProvider.getApplicationContext());
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        TestServer.forget(StoreRepository.class, "instance");
        TestServer.forget(StoreDataBase.class, "instance");
        TestServer.forget(StoreLocalDataSource.class, "instance");
        TestServer.forget(StoreRemoteDataSource.class, "instance");
    }

    @Test
    public void showsTheHoursOfTheStorePicked() throws Exception {
        try (TestServer server = new TestServer(this::stores)) {
            DetailStoreNewActivity activity = sheet(server).get();
            assertEquals("Fiche boutique", activity.getSupportActionBar().getTitle().toString());

            TableLayout hours = activity.findViewById(R.id.ficheMagasinTableauHoraire);
            TableRow first = (TableRow) hours.getChildAt(0);
            assertEquals("Lundi", ((TextView) first.findViewById(R.id.row_fiche_magasin_horaire_jour)).getText().toString());
            assertEquals("10h00 - 19h00", ((TextView) first.findViewById(R.id.row_fiche_magasin_horaire_heure)).getText().toString());
            // Monday and Tuesday share their slots, and so do the closed days that follow: two rows.
            assertEquals(2, hours.getChildCount());
            TableRow closed = (TableRow) hours.getChildAt(1);
            assertEquals("Mercredi", ((TextView) closed.findViewById(R.id.row_fiche_magasin_horaire_jour)).getText().toString());
            assertEquals("fermé", ((TextView) closed.findViewById(R.id.row_fiche_magasin_horaire_heure)).getText().toString());
        }
    }

    @Test
    public void turningTheScreenShowsTheHoursOnce() throws Exception {
        try (TestServer server = new TestServer(this::stores)) {
            DetailStoreNewActivity activity = sheet(server).recreate().get();
            assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragmentOpenHour)).getChildCount());
        }
    }
}
