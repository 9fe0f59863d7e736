package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.databinding.ActivityBboxAuthenticationBinding;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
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

import stubbbox.BboxStub;

/**
 * The box's admin login, opened from the Bbox dashboard when its "my Wi-Fi" needs admin access: the box's admin password
 * (in its stand-in's state) opens an admin session, and the screen closes to go on to the Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class BboxAuthenticationActivityTest {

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

    @Test
    public void adminPasswordOpensAnAdminSession() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        WordingManager.getInstance(app).save("{\"label\":[],\"destinations\":[],\"url\":[],\"flag\":[]}");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkUtilsKt.manageDeepLinks("btecm://gestion_bbox", host);
        BboxDashboardActivity dashboard = Robolectric.buildActivity(BboxDashboardActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // What the dashboard's "my Wi-Fi" opens once the box has been set up (BboxNavigation.openAuthenticationOrCreate).
        BboxNavigation.openAuthentication(dashboard, "FLOW_MY_WIFI");
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(BboxAuthenticationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("FLOW_MY_WIFI", opened.getStringExtra("BBOX_FLOW"));

        BboxAuthenticationActivity login = Robolectric.buildActivity(BboxAuthenticationActivity.class, opened).setup().get();
        ActivityBboxAuthenticationBinding binding = DataBindingUtil.getBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        binding.etPassword.setText("Maison2024!");
        assertTrue(binding.btnValidate.isEnabled());
        binding.btnValidate.performClick();
        long end = System.currentTimeMillis() + 20000;
        while (!login.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(login.isFinishing());
        assertTrue(BboxRepository.getInstance(app).hasAdminAccess());
    }
}
