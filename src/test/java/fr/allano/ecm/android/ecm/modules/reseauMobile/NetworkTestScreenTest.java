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
import com.v3d.equalcore.external.manager.onclick.EQOnClickScenario;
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

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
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
 * the SDK's store holds, the kernel fetches the campaign of on-click scenarios from its backend, the
 * screen's start runs the throughput test against the throughput server's stand-in, over a path with an 80 ms round
 * trip, to its results (the latency that of the path), and the kernel spools the steps' KPIs and sends them to the
 * backend.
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

    /**
     * The campaign: a ping tied to a survey, a ping of a closed port, a download then an upload against the throughput
     * test's server that the settings name.
     */
    private static String campaign(String backend, Properties throughput, int closedPort) {
        String server = throughput.getProperty("mscoreserver.url");
        String shooter = "<mscoreservers><mscoreserver url=\"" + server + "\"/></mscoreservers>"
                + "<parameter key=\"port\" value=\"" + throughput.getProperty("mscoreserver.port") + "\"/><parameter key=\"volume\" value=\"3000000\"/>"
                + "<parameter key=\"timeout\" value=\"20000\"/>";
        return "<response valid=\"true\"><configuration><version>3</version><portalurl>http://" + backend + "</portalurl><license licenseactive=\"true\"/><datacollect roamingmode=\"0\"/>"
                + "<surveys><survey id=\"7\" label=\"Votre test\" firstquestionid=\"1\"><question id=\"1\" label=\"Satisfait ?\">"
                + "<answer id=\"1\" label=\"Oui\"/><answer id=\"2\" label=\"Non\"/></question></survey></surveys>"
                + "<chainedtests><ocm>"
                + "<chainedtest label=\"Ping\" iteration=\"1\"><surveytest id=\"7\"/><steps>"
                + "<pingtest url=\"" + server + "/\" timeout=\"5\"/></steps></chainedtest>"
                + "<chainedtest label=\"Port ferme\" iteration=\"1\"><steps>"
                + "<pingtest url=\"http://localhost:" + closedPort + "/\" timeout=\"5\"/></steps></chainedtest>"
                + "<chainedtest label=\"Debit\" iteration=\"1\"><steps>"
                + "<shooterstep>" + shooter + "<parameter key=\"da_direction\" value=\"2\"/></shooterstep>"
                + "<shooterstep>" + shooter + "<parameter key=\"da_direction\" value=\"1\"/></shooterstep>"
                + "</steps></chainedtest>"
                + "</ocm></chainedtests></configuration></response>";
    }

    /** The throughput test's server (stubs/throughput-server), started in this process as its start command does. */
    private static Properties throughputServer() throws IOException {
        Path dir = Path.of("target/throughput-server").toAbsolutePath();
        System.setProperty("stub.dir", dir.toString());
        System.setProperty("stub.throughput.port", "0");
        throughputserver.ThroughputServer.main(new String[0]);
        Properties settings = new Properties();
        try (Reader in = new FileReader(dir.resolve("target/app.properties").toFile())) {
            settings.load(in);
        }
        return settings;
    }

    @Test
    // a sandbox of its own: the kernel and the app's client of the unlicensed test stay in theirs
    @Config(instrumentedPackages = "fr.allano.ecm.android.ecm.modules.parametre")
    public void theSpeedTestRunsToItsResultBehindALicence() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        List<String> backend = new ArrayList<>();
        int closedPort;
        try (ServerSocket closed = new ServerSocket(0)) {
            closedPort = closed.getLocalPort();
        }
        Properties throughput = throughputServer();
        // the path to the throughput server: 40 ms each way
        int server = Integer.parseInt(throughput.getProperty("mscoreserver.port"));
        Relay path = new Relay(server, 40);
        throughput.setProperty("mscoreserver.port", String.valueOf(path.socket.getLocalPort()));
        String[] backendAddress = {null};
        try (TestServer measureBackend = new TestServer(exchange -> {
            backend.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            exchange.getRequestBody().readAllBytes();
            // the backend of a licensed agent: its campaign, and an acknowledgement of what it sends
            TestServer.reply(exchange, 200, exchange.getRequestURI().getPath().endsWith("/configuration") ? campaign(backendAddress[0], throughput, closedPort) : "OK");
        })) {
            backendAddress[0] = measureBackend.address();
            LiveConditionsTest.lteNetwork(application);
            // the licence that a registration would have kept; the kernel then fetches its campaign
            new AgreementPrefs(application).saveLicense2(new LicenseInfo("0123456789abcdef", null, new URL("http://" + measureBackend.address()), "allano-ecm", 1, true, "1"));
            LiveConditionsTest.connectToTheSdk(application);
            Robolectric.setupContentProvider(InitializationProvider.class, "fr.allano.ecm.android.androidx-startup");
            EQOnClickManager onClick = EQualOneClient.getInstance(application).getOnClickManager();
            EQualOneClient.getInstance(application).updateConfiguration();
            await(() -> onClick.getScenariosAvailable().size() == 3);
            assertEquals(List.of("Ping", "Port ferme", "Debit"), onClick.getScenariosAvailable().stream().map(EQOnClickScenario::getLabel).collect(Collectors.toList()));

            // the SIM's monitoring consent, accepted, as the app fetched it: the settings page keeps the measurement on
            // (without it, the page turns it off and the kernel drops its campaign)
            shadowOf(application.getSystemService(TelephonyManager.class)).setSubscriberId("208011234567890");
            java.lang.reflect.Field consents = EQualOneClient.class.getDeclaredField("consentMonitoringDataItems");
            consents.setAccessible(true);
            consents.set(EQualOneClient.getInstance(application), new com.google.gson.Gson().fromJson(
                    "{items:[{simLogique:{imsi:'208011234567890'},statut:ACCEPTE}]}", fr.allano.a360dataloader.objetjson.ConsentementDataV3D.class).items);
            // the settings page's tooltip reads the app's preferences through the app's context
            java.lang.reflect.Field appContext = fr.allano.ecm.android.EcmApplication.class.getDeclaredField("mContext");
            appContext.setAccessible(true);
            appContext.set(null, application);
            NewParametreActivity settings = Robolectric.buildActivity(NewParametreActivity.class).setup().get();
            await(() -> onClick.getScenariosAvailable().size() == 3);
            new NewParametreViewModel(application).onClickGestionReseaudTest(settings);
            ThroughputActivity screen = Robolectric.buildActivity(ThroughputActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            Button start = screen.findViewById(R.id.start_stop_button);
            assertEquals("Je lance le test", start.getText().toString());
            start.performClick();
            assertEquals("Arrêter", start.getText().toString());
            await(() -> "Je relance le test".contentEquals(start.getText()));
            // the throughputs and the round trip that the throughput server reported for each transfer
            assertTrue(text(screen, R.id.ValDownloadSpeedth), text(screen, R.id.ValDownloadSpeedth).matches(" \\d+[.,]\\d\\d Mbps"));
            assertTrue(text(screen, R.id.ValUploadSpeed), text(screen, R.id.ValUploadSpeed).matches(" \\d+[.,]\\d\\d Mbps"));
            assertTrue(text(screen, R.id.ValLatency), text(screen, R.id.ValLatency).matches("\\d+ ms"));
            assertTrue(text(screen, R.id.ValLatency), Integer.parseInt(text(screen, R.id.ValLatency).split(" ")[0]) >= 80);

            // the ping tied to the survey, answered; the ping of a closed port, refused
            Steps ping = new Steps();
            onClick.getScenario(0).start(ping);
            await(() -> ping.finished);
            assertEquals(Integer.valueOf(1), ((EQPingKpi) ping.data.get(0)).getPingKpiPart().getEndId());
            assertTrue(shadowOf(application).getBroadcastIntents().stream().anyMatch(i -> "com.v3d.equalone.ACTION_NEW_SURVEY".equals(i.getAction())));
            Steps closedPing = new Steps();
            onClick.getScenario(1).start(closedPing);
            await(() -> closedPing.finished);
            EQPingKpi refused = (EQPingKpi) closedPing.data.get(0);
            assertEquals(Integer.valueOf(2), refused.getPingKpiPart().getEndId());
            assertEquals("Connection refused", refused.getPingKpiPart().getTerminaisonCode());

            // the spooled KPIs of the four steps, sent by the app's own call
            assertEquals(4, app.kpi3.SpoolManager.getSpoolFolderOf(application).list((dir, name) -> name.endsWith(".kpi")).length);
            EQualOneClient.getInstance(application).sendKpis();
            await(() -> backend.contains("POST /ws/6/kpi"));
            assertTrue(backend.toString(), backend.contains("POST /ws/6/kpi"));

            // a second run, over a path of 100 ms each way: the latency of that run
            path.delayMillis = 100;
            start.performClick();
            await(() -> "Je relance le test".contentEquals(start.getText()) && text(screen, R.id.ValLatency).endsWith(" ms"));
            assertTrue(text(screen, R.id.ValLatency), Integer.parseInt(text(screen, R.id.ValLatency).split(" ")[0]) >= 200);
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

    /**
     * A relay on this machine to a port of it, each direction's bytes (and its end) held for the delay: a path whose round
     * trip is twice that. The threads of a connection end with it.
     */
    private static final class Relay {
        final ServerSocket socket = new ServerSocket(0);
        /** The delay of the connections that open next. */
        volatile long delayMillis;

        Relay(int port, long delayMillis) throws IOException {
            this.delayMillis = delayMillis;
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        Socket agent = socket.accept();
                        Socket server = new Socket("localhost", port);
                        AtomicInteger ends = new AtomicInteger();
                        pipe(agent, server, this.delayMillis, ends);
                        pipe(server, agent, this.delayMillis, ends);
                    }
                } catch (IOException closed) {
                    // the test's process ends
                }
            });
            accept.setDaemon(true);
            accept.start();
        }

        /** Sends what comes from one socket to the other, each chunk and the end at their time; both close at both ends. */
        private static void pipe(Socket from, Socket to, long delayMillis, AtomicInteger ends) {
            BlockingQueue<Object[]> held = new LinkedBlockingQueue<>();
            daemon(() -> {
                byte[] buffer = new byte[65536];
                try {
                    InputStream in = from.getInputStream();
                    for (int n; (n = in.read(buffer)) > 0; ) held.add(new Object[]{Instant.now().plusMillis(delayMillis), Arrays.copyOf(buffer, n)});
                } catch (IOException ended) {
                    // an end as the close's
                }
                held.add(new Object[]{Instant.now().plusMillis(delayMillis), null});
            });
            daemon(() -> {
                try {
                    for (Object[] chunk = held.take(); ; chunk = held.take()) {
                        Thread.sleep(Math.max(0, Duration.between(Instant.now(), (Instant) chunk[0]).toMillis()));
                        if (chunk[1] == null) break;
                        to.getOutputStream().write((byte[]) chunk[1]);
                    }
                    to.shutdownOutput();
                } catch (IOException | InterruptedException ended) {
                    // the other side is gone
                }
                if (ends.incrementAndGet() == 2) {
                    try (from; to) {
                        // both directions ended
                    } catch (IOException ignored) {
                        // already closed
                    }
                }
            });
        }

        private static void daemon(Runnable run) {
            Thread thread = new Thread(run);
            thread.setDaemon(true);
            thread.start();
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
}
