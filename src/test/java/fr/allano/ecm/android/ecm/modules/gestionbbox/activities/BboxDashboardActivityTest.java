package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.databinding.ActivityBboxGestionBinding;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxItem;
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel;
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
 * The Bbox dashboard, opened by the app's deep link, with the box's address set to its stand-in: away from the
 * box's Wi-Fi it lists the box's tiles, the first one offering to connect to the box.
 */
@RunWith(RobolectricTestRunner.class)
public class BboxDashboardActivityTest {

    private BboxStub stub;

    @Before
    public void startBox() throws Exception {
        stub = new BboxStub(Path.of("../stubs/bbox/bbox.json"), 0);
        System.setProperty("ecm.bbox", stub.address());
        // Logged out (an earlier test may leave a login): the diagnostic tile is for logged-in users.
        Authentification.personnes = null;
    }

    @After
    public void stopBox() {
        System.clearProperty("ecm.bbox");
        stub.close();
    }

    @Test
    public void deepLinkOpensTheDashboardWithTheBoxTiles() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        WordingManager.getInstance(app).save("{\"label\":[],\"destinations\":[],\"url\":[],\"flag\":[]}");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkUtilsKt.manageDeepLinks("btecm://gestion_bbox", host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(BboxDashboardActivity.class.getName(), opened.getComponent().getClassName());

        BboxDashboardActivity dashboard = Robolectric.buildActivity(BboxDashboardActivity.class, opened).setup().get();
        ActivityBboxGestionBinding binding = DataBindingUtil.getBinding(((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0));
        long end = System.currentTimeMillis() + 20000;
        while (binding.items.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Robolectric's phone is not on the box's Wi-Fi: the first tile offers to connect to the box.
        List<BboxItem> tiles = new ViewModelProvider(dashboard).get(DashboardViewModel.class).getItems().getValue();
        assertEquals(6, binding.items.getAdapter().getItemCount());
        assertEquals("FLOW_CONNECT", tiles.get(0).getFlow());
    }
}
