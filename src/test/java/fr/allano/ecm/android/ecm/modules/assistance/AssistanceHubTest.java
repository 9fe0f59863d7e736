package fr.allano.ecm.android.ecm.modules.assistance;

import static fr.allano.ecm.android.OperatorStandIn.seen;
import static fr.allano.ecm.android.OperatorStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The assistance hub, opened by the app's deep link (as the dashboard, a notification or the activity log hand it on) for a customer with a Bbox line and a mobile line: it offers
 * both kinds of help: "Ma box" opens the Bbox assistance for the selected line (a fibre box's: without the SIM rows), "Mon mobile" the mobile assistance.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistanceHubTest {

    @Test
    public void deepLinkOpensTheHubWhoseEntriesOpenTheirHelp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(Authentification.class, "personnes");
        TestServer.forget(WordingManager.class, "instance");
        // The bundled configuration.
        TestServer.forget(Wording.class, "instance");
        Gson gson = new Gson();
        ContratsList.Item bbox = gson.fromJson("{\"id\":\"F-1\",\"typeLigne\":\"FIXE\",\"abonnement\":{}}", ContratsList.Item.class);
        ContratsList.Item mobile = gson.fromJson("{\"id\":\"M-1\",\"typeLigne\":\"MOBILE\",\"abonnement\":{}}", ContratsList.Item.class);
        AppVarManager.setContratsSignes(new ArrayList<>(Arrays.asList(bbox, mobile)));
        AppVarManager.setCurrentContratSigne(bbox);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkUtilsKt.manageDeepLinks("btecm://ASSISTANCE", host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(NewAssistanceActivity.class.getName(), opened.getComponent().getClassName());

        NewAssistanceActivity hub = Robolectric.buildActivity(NewAssistanceActivity.class, opened).setup().get();
        tap(hub.getWindow().getDecorView(), "Ma box");
        Intent bboxHelp = shadowOf(hub).getNextStartedActivity();
        assertEquals(NewAssistanceBboxActivity.class.getName(), bboxHelp.getComponent().getClassName());
        assertEquals("F-1", ((ContratsList.Item) bboxHelp.getSerializableExtra("currentContrat")).id);
        // A fibre box's help: no SIM rows, which are a 4G box's.
        Activity boxHelp = Robolectric.buildActivity(NewAssistanceBboxActivity.class, bboxHelp).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> seen = seen(boxHelp.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("Forum d'entraide") && Collections.disjoint(seen,
                List.of("Activer ma carte SIM", "Débloquer ma carte SIM", "Perte ou vol", "Commander une carte SIM")));
        tap(hub.getWindow().getDecorView(), "Mon mobile");
        assertEquals(NewAssistanceMobileActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
