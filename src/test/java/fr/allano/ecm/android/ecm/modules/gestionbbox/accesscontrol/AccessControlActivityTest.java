package fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol;

import static fr.allano.ecm.android.OperatorStandIn.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxDashboardActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Rule;
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.AuthentificationApi;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import stubbbox.BboxStub;

/**
 * Access control, opened from the Bbox dashboard with an admin session: the box's parental control and Wi-Fi
 * schedule (in its stand-in's state) give their rules, one a day, shown beside the restricted device; its add-device button opens the devices to restrict.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessControlActivityTest {

    private BboxStub stub;

    @Before
    public void startBox() throws Exception {
        stub = new BboxStub(Path.of("../stubs/bbox/bbox.json"), 0);
        System.setProperty("ecm.bbox", stub.address());
    }

    @After
    public void stopBox() {
        System.clearProperty("ecm.bbox");
        stub.close();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void adminSessionShowsTheBoxSchedules() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        WordingManager.getInstance(app).save("{\"label\":[],\"destinations\":[],\"url\":[],\"flag\":[]}");
        AuthentificationApi.getInstance(app).login("Maison2024!");
        waitFor(() -> BboxRepository.getInstance(app).hasAdminAccess());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkUtilsKt.manageDeepLinks("btecm://gestion_bbox", host);
        BboxDashboardActivity dashboard = Robolectric.buildActivity(BboxDashboardActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        BboxNavigation.openAccessControl(dashboard);
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AccessControlActivity.class.getName(), opened.getComponent().getClassName());

        AccessControlActivity screen = Robolectric.buildActivity(AccessControlActivity.class, opened).setup().get();
        AccessControlViewModel model = new ViewModelProvider(screen).get(AccessControlViewModel.class);
        model.getParentalRules().observe(screen, rules -> { });
        model.getWirelessRules().observe(screen, rules -> { });
        waitFor(() -> model.getParentalRules().getValue() != null && model.getWirelessRules().getValue() != null);
        List<Rule> parental = model.getParentalRules().getValue();
        assertEquals(1, parental.size());
        assertEquals(1, model.getWirelessRules().getValue().size());
        assertTrue(parental.get(0).getTime().contains("22"));
        // On the screen: the restricted tablet, and each schedule's row with its hours.
        View root = screen.getWindow().getDecorView();
        waitFor(() -> seen(root).contains("Tablette-Lea"));
        List<String> shown = seen(root);
        assertTrue(shown.toString(), shown.contains("Tablette-Lea"));
        assertEquals(shown.toString(), 2, shown.stream().filter(text -> text.contains("h  - ")).count());

        // Its add-device button opens the box's devices to restrict.
        model.addRestrictedDevice(screen);
        Intent devices = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParentalDevicesActivity.class.getName(), devices.getComponent().getClassName());
        Robolectric.buildActivity(ParentalDevicesActivity.class, devices).setup();
    }
}
