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
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.v3d.equalcore.external.manager.EQOnClickManager;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickInfoStep;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.equalcore.external.manager.onclick.steplisteners.EQOnClickStepListener;
import com.v3d.equalcore.external.manager.result.data.EQCommonData;
import com.v3d.equalcore.internal.kpi.base.EQPingKpi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
 * the SDK's store holds, the campaign's scenarios run against servers of this machine.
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
    private static String campaign(int shooterPort, int closedPort) {
        String shooter = "<mscoreservers><mscoreserver url=\"http://127.0.0.1\"/></mscoreservers>"
                + "<parameter key=\"port\" value=\"" + shooterPort + "\"/><parameter key=\"volume\" value=\"3000000\"/>"
                + "<parameter key=\"timeout\" value=\"20000\"/>";
        return "<response valid=\"true\"><configuration><version>3</version><portalurl>http://127.0.0.1:" + shooterPort + "/</portalurl><license licenseactive=\"true\"/><datacollect roamingmode=\"0\"/>"
                + "<surveys><survey id=\"7\" label=\"Votre test\" firstquestionid=\"1\"><question id=\"1\" label=\"Satisfait ?\">"
                + "<answer id=\"1\" label=\"Oui\"/><answer id=\"2\" label=\"Non\"/></question></survey></surveys>"
                + "<chainedtests><ocm>"
                + "<chainedtest label=\"Ping\" iteration=\"1\"><surveytest id=\"7\"/><steps>"
                + "<pingtest url=\"http://127.0.0.1:" + shooterPort + "/\" timeout=\"5\"/></steps></chainedtest>"
                + "<chainedtest label=\"Port ferme\" iteration=\"1\"><steps>"
                + "<pingtest url=\"http://127.0.0.1:" + closedPort + "/\" timeout=\"5\"/></steps></chainedtest>"
                + "<chainedtest label=\"Debit\" iteration=\"1\"><steps>"
                + "<shooterstep>" + shooter + "<parameter key=\"da_direction\" value=\"2\"/></shooterstep>"
                + "<shooterstep>" + shooter + "<parameter key=\"da_direction\" value=\"1\"/></shooterstep>"
                + "</steps></chainedtest>"
                + "</ocm></chainedtests></configuration></response>";
    }

    @Test
    public void theSpeedTestRunsToItsResultBehindALicence() throws Exception {
        util.log.LogRegistry.INSTANCE.addLogger(new app.logging2.BaseLogger(app.logging2.BaseLogger.LogLevel.DEBUG) { // DEBUG
            @Override public void write(app.logging2.BaseLogger.LogFlag flag, String tag, String message) { System.out.println("LOG " + tag + " " + message); }
        });
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("UNCAUGHT " + t.getName()); e.printStackTrace(System.out); }); // DEBUG
        Application application = ApplicationProvider.getApplicationContext();
        List<String> backend = new ArrayList<>();
        int closedPort;
        try (ServerSocket closed = new ServerSocket(0)) {
            closedPort = closed.getLocalPort();
        }
        ShooterHost shooter = new ShooterHost();
        try (shooter; TestServer measureBackend = new TestServer(exchange -> {
            backend.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            exchange.getRequestBody().readAllBytes();
            // the backend of a licensed agent: its campaign, and an acknowledgement of what it sends
            TestServer.reply(exchange, 200, exchange.getRequestURI().getPath().endsWith("/configuration") ? campaign(shooter.port(), closedPort) : "OK");
        })) {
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
            System.out.println("DEBUG status=" + new com.v3d.equalcore.external.bootstrap.EQualOneApiClient.Builder(application).build().getStatus() + " scenarios=" + EQualOneClient.getInstance(application).getOnClickManager().getScenariosAvailable()); // DEBUG

            NewParametreActivity settings = Robolectric.buildActivity(NewParametreActivity.class).setup().get();
            new NewParametreViewModel(application).onClickGestionReseaudTest(settings);
            ThroughputActivity screen = Robolectric.buildActivity(ThroughputActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            Button start = screen.findViewById(R.id.start_stop_button);
            assertEquals("Je lance le test", start.getText().toString());
            start.performClick();
            assertEquals("Arrêter", start.getText().toString());
            await(() -> "Je relance le test".contentEquals(start.getText()));

            System.out.println("SCREEN down=" + text(screen, R.id.ValDownloadSpeedth) + " up=" + text(screen, R.id.ValUploadSpeed) + " latency=" + text(screen, R.id.ValLatency));
            assertTrue(text(screen, R.id.ValDownloadSpeedth), text(screen, R.id.ValDownloadSpeedth).matches(" \\d+[.,]\\d\\d Mbps"));
            assertTrue(text(screen, R.id.ValUploadSpeed), text(screen, R.id.ValUploadSpeed).matches(" \\d+[.,]\\d\\d Mbps"));

            Steps ping = new Steps();
            onClick.getScenario(0).start(ping);
            await(() -> ping.finished);
            EQPingKpi pinged = (EQPingKpi) ping.data.get(0);
            System.out.println("PING " + pinged.getPingKpiPart().getPingTime() + " ms, end " + pinged.getPingKpiPart().getEndId());
            assertEquals(Integer.valueOf(1), pinged.getPingKpiPart().getEndId());
            Steps closedPing = new Steps();
            onClick.getScenario(1).start(closedPing);
            await(() -> closedPing.finished);
            EQPingKpi refused = (EQPingKpi) closedPing.data.get(0);
            System.out.println("CLOSED " + refused.getPingKpiPart().getTerminaisonCode() + ", end " + refused.getPingKpiPart().getEndId());
            assertEquals(Integer.valueOf(2), refused.getPingKpiPart().getEndId());
            assertTrue(shadowOf(application).getBroadcastIntents().stream().anyMatch(i -> "com.v3d.equalone.ACTION_NEW_SURVEY".equals(i.getAction())));
            await(() -> backend.stream().anyMatch(r -> r.endsWith("/kpi")));
            System.out.println("BACKEND " + backend);
        }
    }

    private static String text(ThroughputActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until done, for a minute at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** What an on-click scenario's steps end with. */
    private static final class Steps extends EQOnClickStepListener {
        final List<EQCommonData> data = new ArrayList<>();
        boolean finished;

        @Override public void onScenarioStarted() { }
        @Override public void onScenarioFinished() { finished = true; }
        @Override public void onScenarioSessionTimeReach() { finished = true; }
        @Override public void onScenarioCanceled() { finished = true; }
        @Override public void onStepStarted(EQOnClickInfoStep step) { }
        @Override public void onStepFinished(EQOnClickInfoStep step, EQCommonData result) { data.add(result); }
        @Override public void onIterationStarted(int iteration) { }
        @Override public void onIterationFinished(int iteration) { }
        @Override public void onStepProgress(EQOnClickStepDetail step, int progress) { }
    }

    /**
     * A throughput test's server on this machine: a GET of its operation answers a body of the
     * asked volume under its mScore header; a POST's body is read, then answered.
     */
    private static final class ShooterHost implements AutoCloseable {
        private final ServerSocket socket = new ServerSocket(0);

        ShooterHost() throws IOException {
            Thread accept = new Thread(() -> {
                while (!socket.isClosed()) {
                    try {
                        Socket client = socket.accept();
                        new Thread(() -> serve(client)).start();
                    } catch (IOException closedNow) {
                        return;
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
        }

        int port() {
            return socket.getLocalPort();
        }

        private static void serve(Socket client) {
            try (Socket c = client) {
                InputStream in = c.getInputStream();
                StringBuilder head = new StringBuilder();
                while (!head.toString().endsWith("\r\n\r\n")) {
                    int b = in.read();
                    if (b < 0) {
                        return;
                    }
                    head.append((char) b);
                }
                OutputStream out = c.getOutputStream();
                if (head.toString().startsWith("POST")) {
                    long length = Long.parseLong(head.toString().replaceAll("(?s).*Content-Length: (\\d+).*", "$1"));
                    long read = 0;
                    byte[] buffer = new byte[65536];
                    for (int n; read < length && (n = in.read(buffer)) > 0; ) {
                        read += n;
                    }
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                } else {
                    int volume = 3_000_000;
                    out.write(("HTTP/1.1 200 OK\r\nmScoreURL: http://127.0.0.1/operation\r\nContent-Length: " + volume + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(new byte[volume]);
                }
                out.flush();
            } catch (IOException gone) {
                // the test closed its side
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
