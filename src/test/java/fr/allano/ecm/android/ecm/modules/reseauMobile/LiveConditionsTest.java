package fr.allano.ecm.android.ecm.modules.reseauMobile;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.v3d.equalcore.external.bootstrap.EQualOneApiClient;
import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cipher.JvmSqlCipher;
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneClient;

/**
 * The mobile network screen's live conditions of the first SIM (radio, SIM and the list of SIMs,
 * location, Wi-Fi, battery) come from the SDK's service, which the app's client connects to.
 */
@RunWith(RobolectricTestRunner.class)
// a plain app, so that only the app's client binds; the instrumented packages give it a sandbox of its own
@Config(application = Application.class,
        shadows = {JvmSqlCipher.class, JvmSqlCipher.Loader.class},
        instrumentedPackages = {"net.zetetic.database", "cipher", "fr.allano.ecm.android.ecm.modules.reseauMobile"})
public class LiveConditionsTest {

    @Test
    public void theFirstSimsConditionsComeFromTheSdkService() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        connectToTheSdk(app);

        EQLiveData live = ResauMobileRepository.getInstance(app).getCurrentCoditonRadio();

        assertNotNull(live.getWiFi());
    }

    /** The app's client connects to the SDK's host service, whose kernel then runs (unlicensed). */
    static void connectToTheSdk(Application app) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK);
        // Robolectric binds the services of the manifest for real: the client's binds reach the SDK's host service
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            EQualOneClient.getInstance(app);
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
        // the kernel starts on its own thread and the client hears it on the main thread
        EQualOneApiClient status = new EQualOneApiClient.Builder(app).build();
        for (int i = 0; i < 100 && status.getStatus() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
