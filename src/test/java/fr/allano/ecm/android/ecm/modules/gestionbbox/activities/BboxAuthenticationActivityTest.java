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
 * (in its stand-in's state) opens an admin session, and the screen closes to go on to the Wi-Fi; after three wrong
 * passwords the box refuses the next one for a while, which the screen's dialog tells.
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

    /** The admin login that the dashboard's "my Wi-Fi" opens, with the bundled configuration's texts. */
    private static BboxAuthenticationActivity login() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkUtilsKt.manageDeepLinks("btecm://gestion_bbox", host);
        BboxDashboardActivity dashboard = Robolectric.buildActivity(BboxDashboardActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // What the dashboard's "my Wi-Fi" opens once the box has been set up (BboxNavigation.openAuthenticationOrCreate).
        BboxNavigation.openAuthentication(dashboard, "FLOW_MY_WIFI");
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(BboxAuthenticationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("FLOW_MY_WIFI", opened.getStringExtra("BBOX_FLOW"));
        BboxAuthenticationActivity login = Robolectric.buildActivity(BboxAuthenticationActivity.class, opened).setup().get();
        assertEquals("Connexion à ma box", login.getSupportActionBar().getTitle().toString());
        return login;
    }

    /** Sends the password and runs the main looper until the condition holds, for twenty seconds at most. */
    private static void send(BboxAuthenticationActivity login, String password, java.util.function.BooleanSupplier until) throws InterruptedException {
        ActivityBboxAuthenticationBinding binding = DataBindingUtil.getBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        binding.etPassword.setText(password);
        assertTrue(binding.btnValidate.isEnabled());
        binding.btnValidate.performClick();
        long end = System.currentTimeMillis() + 20000;
        while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void adminPasswordOpensAnAdminSession() throws Exception {
        BboxAuthenticationActivity login = login();
        send(login, "Maison2024!", login::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(BboxRepository.getInstance(ApplicationProvider.getApplicationContext()).hasAdminAccess());
    }

    @Test
    public void afterThreeWrongPasswordsTheBoxAsksToWait() throws Exception {
        BboxAuthenticationActivity login = login();
        for (int i = 0; i < 4; i++) {
            int dialogs = login.getSupportFragmentManager().getFragments().size();
            send(login, "Faux#" + i, () -> login.getSupportFragmentManager().getFragments().size() > dialogs);
        }
        java.util.List<androidx.fragment.app.Fragment> dialogs = login.getSupportFragmentManager().getFragments();
        android.app.Dialog wait = ((androidx.fragment.app.DialogFragment) dialogs.get(dialogs.size() - 1)).getDialog();
        assertEquals("Trois mots de passe erronés : patientez avant un nouvel essai.",
                ((android.widget.TextView) wait.findViewById(fr.allano.ecm.android.R.id.custom_dialog_tv_header)).getText().toString());
    }
}
