package com.v3d.equalcore.external.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ServiceConnection;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.kpi3.RemoteBinderService;
import cipher.JvmSqlCipher;

/**
 * An app built on the measurement SDK (as EcmApplication is) starts the SDK's client when it is
 * created: the client binds each manager of the SDK's service.
 */
@RunWith(RobolectricTestRunner.class)
// the SDK's client is one per process: this test's own instrumented packages give it a sandbox where no app started it before
@Config(application = SdkClientStartTest.MeasuredApp.class,
        shadows = {JvmSqlCipher.class, JvmSqlCipher.Loader.class},
        instrumentedPackages = {"net.zetetic.database", "cipher", "com.v3d.equalcore.external.bootstrap"})
public class SdkClientStartTest {

    public static class MeasuredApp extends EQApplication {
    }

    @Test
    public void creatingTheAppBindsEveryManagerOfTheSdkService() {
        Application app = ApplicationProvider.getApplicationContext();
        List<String> managers = new ArrayList<>();
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            managers.add(((RemoteBinderService) connection).getName());
        }
        assertEquals(16, managers.size());
        assertTrue(managers.contains("CORE_API"));
        assertTrue(managers.contains("AGENT_SETTINGS_MANAGER"));
    }
}
