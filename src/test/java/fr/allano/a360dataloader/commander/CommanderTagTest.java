package fr.allano.a360dataloader.commander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Personnes;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Tags: the configuration and the app's start start the tag library, a click sends its tag's variables, the consent goes with them. */
@RunWith(RobolectricTestRunner.class)
public class CommanderTagTest {
    private static final String WORDING = "{\"label\":[{\"name\":\"Tag_Commander_SITE_ID\",\"value\":\"12\"},"
            + "{\"name\":\"Tag_Commander_CONTAINER_ID\",\"value\":\"3\"},{\"name\":\"Tag_Commander_PRIVACY_ID\",\"value\":\"7\"}],"
            + "\"url\":[],\"destinations\":[],\"commander\":{\"tag_click_im\":"
            + "{\"NOMCLIC\":\"bulle_im\",\"UNIVERS\":\"assistance\",\"PARCOURS\":\"aide\",\"PAGE\":\"page\"}}}";

    private static String lastHit() {
        List<ShadowLog.LogItem> logs = new ArrayList<>(ShadowLog.getLogsForTag("ZentaTix"));
        Collections.reverse(logs);
        for (ShadowLog.LogItem item : logs) {
            if (item.msg.startsWith("hit ")) return item.msg;
        }
        return "";
    }

    @Test
    public void theConfigurationStartsTagsAndAClickSendsItsTagWithTheConsent() {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        Wording.getInstance().parsingJson(WORDING);
        assertTrue(CommunDataService.isSendTagCo());
        // As EcmApplication does at each start, with the configuration in place.
        CommanderUtils.getInstance().initZentatix(app);

        CommanderUtils.click(app, "tag_click_im", "bulle", CommanderUtils.Data.create("page", "accueil"));
        String hit = lastHit();
        assertTrue(hit, hit.startsWith("hit site 12 container 3 "));
        assertTrue(hit, hit.contains("#EVENT#=CLIC"));
        assertTrue(hit, hit.contains("#CATEGORIECLIC#=assistance"));
        assertTrue(hit, hit.contains("#PAGE#=accueil"));
        assertFalse(hit, hit.contains("#UNIVERS#") || hit.contains("#PARCOURS#"));
        assertTrue(hit, hit.matches(".*#TC_UNIQUEID#=[0-9a-f-]{36}[,}].*"));

        List<CommanderPrivacy> saved = new ArrayList<>();
        CommanderUtils.getInstance().setPrivacyCallBack(saved::add);
        CommanderUtils.saveConsentementUtilisateur(Collections.singletonMap("PRIVACY_CAT_2", "0"));
        assertEquals(1, saved.size());
        assertEquals("{\"PRIVACY_CAT_2\":\"0\"}", CommanderUtils.getConsentAsJson());
        CommanderUtils.acceptAllConsentUtilisateur();
        assertEquals("{\"PRIVACY_CAT_1\":\"1\",\"PRIVACY_CAT_2\":\"1\",\"PRIVACY_CAT_3\":\"1\"}", CommanderUtils.getConsentAsJson());

        CommanderUtils.click(app, "tag_click_im", "bulle");
        assertTrue(lastHit(), lastHit().contains("#PRIVACY_CAT_2#=1"));
    }

    @Test
    public void aSecondTagWhileTheRangesLoadKeepsEveryContractsRange() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Each offer answers with the family named by its path's end.
        AtomicInteger offers = new AtomicInteger();
        try (TestServer server = new TestServer(exchange -> {
            offers.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            TestServer.reply(exchange, 200, "{\"famillesOffre\":[{\"idFamilleOffre\":\"" + path.substring(path.lastIndexOf('/') + 1) + "\"}]}");
        })) {
            server.signInToApi360(app, "");
            Authentification.personnes = new Gson().fromJson("{\"id\":\"10000001\"}", Personnes.class);
            AppVarManager.tabContratsSignes = new Gson().fromJson("[" + contract("1", "150") + "," + contract("2", "151")
                    + ",{\"id\":\"3\",\"typeLigne\":\"FIXE\",\"abonnement\":{\"_links\":{\"offre\":{\"href\":\"/offres/10017\"}}}}]",
                    new TypeToken<ArrayList<ContratsList.Item>>() {}.getType());
            CommanderData.isLoaded = false;
            // Two tags in a row: the second comes while the first one's loading still waits for the offers.
            CommanderData.getInstance(app);
            CommanderData.getInstance(app);
            String expected = "FNB_SENSATION,FNB_BYOU,FIXE_STANDARD";
            TestServer.await(() -> offers.get() == 6 && expected.equals(SharedPreferencesManager.getValue(app,
                    SharedPreferencesManager.SharedPrefKey.S_GammesPossedees)));
            assertEquals(expected, SharedPreferencesManager.getValue(app, SharedPreferencesManager.SharedPrefKey.S_GammesPossedees));
        } finally {
            Authentification.personnes = null;
            AppVarManager.tabContratsSignes = new ArrayList<>();
        }
    }

    private static String contract(String id, String family) {
        return "{\"id\":\"" + id + "\",\"partitionSic\":\"1\",\"abonnement\":{\"_links\":{\"offre\":{\"href\":\"/offres/" + family + "\"}}}}";
    }
}
