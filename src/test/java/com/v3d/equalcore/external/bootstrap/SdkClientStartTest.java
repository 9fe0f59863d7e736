package com.v3d.equalcore.external.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ServiceConnection;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.kpi3.RemoteBinderService;
import cipher.JvmSqlCipher;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneFactory;

/**
 * The app, built on the measurement SDK, starts the SDK's client when it is created: the client binds each manager of
 * the SDK's service (bound for real, as on a device); once the kernel runs, the app's onConnected overloads the IMEI
 * KPI through the settings manager (code 400), which reads the overload back from the SDK's settings.
 */
@RunWith(RobolectricTestRunner.class)
// the SDK's client is one per process: this test's own instrumented packages give it a sandbox where no app started it before
@Config(application = EcmApplication.class,
        shadows = {JvmSqlCipher.class, JvmSqlCipher.Loader.class},
        instrumentedPackages = {"net.zetetic.database", "cipher", "com.v3d.equalcore.external.bootstrap"})
public class SdkClientStartTest {

    /** Robolectric binds the services of the manifest for real from the app's creation on. */
    @BeforeClass
    public static void bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void bindShadowServices() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void creatingTheAppBindsEveryManagerAndOverloadsTheImeiOnceConnected() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        // normal permissions that the manifest declares: granted at install; the phone's state, which the app asks for
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("356938035643809");
        List<String> managers = new ArrayList<>();
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            managers.add(((RemoteBinderService) connection).getName());
        }
        assertEquals(16, managers.size());
        assertTrue(managers.contains("CORE_API"));
        assertTrue(managers.contains("AGENT_SETTINGS_MANAGER"));

        // the kernel starts on its own thread and the client hears it on the main thread, which runs the app's onConnected
        EQualOneApiClient client = new EQualOneApiClient.Builder(app).build();
        for (int i = 0; i < 100 && client.getStatus() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, client.getStatus());
        assertTrue(EQualOneFactory.isImeiOverloaded(client));
    }
}
