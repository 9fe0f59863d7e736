package fr.allano.ecm.android.ecm.modules.assistance;

import static fr.allano.ecm.android.OperatorStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Personnes;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.assistance.pinkpuk.PukActivity;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.reseauMobile.ResauMobileRepository;
import fr.allano.ecm.android.ecm.modules.reseauMobile.ui.ReseauMobileActivity;
import fr.allano.ecm.android.ecm.modules.assistance.pinkpuk.PukRepository;
import fr.allano.ecm.android.ecm.modules.meslignes.fragments.SelecteurLigneDialog;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The mobile assistance, opened by the app's deep link: "unlock my SIM" (the native PUK screen, by the wording's flag)
 * reads the line's SIM from the API 360 and opens one PUK screen with its PUK code, at each request and for each
 * customer; with two lines, the line is chosen first, in a dialog headed by the SIM's icon. Its store appointment entry and
 * its mobile network row open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAssistanceMobileActivityTest {
    private final AtomicInteger simAnswers = new AtomicInteger();

    private void api360(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        char n = path.charAt(path.length() - 1);
        switch (path) {
            case "/personnes/42/lignes":
            case "/personnes/43/lignes":
                TestServer.reply(exchange, 200, "{\"items\":[" + line(path.contains("42") ? "1" : "3") + "," + line("2") + "]}");
                break;
            case "/lignes/L1":
            case "/lignes/L2":
            case "/lignes/L3":
                TestServer.reply(exchange, 200, "{\"_links\":{\"sims\":{\"href\":\"/sims/S" + n + "\"}}}");
                break;
            case "/sims/S1":
            case "/sims/S2":
            case "/sims/S3":
                TestServer.reply(exchange, 200, "{\"codePuk1\":\"" + new String[]{"48213390", "27485163", "90517264"}[n - '1'] + "\"}");
                simAnswers.incrementAndGet();
                break;
            default:
                TestServer.reply(exchange, 404, "");
        }
    }

    /** The active mobile line Ln of contract M-n. */
    private static String line(String n) {
        return "{\"type\":\"LIGNE_MOBILE\",\"statut\":\"ACTIVE\",\"_links\":{\"self\":{\"href\":\"/lignes/L" + n
                + "\"},\"contrat\":{\"href\":\"/contrats/M-" + n + "\"}}}";
    }

    /** The customer (a person, its mobile contracts), signed in with the native PUK screen on. */
    private static void signIn(TestServer server, String person, String... lines) throws Exception {
        Authentification.personnes = new Gson().fromJson("{\"_links\":{\"lignes\":{\"href\":\"/personnes/" + person + "/lignes\"}}}", Personnes.class);
        server.signInToApi360(ApplicationProvider.getApplicationContext(), "\"flag\":[{\"name\":\"flag_activer_pin_puk_natif\",\"value\":\"true\"}],");
        List<ContratsList.Item> contracts = new ArrayList<>();
        for (String line : lines) {
            contracts.add(new Gson().fromJson("{\"id\":\"M-" + line + "\",\"typeLigne\":\"MOBILE\",\"numeroTel\":\"06000000" + line
                    + "0\",\"abonnement\":{\"libelle\":\"Forfait\"}}", ContratsList.Item.class));
        }
        AppVarManager.setContratsSignes(new ArrayList<>(contracts));
        AppVarManager.setCurrentContratSigne(contracts.get(0));
    }

    /** The mobile assistance, as the app's deep link opens it. */
    private static ActivityController<NewAssistanceMobileActivity> assistance() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkUtilsKt.manageDeepLinks("btecm://ASSISTANCEMOBILE", host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(NewAssistanceMobileActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(NewAssistanceMobileActivity.class, opened).setup();
    }

    /** The PUK screens (line and code) that the screen opens once the next SIM's answer is in. */
    private List<String> pukScreens(Activity assistance) throws InterruptedException {
        int answered = simAnswers.get();
        TestServer.await(() -> simAnswers.get() > answered);
        List<String> screens = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            for (Intent puk; (puk = shadowOf(assistance).getNextStartedActivity()) != null; ) {
                assertEquals(PukActivity.class.getName(), puk.getComponent().getClassName());
                screens.add(puk.getStringExtra("key_ligne") + " " + puk.getStringExtra("key_puk"));
            }
        }
        return screens;
    }

    @After
    public void tearDown() {
        Url360.INSTANCE.protocolSSL(true);
    }

    @Test
    public void unlockSimOpensOnePukScreenAtEachRequestForEachCustomer() throws Exception {
        TestServer.forget(PukRepository.class, "instance");
        try (TestServer server = new TestServer(this::api360)) {
            signIn(server, "42", "1");
            ActivityController<NewAssistanceMobileActivity> first = assistance();
            for (int request = 0; request < 2; request++) {
                first.get().findViewById(R.id.assistance_tv_label_debloquer_sim).performClick();
                assertEquals(List.of("0600000010 48213390"), pukScreens(first.get()));
            }

            // Another customer, after a logout and a login in the same process.
            first.pause().stop().destroy();
            signIn(server, "43", "3");
            NewAssistanceMobileActivity second = assistance().get();
            second.findViewById(R.id.assistance_tv_label_debloquer_sim).performClick();
            assertEquals(List.of("0600000030 90517264"), pukScreens(second));
        }
    }

    /** The mobile assistance of a customer with a mobile line, worded by the bundled configuration, in a new process. */
    private static NewAssistanceMobileActivity bundledAssistance() throws Exception {
        CommunDataService.setContext(ApplicationProvider.getApplicationContext());
        TestServer.forget(Authentification.class, "personnes");
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        ContratsList.Item mobile = new Gson().fromJson("{\"id\":\"M-1\",\"typeLigne\":\"MOBILE\",\"abonnement\":{}}", ContratsList.Item.class);
        AppVarManager.setContratsSignes(new ArrayList<>(List.of(mobile)));
        AppVarManager.setCurrentContratSigne(mobile);
        return assistance().get();
    }

    /** The page that the screen opens next. */
    private static String page(Activity from) {
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("urlToLoad");
    }

    @Test
    public void storeAppointmentOpensItsPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NewAssistanceMobileActivity assistance = bundledAssistance();
        tap(assistance.getWindow().getDecorView(), "Prendre rendez-vous en boutique");
        assertEquals("https://localhost:8443/pages/rendez-vous-boutique?origine=application", page(assistance));
    }

    /**
     * For a customer with a box and a mobile line (the dashboard tells the network screen so), the mobile network row
     * opens the network's quality, whose links open the coverage and the network's weather.
     */
    @Test
    public void networkRowOpensTheNetworkScreenWhoseLinksOpenCoverageAndWeather() throws Exception {
        TestServer.forget(ResauMobileRepository.class, "instance");
        ResauMobileRepository.getInstance(ApplicationProvider.getApplicationContext()).setAssistanceMobile(true);
        NewAssistanceMobileActivity assistance = bundledAssistance();
        tap(assistance.getWindow().getDecorView(), "Réseau mobile");
        Intent quality = shadowOf(assistance).getNextStartedActivity();
        assertEquals(ReseauMobileActivity.class.getName(), quality.getComponent().getClassName());
        ReseauMobileActivity network = Robolectric.buildActivity(ReseauMobileActivity.class, quality).setup().get();
        tap(network.getWindow().getDecorView(), "Couverture du réseau");
        assertEquals("https://localhost:8443/pages/couverture-reseau?origine=application", page(network));
        tap(network.getWindow().getDecorView(), "Météo du réseau");
        assertEquals("https://localhost:8443/pages/meteo-reseau?origine=application", page(network));
    }

    @Test
    public void withTwoLinesTheChosenLinesPukOpens() throws Exception {
        TestServer.forget(PukRepository.class, "instance");
        try (TestServer server = new TestServer(this::api360)) {
            signIn(server, "42", "1", "2");
            NewAssistanceMobileActivity assistance = assistance().get();
            assistance.findViewById(R.id.assistance_tv_label_debloquer_sim).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment choice = (DialogFragment) assistance.getSupportFragmentManager().findFragmentByTag(SelecteurLigneDialog.class.getName());
            // Its header shows the SIM unlocking's icon.
            ImageView icon = choice.getDialog().findViewById(R.id.iconeDialog);
            assertEquals(R.drawable.ico_assistance_debloquersim, shadowOf(icon.getDrawable()).getCreatedFromResId());
            RecyclerView lines = choice.getDialog().findViewById(R.id.rvSelecteurLigne);
            lines.measure(0, 0);
            lines.layout(0, 0, 480, 800);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < lines.getChildCount(); i++) {
                shown.add(((TextView) lines.getChildAt(i).findViewById(R.id.txtHeader)).getText().toString());
            }
            assertEquals(Arrays.asList("06 00 00 00 10", "06 00 00 00 20"), shown);
            lines.getChildAt(1).performClick();
            assertEquals(List.of("0600000020 27485163"), pukScreens(assistance));
        }
    }
}
