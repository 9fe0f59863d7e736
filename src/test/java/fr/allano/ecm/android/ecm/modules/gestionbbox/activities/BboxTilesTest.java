package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import static fr.allano.ecm.android.OperatorStandIn.seen;
import static fr.allano.ecm.android.OperatorStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.FragmentBboxPairingBinding;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment.MyEquipmentActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.AuthentificationApi;
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.RequestManager;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubbbox.BboxStub;

/**
 * The Bbox dashboard's tiles, through the flow that a tile's click hands to the dashboard: with an admin session each opens its screen
 * (the diagnosis natively with flag_activer_autodiag "landing"), and My Wi-Fi's change the Wi-Fi settings, which, saved,
 * give way to their confirmation, and its WPS pairing runs until a device joins; without one, a first connection first
 * explains the admin password, whose first-connection button opens its recovery.
 */
@RunWith(RobolectricTestRunner.class)
public class BboxTilesTest {

    private BboxStub stub;

    @Before
    public void startBox() throws Exception {
        stub = new BboxStub(Path.of("../stubs/bbox/bbox.json"), 0);
        System.setProperty("ecm.bbox", stub.address());
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        // The bus of a new process: earlier tests' screens, still subscribed, would hear the flows and the box's login.
        TestServer.forget(EventBus.class, "defaultInstance");
        WordingManager.getInstance(app).save("{\"label\":[],\"destinations\":[],\"url\":[],"
                + "\"flag\":[{\"name\":\"flag_activer_autodiag\",\"value\":\"landing\"}]}");
    }

    @After
    public void stopBox() {
        System.clearProperty("ecm.bbox");
        stub.close();
    }

    private static Intent next(Activity activity) throws InterruptedException {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static Activity opened(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        Intent intent = next(from);
        assertNotNull(screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static BboxDashboardActivity dashboard() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkUtilsKt.manageDeepLinks("btecm://gestion_bbox", host);
        return (BboxDashboardActivity) opened(host, BboxDashboardActivity.class);
    }

    /** Runs the main looper until the condition holds, for twenty seconds at most. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * The bundled configuration's texts (screens show their labels), in a new process: the box's requests keep the
     * session of the repository that they were made with.
     */
    private static void newProcessWithTheBundledTexts() throws Exception {
        TestServer.forget(Wording.class, "instance");
        WordingManager.getInstance(ApplicationProvider.getApplicationContext()).save(Files.readString(Path.of("../src/main/assets/wording.json")));
        TestServer.forget(BboxRepository.class, "instance");
        TestServer.forget(RequestManager.class, "instance");
    }

    private static void adminSession() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        AuthentificationApi.getInstance(app).login("Maison2024!");
        await(() -> BboxRepository.getInstance(app).hasAdminAccess());
    }

    @Test
    public void adminSessionTilesOpenTheirScreens() throws Exception {
        adminSession();
        BboxDashboardActivity dashboard = dashboard();
        Object[][] tiles = {{"FLOW_MY_BBOX", BboxMyBoxActivity.class}, {"FLOW_MY_WIFI", BboxMyWifiActivity.class},
                {"FLOW_EQUIPMENTS", MyEquipmentActivity.class}, {"FLOW_ADMIN_PASSWORD", BboxCustomizeAdminActivity.class},
                {"FLOW_DIAGNOSTIC", BboxDepannerActivity.class}, {"FLOW_INSTALL_REPEATER", RepeaterPagerActivity.class},
                {"FLOW_SETUP_WIFI", BboxCustomizeWifiActivity.class}};
        Activity myWifi = null;
        for (Object[] tile : tiles) {
            dashboard.onNavigateTo((String) tile[0]);
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) tile[1];
            Activity screen = opened(dashboard, type);
            if (screen instanceof BboxMyWifiActivity) myWifi = screen;
        }
        // My Wi-Fi's change opens the Wi-Fi settings, which, saved, give way to their confirmation.
        myWifi.findViewById(R.id.my_wifi_change).performClick();
        Activity screen = opened(myWifi, BboxCustomizeWifiActivity.class);
        ((android.widget.EditText) screen.findViewById(R.id.et_ssid)).setText("Maison");
        ((android.widget.EditText) screen.findViewById(R.id.et_password)).setText("Nouveau2024!Wifi");
        screen.findViewById(R.id.btn_valider).performClick();
        opened(screen, BboxAfterCustomizeWifiActivity.class);
    }

    @Test
    public void firstConnectionExplainsThePasswordFirst() throws Exception {
        // A new process of the app, which knows nothing of the box yet.
        TestServer.forget(BboxRepository.class, "instance");
        BboxDashboardActivity dashboard = dashboard();
        dashboard.onNavigateTo("FLOW_MY_BBOX");
        Activity explained = opened(dashboard, BboxSavoirPlusActivity.class);
        explained.findViewById(R.id.btn_premier_connexion).performClick();
        opened(explained, BboxForgotPasswordActivity.class);
    }

    @Test
    public void wpsPairingEndsWhenADeviceJoins() throws Exception {
        newProcessWithTheBundledTexts();
        adminSession();
        BboxDashboardActivity dashboard = dashboard();
        dashboard.onNavigateTo("FLOW_MY_WIFI");
        FragmentActivity myWifi = (FragmentActivity) opened(dashboard, BboxMyWifiActivity.class);
        FragmentBboxPairingBinding pairing = DataBindingUtil.getBinding(myWifi.getSupportFragmentManager().findFragmentById(R.id.my_wifi_pairing).getView());
        assertEquals("Lancer la détection", pairing.action.getText().toString());
        assertTrue(pairing.action.isShown() && pairing.action.isEnabled());
        pairing.action.performClick();
        await(pairing.remaining::isShown);
        assertTrue(pairing.remaining.getText().toString().startsWith("Il vous reste "));
        assertTrue(pairing.progress.isShown() && pairing.progress.getProgress() > 0);
        assertFalse(pairing.action.isShown());

        HttpURLConnection join = (HttpURLConnection) new URL(stub.address() + "/stub/join").openConnection();
        join.setRequestMethod("POST");
        assertEquals(200, join.getResponseCode());
        await(() -> pairing.action.isShown());
        assertEquals("Relancer la détection", pairing.action.getText().toString());
        assertFalse(pairing.detection.isShown() || pairing.remaining.isShown() || pairing.progress.isShown());
    }

    @Test
    public void equipmentsShowTheBoxWifiAndWiredDevicesUnderTheirHeaders() throws Exception {
        newProcessWithTheBundledTexts();
        // A console joined by WPS: the box lists it with its other Wi-Fi devices.
        HttpURLConnection join = (HttpURLConnection) new URL(stub.address() + "/stub/join").openConnection();
        join.setRequestMethod("POST");
        join.setDoOutput(true);
        join.getOutputStream().write("hostname=Console-Salon&link=Wifi+2.4&macaddress=02:00:00:00:00:07".getBytes());
        assertEquals(200, join.getResponseCode());
        adminSession();
        BboxDashboardActivity dashboard = dashboard();
        dashboard.onNavigateTo("FLOW_EQUIPMENTS");
        FragmentActivity screen = (FragmentActivity) opened(dashboard, MyEquipmentActivity.class);
        // The tabs bear the headers' names: the headers are looked for in the pages.
        View pages = screen.findViewById(R.id.viewPager);

        // The first tab: the Wi-Fi devices' cards under the map.
        RecyclerView cards = screen.findViewById(R.id.device_list);
        await(() -> cards.getAdapter().getItemCount() == 3 && !seen(cards).isEmpty());
        assertTrue(seen(cards).contains("Telephone-Jean"));

        // The list tab: each header, tapped, shows its devices, and hides them when tapped again.
        tap(((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).view);
        await(() -> seen(pages).contains("Connectés en Wi-Fi"));
        assertFalse(seen(pages).contains("Telephone-Jean"));
        tap(pages, "Connectés en Wi-Fi");
        await(() -> seen(pages).contains("Console-Salon"));
        assertTrue(seen(pages).toString(), seen(pages).containsAll(List.of("Telephone-Jean", "Tablette-Lea", "Console-Salon")));
        assertFalse(seen(pages).contains("PC-Bureau"));
        tap(pages, "Connectés par câble");
        await(() -> seen(pages).contains("PC-Bureau"));
        assertTrue(seen(pages).contains("Décodeur TV"));
        tap(pages, "Connectés en Wi-Fi");
        assertFalse(seen(pages).contains("Telephone-Jean"));
        assertTrue(seen(pages).contains("PC-Bureau"));
    }

    @Test
    public void adminSessionLearnsTheWifiOfABoxWithAnOpenBand() throws Exception {
        // The box's 2.4 GHz band is open: it has no security block.
        Path open = Files.createTempFile("bbox", ".json");
        open.toFile().deleteOnExit();
        Files.writeString(open, Files.readString(Path.of("../stubs/bbox/bbox.json")).replaceFirst(",\\s*\"security\": \\{[^}]*\\}", ""));
        stub.close();
        stub = new BboxStub(open, 0);
        System.setProperty("ecm.bbox", stub.address());
        TestServer.forget(BboxRepository.class, "instance");
        adminSession();
        BboxRepository repository = BboxRepository.getInstance(ApplicationProvider.getApplicationContext());
        await(() -> repository.getDevice() != null);
        // Logging in again, with the box known, reads its Wi-Fi.
        adminSession();
        await(() -> repository.getDevice().getSsid() != null);
        assertEquals("Bbox-5A3C21-5G", repository.getDevice().getSsid());
        assertEquals("ciel-vert-2024", repository.getDevice().getPassword());
    }
}
