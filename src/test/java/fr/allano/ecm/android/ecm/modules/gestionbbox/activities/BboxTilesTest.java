package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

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
        // The bundled configuration's texts: the pairing shows its button by its label.
        TestServer.forget(Wording.class, "instance");
        WordingManager.getInstance(ApplicationProvider.getApplicationContext()).save(Files.readString(Path.of("../src/main/assets/wording.json")));
        // A new process: the box's requests keep the session of the repository that they were made with.
        TestServer.forget(BboxRepository.class, "instance");
        TestServer.forget(RequestManager.class, "instance");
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
}
