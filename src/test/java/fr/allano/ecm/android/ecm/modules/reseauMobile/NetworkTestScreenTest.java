package fr.allano.ecm.android.ecm.modules.reseauMobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.Button;

import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.v3d.equalcore.external.manager.EQOnClickManager;
import com.v3d.equalcore.external.manager.onclick.EQOnClickScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.kpi3.AgreementPrefs;
import app.kpi3.IOnClickManager;
import app.kpi3.LicenseInfo;
import app.kpi3.ProxyBinderFactory;
import app.kpi3.ScriptDefinition;
import cipher.JvmSqlCipher;
import fr.allano.a360dataloader.TestServer;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.parametre.activities.NewParametreActivity;
import fr.allano.ecm.android.ecm.modules.parametre.viewmodel.NewParametreViewModel;
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneClient;

/**
 * The settings' network test asks the SDK's on-click manager for its scenarios and the scenario it
 * runs: the host service's on-click binder answers them from the kernel's on-click service. The
 * stand-in of the licence server registers no agent, so no campaign configuration, and no scenario,
 * reaches the kernel: the list is empty and the start button starts nothing. Behind a licence that
 * the SDK's store holds, the kernel fetches the campaign of on-click scenarios from its backend.
 */
@RunWith(RobolectricTestRunner.class)
// a plain app, so that only the app's client binds; the instrumented packages give it a sandbox of its own
@Config(application = Application.class,
        shadows = {JvmSqlCipher.class, JvmSqlCipher.Loader.class},
        instrumentedPackages = {"net.zetetic.database", "cipher", "fr.allano.ecm.android.ecm.modules.reseauMobile"})
public class NetworkTestScreenTest {

    @Test
    public void theSettingsNetworkTestGetsTheKernelsOnClickScenarios() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        LiveConditionsTest.connectToTheSdk(application);
        // What Android does at the start: the manifest's provider starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class, "fr.allano.ecm.android.androidx-startup");

        NewParametreActivity settings = Robolectric.buildActivity(NewParametreActivity.class).setup().get();
        new NewParametreViewModel(application).onClickGestionReseaudTest(settings);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ThroughputActivity screen = Robolectric.buildActivity(ThroughputActivity.class, intent).setup().get();
        Button start = screen.findViewById(R.id.start_stop_button);
        CharSequence label = start.getText();
        screen.launch(start);

        IOnClickManager kernel = (IOnClickManager) ProxyBinderFactory.getInstance(application).getService("ONCLICK_MANAGER");
        assertArrayEquals(new ScriptDefinition[0], kernel.getAllEvents());
        EQOnClickManager onClick = EQualOneClient.getInstance(application).getOnClickManager();
        assertEquals(List.of(), onClick.getScenariosAvailable());
        assertNull(onClick.getScenario(2));
        assertEquals(label, start.getText());
    }

    /** The campaign: a ping tied to a survey, a ping of a closed port, a download then an upload. */
    private static String campaign(int serverPort, int closedPort) {
        String shooter = "<mscoreservers><mscoreserver url=\"http://127.0.0.1\"/></mscoreservers>"
                + "<parameter key=\"port\" value=\"" + serverPort + "\"/><parameter key=\"volume\" value=\"3000000\"/>"
                + "<parameter key=\"timeout\" value=\"20000\"/>";
        return "<response valid=\"true\"><configuration><version>3</version><portalurl>http://127.0.0.1:" + serverPort + "/</portalurl><license licenseactive=\"true\"/><datacollect roamingmode=\"0\"/>"
                + "<surveys><survey id=\"7\" label=\"Votre test\" firstquestionid=\"1\"><question id=\"1\" label=\"Satisfait ?\">"
                + "<answer id=\"1\" label=\"Oui\"/><answer id=\"2\" label=\"Non\"/></question></survey></surveys>"
                + "<chainedtests><ocm>"
                + "<chainedtest label=\"Ping\" iteration=\"1\"><surveytest id=\"7\"/><steps>"
                + "<pingtest url=\"http://127.0.0.1:" + serverPort + "/\" timeout=\"5\"/></steps></chainedtest>"
                + "<chainedtest label=\"Port ferme\" iteration=\"1\"><steps>"
                + "<pingtest url=\"http://127.0.0.1:" + closedPort + "/\" timeout=\"5\"/></steps></chainedtest>"
                + "<chainedtest label=\"Debit\" iteration=\"1\"><steps>"
                + "<shooterstep>" + shooter + "<parameter key=\"da_direction\" value=\"2\"/></shooterstep>"
                + "<shooterstep>" + shooter + "<parameter key=\"da_direction\" value=\"1\"/></shooterstep>"
                + "</steps></chainedtest>"
                + "</ocm></chainedtests></configuration></response>";
    }

    @Test
    // a sandbox of its own: the kernel and the app's client of the unlicensed test stay in theirs
    @Config(instrumentedPackages = "fr.allano.ecm.android.ecm.modules.parametre")
    public void aLicensedAgentsCampaignGivesTheScreenItsScenarios() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        List<String> backend = new ArrayList<>();
        int closedPort;
        try (ServerSocket closed = new ServerSocket(0)) {
            closedPort = closed.getLocalPort();
        }
        int[] backendPort = {0};
        try (TestServer measureBackend = new TestServer(exchange -> {
            backend.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            exchange.getRequestBody().readAllBytes();
            // the backend of a licensed agent: its campaign, and an acknowledgement of what it sends
            TestServer.reply(exchange, 200, exchange.getRequestURI().getPath().endsWith("/configuration") ? campaign(backendPort[0], closedPort) : "OK");
        })) {
            backendPort[0] = Integer.parseInt(measureBackend.address().replaceAll(".*:", ""));
            // a phone with a SIM on an LTE network
            shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
            TelephonyManager telephony = application.getSystemService(TelephonyManager.class);
            shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
            shadowOf(telephony).setSimOperator("20801");
            shadowOf(telephony).setNetworkOperator("20801");
            shadowOf(telephony).setNetworkOperatorName("Orange F");
            shadowOf(telephony).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
            shadowOf(telephony).setVoiceNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
            shadowOf(application.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                    ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setMcc("208").setMnc("01").buildSubscriptionInfo());
            // the licence that a registration would have kept; the kernel then fetches its campaign
            new AgreementPrefs(application).saveLicense2(new LicenseInfo("0123456789abcdef", null, new URL("http://" + measureBackend.address()), "allano-ecm", 1, true, "1"));
            LiveConditionsTest.connectToTheSdk(application);
            Robolectric.setupContentProvider(InitializationProvider.class, "fr.allano.ecm.android.androidx-startup");
            EQOnClickManager onClick = EQualOneClient.getInstance(application).getOnClickManager();
            EQualOneClient.getInstance(application).updateConfiguration();
            await(() -> onClick.getScenariosAvailable().size() == 3);
            assertEquals(List.of("Ping", "Port ferme", "Debit"), onClick.getScenariosAvailable().stream().map(EQOnClickScenario::getLabel).collect(Collectors.toList()));
            assertTrue(backend.toString(), backend.contains("POST /ws/6/configuration"));

            // the settings page's tooltip reads the app's preferences through the app's context
            java.lang.reflect.Field appContext = fr.allano.ecm.android.EcmApplication.class.getDeclaredField("mContext");
            appContext.setAccessible(true);
            appContext.set(null, application);
            NewParametreActivity settings = Robolectric.buildActivity(NewParametreActivity.class).setup().get();
            new NewParametreViewModel(application).onClickGestionReseaudTest(settings);
            ThroughputActivity screen = Robolectric.buildActivity(ThroughputActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            Button start = screen.findViewById(R.id.start_stop_button);
            assertEquals("Je lance le test", start.getText().toString());
        }
    }

    /** Runs the main looper until done, for a minute at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
