package fr.allano.ecm.android.ecm.modules.storeLocator.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;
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
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The store locator, opened by the app's deep link once the splash has loaded the stores from the store service:
 * its list shows the stores, and a store picked opens its sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreNewActivityTest {

    private void stores(HttpExchange exchange) throws IOException {
        TestServer.reply(exchange, 200, "{\"pointsDeVente\":[{\"codePdv\":\"A101\",\"libelle\":\"Boutique Lyon Part-Dieu\","
                + "\"statut\":\"OUVERT_COMMERCIALEMENT\",\"etablissement\":{\"adresse\":{\"numero\":\"17\",\"rue\":\"Rue du Docteur Bouchut\","
                + "\"codePostal\":\"69003\",\"ville\":\"Lyon\",\"coordonneesGps\":{\"latitude\":45.7609,\"longitude\":4.859}}}}]}");
    }

    /** Loads the stores from the server, as the splash does. */
    private static void load(TestServer server) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        WordingManager.getInstance(app).save("{\"label\":[],\"destinations\":[],\"url\":[{\"name\":\"URL_STORE_LOCATOR_POINT_DE_VENTE_V2\","
                + "\"value\":\"http://" + server.address() + "/pointsDeVentes\",\"base\":\"FULL\"}]}");
        StoreRepository repository = StoreRepository.getInstance(app);
        repository.loadStores(true);
        TestServer.await(() -> repository.getStores() != null && !repository.getStores().isEmpty());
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
        TestServer.forget(StoresNewFragment.class, "INSTANCE");
    }

    @Test
    public void deepLinkListsTheStoresAndOpensTheOnePicked() throws Exception {
        try (TestServer server = new TestServer(this::stores)) {
            load(server);

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DeepLinkUtilsKt.manageDeepLinks("btecm://STORELOCATOR", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(StoreNewActivity.class.getName(), opened.getComponent().getClassName());
            StoreNewActivity locator = Robolectric.buildActivity(StoreNewActivity.class, opened).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            RecyclerView list = locator.findViewById(R.id.historyRecycler);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            assertEquals(1, list.getAdapter().getItemCount());
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            row.itemView.performClick();
            Intent sheet = shadowOf(locator).getNextStartedActivity();
            assertEquals(DetailStoreNewActivity.class.getName(), sheet.getComponent().getClassName());
            assertEquals("A101", sheet.getStringExtra("store_code"));
        }
    }

    @Test
    public void searchAfterTurningTheScreenFiltersTheList() throws Exception {
        try (TestServer server = new TestServer(this::stores)) {
            load(server);
            StoreNewActivity locator = Robolectric.buildActivity(StoreNewActivity.class).setup().recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = locator.findViewById(R.id.historyRecycler);
            assertEquals(1, list.getAdapter().getItemCount());
            SearchView search = (SearchView) shadowOf(locator).getOptionsMenu().findItem(R.id.menu_search).getActionView();
            search.setIconified(false);
            search.setQuery("Zzyzx", false);
            TestServer.await(() -> list.getAdapter().getItemCount() == 0);
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }
}
