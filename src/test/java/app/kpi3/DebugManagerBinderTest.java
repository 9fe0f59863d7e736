package app.kpi3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.v3d.equalcore.external.bootstrap.EQualOneApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import cipher.JvmSqlCipher;
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneClient;

/**
 * The debug manager as a remote client reaches it through its binder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = {JvmSqlCipher.class, JvmSqlCipher.Loader.class},
        instrumentedPackages = {"net.zetetic.database", "cipher", "app.kpi3"})
public class DebugManagerBinderTest {

    @Test
    public void stopEmptiesTheLogsFolderAndKeepsTheSpool() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK);
        // the app's client binds the SDK's host service, whose kernel then runs
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            EQualOneClient.getInstance(app);
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
        EQualOneApiClient status = new EQualOneApiClient.Builder(app).build();
        for (int i = 0; i < 100 && status.getStatus() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertNotNull(KernelApi.getManager("debug_manager"));
        File log = new File(app.getFilesDir(), "logs/sdk.log");
        assertTrue(log.createNewFile());
        File spooled = new File(app.getFilesDir(), "spooler/pending.kpi");
        spooled.getParentFile().mkdirs();
        assertTrue(spooled.createNewFile());

        ((DebugManagerApi) new DebugManagerBinder().create()).stop();

        assertFalse(log.exists());
        assertTrue(spooled.exists());
    }
}
