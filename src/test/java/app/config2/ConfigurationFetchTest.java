package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dispatch.AlarmScheduler;
import app.kpi3.ConfigurationRequest;
import app.kpi3.HttpRequestParams;
import app.kpi3.LicenceConfigLoader;
import app.kpi3.PendingKpiStore;
import app.kpi3.SafeModeManager;
import app.kpi3.SdkConfig;
import app.kpi3.SpoolManager;
import fr.allano.a360dataloader.TestServer;

/**
 * The campaign configuration is fetched from the backend's "configuration" service (form POST of the
 * agent's state), kept in its own file with its reception date, and loaded into the configuration model.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigurationFetchTest {

    @Test
    public void theConfigurationIsPostedForThenKeptAndLoaded() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        List<String> posted = new ArrayList<>();
        ServerConfiguration configuration;
        try (TestServer server = new TestServer(exchange -> {
            posted.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            TestServer.reply(exchange, 200, "<response valid=\"true\"><configuration><datacollect roamingmode=\"2\"/></configuration></response>");
        })) {
            SdkConfig sdkConfig = new SdkConfig(context);
            // as KernelFactory does before the kernel: the request reports the crash protection
            SafeModeManager.init(context, sdkConfig);
            URL backend = new URL("http://" + server.address());
            HttpRequestParams agent = new HttpRequestParams(backend, "allano-ecm", 1, null, -1L, 0, 0, true, false, null, 0, null, null);
            configuration = new NetworkConfigLoader(context, new ConfigurationRequest(backend, sdkConfig, new LicenceConfigLoader(context, sdkConfig), null),
                    new ConfigParser(), agent, null, new PendingKpiStore(context, SpoolManager.getSpoolFolderOf(context)),
                    new AlarmScheduler(sdkConfig.isAnonymous(), Collections.emptyList())).load();
        }

        assertEquals("POST /ws/6/configuration", posted.get(0));
        assertTrue(posted.get(1), posted.get(1).contains("os=android"));
        assertTrue(posted.get(1), posted.get(1).contains("dqaInstallationDirectory=allano-ecm"));
        // the shipped configuration is anonymous: no advertising id goes out
        assertTrue(posted.get(1), !posted.get(1).contains("advertisingId"));
        assertEquals(RoamingMode.WIFI_ONLY, configuration.getConfiguration().getDataCollect().getRoamingMode());
        assertNotNull(configuration.mConfigReceptionDate);
        assertEquals(new File(context.getFilesDir(), "com.v3d.eqcore.config_" + configuration.mConfigReceptionDate + ".xml").getPath(), configuration.mPath);
    }
}
