package com.v3d.equalcore.inpc.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.v3d.equalcore.external.bootstrap.EQConnectionCallbacks;
import com.v3d.equalcore.external.bootstrap.EQualOneApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cipher.JvmSqlCipher;

/**
 * The SDK's client connects through its host service: each manager's bind gets the binder that
 * the service (as the manifest declares it) hands out for the manager's name; the kernel that the
 * service starts reports its start to the client, which reads the kernel's state through the core
 * manager, and applies the app's consent changes to its configuration.
 */
@RunWith(RobolectricTestRunner.class)
// a plain app, so that only the test's client binds; the instrumented packages give it a sandbox of its own
@Config(application = Application.class,
        shadows = {JvmSqlCipher.class, JvmSqlCipher.Loader.class},
        instrumentedPackages = {"net.zetetic.database", "cipher", "com.v3d.equalcore.inpc.server"})
public class EQualOneServiceTest {

    @Test
    public void theClientGetsTheKernelsStateThroughTheHostService() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        // normal permissions that the manifest declares: granted at install
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK);
        List<String> events = new ArrayList<>();
        EQualOneApiClient client = new EQualOneApiClient.Builder(app).addCallback(new EQConnectionCallbacks() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onDisconnected(int newState) {
                events.add("disconnected " + newState);
            }
        }).build();
        // Robolectric binds the services of the manifest for real: the client's binds reach the SDK's host service
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            client.connect();
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }

        // the kernel starts on its own thread and the client hears it on the main thread
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        assertEquals(List.of("connected"), events);
        // 2: the kernel runs without a licence (no registration yet)
        assertEquals(2, client.getStatus());

        // the app's refusal of the collection changes the kernel's configuration: its managers (the task
        // store among them) apply it on the kernel's thread, then the kernel announces it
        long updates = configurationUpdates(app);
        client.enable(false);
        for (int i = 0; i < 50 && configurationUpdates(app) == updates; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals(updates + 1, configurationUpdates(app));
    }

    private static long configurationUpdates(Application app) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "com.v3d.equalone.ACTION_CONFIGURATION_UPDATED".equals(intent.getAction())).count();
    }
}
