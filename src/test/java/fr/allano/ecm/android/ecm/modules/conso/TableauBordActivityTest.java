package fr.allano.ecm.android.ecm.modules.conso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.NotificationsConsommation;
import fr.allano.a360dataloader.objetjson.PolizianoNotification;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.depassementforfait.DepassementForfaitActivity;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The consumption dashboard of a line. A mobile line: its follow-up (principal data counter in France, an additional voice
 * counter in seconds, out-of-plan charges) gives one tile each, and each tile opens its detail screen with the line
 * and the follow-up: the data, the voice counter and the out-of-plan charges. A fixed line: its VOD purchases' tile
 * opens their detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TableauBordActivityTest {

    private static final String SUIVI = "{\"dateReleve\":\"2024-06-12T08:00:00Z\",\"dateReinitialisation\":\"2024-07-01\","
            + "\"compteursConsoDATA\":[{\"type\":\"PRINCIPALE\",\"libelleCompteur\":\"Internet mobile\",\"unite\":\"Go\",\"typeBlocage\":\"BLOQUANT\","
            + "\"quantiteTotale\":107374182400,\"quantiteConsommee\":25125558681.6,\"priorite\":1,\"zonesGeographiques\":[{\"codeZoneGeographique\":\"FR\"}]}],"
            + "\"compteursConsoVOIX\":[{\"type\":\"ADDITIONNELLE\",\"libelleCompteur\":\"Appels vers l'international\",\"unite\":\"S\","
            + "\"quantiteTotale\":3600,\"quantiteConsommee\":600}],"
            + "\"horsForfait\":{\"montantTotalHorsForfaitTTC\":4.5,\"dateReleve\":\"2024-06-12\","
            + "\"detailHorsForfait\":[{\"id\":\"H1\",\"libelle\":\"Appels surtaxés\",\"montantDetailleHorsForfaitTTC\":4.5}]}}";

    private static final String SUIVI_FIXE = "{\"dateReleve\":\"2024-06-12T08:00:00Z\",\"dateReinitialisation\":\"2024-07-01\","
            + "\"compteursConso\":[{\"typeConsoFixe\":\"VOD\",\"montantTotalTTC\":5.99,"
            + "\"_links\":{\"listePeriodesConsoFixe\":{\"href\":\"/contrats/20000002/periodes-vod\"}}}]}";

    private static final String MOBILE_LINE = "{\"id\":\"20000001\",\"typeLigne\":\"MOBILE\",\"numeroTel\":\"0612345678\","
            + "\"abonnement\":{\"libelle\":\"Forfait 100 Go\",\"libFamilleOffre\":\"Forfaits mobiles\"},"
            + "\"_links\":{\"self\":{\"href\":\"/contrats/20000001\"},\"suiviConsoMobile\":{\"href\":\"/suivis-conso-mobile/20000001\"}}}";

    private void api360(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().equals("/suivis-conso-mobile/20000001")) {
            TestServer.reply(exchange, 200, SUIVI);
        } else if (exchange.getRequestURI().getPath().equals("/suivis-conso-mobile/20000004")) {
            TestServer.reply(exchange, 200, "{\"totalConsoDataHorsForfait\":524288000,\"uniteTotalConsoDataHorsForfait\":\"Mo\","
                    + "\"compteursConsoVOIX\":[{\"type\":\"PRINCIPALE\",\"unite\":\"S\",\"quantiteTotale\":7200,\"quantiteConsommee\":600}]}");
        } else if (exchange.getRequestURI().getPath().equals("/suivis-conso-fixe/20000002")) {
            TestServer.reply(exchange, 200, SUIVI_FIXE);
        } else {
            TestServer.reply(exchange, 404, "");
        }
    }

    private TestServer server;

    @Before
    public void startServer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        server = new TestServer(this::api360);
        server.signInToApi360(app, "");
    }

    @After
    public void tearDown() {
        server.close();
        Url360.INSTANCE.protocolSSL(true);
        AppVarManager.setCurrentContratSigne(null);
        AppVarManager.setContratsSignes(new ArrayList<>());
    }

    /** The dashboard of the line, its line selector's automatic selection aside. */
    private static TableauBordActivity open(ContratsList.Item line) {
        return open(line, null);
    }

    /** The dashboard of the line, opened by the intent (null: none). */
    private static TableauBordActivity open(ContratsList.Item line, Intent intent) {
        AppVarManager.setContratsSignes(new ArrayList<>(List.of(line)));
        AppVarManager.setCurrentContratSigne(line);
        ActivityController<TableauBordActivity> controller = Robolectric.buildActivity(TableauBordActivity.class, intent).create();
        // Robolectric's spinner tells its listener of a selection without the row's view, which the line selector reads.
        ((Spinner) controller.get().findViewById(R.id.spinner_lineselector)).setOnItemSelectedListener(null);
        return controller.start().resume().visible().get();
    }

    @Test
    public void fixedLineVodTileOpensItsDetail() throws Exception {
        TableauBordActivity dashboard = open(new Gson().fromJson("{\"id\":\"20000002\",\"typeLigne\":\"FIXE\",\"numeroTel\":\"0145678901\","
                + "\"abonnement\":{\"libelle\":\"Box\",\"libFamilleOffre\":\"Box\"},"
                + "\"_links\":{\"self\":{\"href\":\"/contrats/20000002\"},\"suiviConsoFixe\":{\"href\":\"/suivis-conso-fixe/20000002\"}}}", ContratsList.Item.class));
        GridView tiles = dashboard.findViewById(R.id.grid_view_tuile_conso);
        TestServer.await(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() == 1);
        tiles.performItemClick(null, 0, 0);
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DetailVodActivity.class.getName(), opened.getComponent().getClassName());
        DetailVodActivity vod = Robolectric.buildActivity(DetailVodActivity.class, opened).setup().get();
        assertEquals("5€99", ((TextView) vod.findViewById(R.id.montant_global)).getText().toString());
    }

    @Test
    public void mobileLineTilesOpenTheirDetails() throws Exception {
        TableauBordActivity dashboard = open(new Gson().fromJson(MOBILE_LINE, ContratsList.Item.class));
        GridView tiles = dashboard.findViewById(R.id.grid_view_tuile_conso);
        TestServer.await(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() == 3);
        assertEquals(3, tiles.getAdapter().getCount());

        Class<?>[] details = {ConsoInternetActivity.class, DepassementForfaitActivity.class, ConsoVoixActivity.class};
        for (int i = 0; i < details.length; i++) {
            tiles.performItemClick(null, i, i);
            Intent opened = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(details[i].getName(), opened.getComponent().getClassName());
            Robolectric.buildActivity(details[i].asSubclass(android.app.Activity.class), opened).setup();
        }
    }

    /** The out-of-plan link naming a line that the account doesn't have: the current line's charges open. */
    @Test
    public void outOfPlanLinkToAnUnknownLineOpensTheCurrentLines() throws Exception {
        Intent link = new Intent(ApplicationProvider.getApplicationContext(), TableauBordActivity.class)
                .putExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_DEPASS_FORFAIT(), "")
                .putExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_ID_CONTRAT(), "29999999");
        TableauBordActivity dashboard = open(new Gson().fromJson(MOBILE_LINE, ContratsList.Item.class), link);
        TestServer.await(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertNotNull("out-of-plan charges", opened);
        assertEquals(DepassementForfaitActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("20000001", ((ContratsList.Item) opened.getSerializableExtra("currentContratSigne")).id);
    }

    /** The voice detail of a plan named "Forfait" alone, for its principal counter: the time used of the plan's. */
    @Test
    public void voiceDetailOfAPlanNamedForfait() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ConsoVoixActivity.class);
        intent.putExtra("currentContratSigne", new Gson().fromJson("{\"id\":\"20000003\",\"typeLigne\":\"MOBILE\",\"numeroTel\":\"0698765432\","
                + "\"abonnement\":{\"libelle\":\"Forfait\"}}", ContratsList.Item.class));
        intent.putExtra("suiviConsoMobile", new Gson().fromJson("{\"compteursConsoVOIX\":[{\"type\":\"PRINCIPALE\",\"unite\":\"S\","
                + "\"quantiteTotale\":7200,\"quantiteConsommee\":600}]}", SuiviConsoMobile.class));
        ConsoVoixActivity voice = Robolectric.buildActivity(ConsoVoixActivity.class, intent).setup().get();
        assertEquals("10 min", ((TextView) voice.findViewById(R.id.tv_quota_conso)).getText().toString());
        assertEquals("/2h", ((TextView) voice.findViewById(R.id.tv_quota_net)).getText().toString());
    }

    /** Each consumption alert that the dashboard takes for a banner gives its banner: data abroad in progress. */
    @Test
    public void alertOfDataAbroadInProgressGivesItsBanner() {
        Map<?, NotificationsConsommation.Item> alerts = PolizianoNotification.notificationsPoliziano(new Gson().fromJson(
                "{\"items\":[{\"code\":\"data-rdm-eur-en-cours\"}]}", NotificationsConsommation.class));
        assertEquals(1, alerts.size());
        assertNotNull(new PolizianoNotification("20000001").getPolizianoNotification(alerts.values().iterator().next(), true));
    }

    /** A line with data used out of plan: its principal voice tile's detail gives the time used of its calls alone. */
    @Test
    public void principalVoiceTileOfALineWithDataOutOfPlan() throws Exception {
        TableauBordActivity dashboard = open(new Gson().fromJson(MOBILE_LINE.replace("20000001", "20000004"), ContratsList.Item.class));
        GridView tiles = dashboard.findViewById(R.id.grid_view_tuile_conso);
        TestServer.await(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() == 1);
        tiles.performItemClick(null, 0, 0);
        ConsoVoixActivity voice = Robolectric.buildActivity(ConsoVoixActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertEquals("10 min", ((TextView) voice.findViewById(R.id.tv_quota_conso)).getText().toString());
    }
}
