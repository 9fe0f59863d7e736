package fr.allano.ecm.android.ecm.modules.meslignes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpExchange;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.EquipementFixeDetail;
import fr.allano.ecm.android.ecm.modules.meslignes.viewModel.FaiLigneViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The equipment of a Bbox line: of the line's equipment, the modem and the TV decoder are read, each from its own
 * link, and shown together once both have come; the rest (a phone here) is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class FaiLigneViewModelTest {

    private void api360(HttpExchange exchange) throws IOException {
        switch (exchange.getRequestURI().getPath()) {
            case "/contrats/F-1/equipements-fixes":
                TestServer.reply(exchange, 200, "{\"items\":["
                        + "{\"type\":\"MODEM\",\"_links\":{\"self\":{\"href\":\"/equipements-fixes/M-1\"}}},"
                        + "{\"type\":\"TELEPHONE\",\"_links\":{\"self\":{\"href\":\"/equipements-fixes/T-1\"}}},"
                        + "{\"type\":\"DECODEUR_TV\",\"_links\":{\"self\":{\"href\":\"/equipements-fixes/D-1\"}}}]}");
                break;
            case "/equipements-fixes/M-1":
                TestServer.reply(exchange, 200, "{\"type\":\"MODEM\",\"modele\":\"Bbox Ultym\",\"numeroSerie\":\"SN-M1\"}");
                break;
            case "/equipements-fixes/D-1":
                TestServer.reply(exchange, 200, "{\"type\":\"DECODEUR_TV\",\"modele\":\"Bbox 4K\",\"numeroSerie\":\"SN-D1\"}");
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
    public void showsTheModemAndDecoderOfTheLine() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (TestServer server = new TestServer(this::api360)) {
            server.signInToApi360(app, "");

            LiveData<List<EquipementFixeDetail>> details = (LiveData) new FaiLigneViewModel(app).getEquipementFixeDetail("/contrats/F-1/equipements-fixes");
            details.observeForever(value -> { });
            TestServer.await(() -> details.getValue() != null);

            assertNotNull(details.getValue());
            Set<String> models = new TreeSet<>();
            for (EquipementFixeDetail detail : details.getValue()) {
                models.add(detail.modele);
            }
            assertEquals(Set.of("Bbox 4K", "Bbox Ultym"), models);
        }
    }
}
