package app.kpi3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.v3d.equalcore.internal.utils.safemode.SafeModeState;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.provider2.TelephonyListener;

/**
 * The kernel's init answers its callback on the kernel's own thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkKernelTest {

    @Test
    public void initAgainInLimitedModeAnswersAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK);
        // Safe mode with its data cleared, and two crashes since: limited mode.
        SharedPreferences prefs = app.getSharedPreferences("SdkKernelTest", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("com.v3d.eqcore.SAFE_MODE_STATE_SAFE_MODE", true)
                .putBoolean("com.v3d.eqcore.SAFE_MODE_STATE_DATA_CLEARED", true).commit();
        CrashFileStore crashes = new CrashFileStore(new File(app.getFilesDir(), "SdkKernelTest"), 7L, 2L);
        crashes.record(new CrashFileStore.CrashEntry(System.currentTimeMillis() - 1, SafeModeState.SAFE_MODE));
        crashes.record(new CrashFileStore.CrashEntry(System.currentTimeMillis(), SafeModeState.SAFE_MODE));
        SdkConfig config = new SdkConfig(app);
        SafeModeManager safeMode = new SafeModeManager(app, prefs, crashes, new StorageCleaner(app, crashes), new BroadcastSender(config));
        SdkKernel kernel = new EqKernel(app, safeMode, config);

        BlockingQueue<Integer> levels = new LinkedBlockingQueue<>();
        TelephonyListener listener = new TelephonyListener() {
            @Override public void onConnected() { }
            @Override public void onDisconnected() { }
            @Override public void onSignalLevel(int i) { levels.add(i); }
            @Override public void onVoiceEnd() { }
            @Override public void onVoiceStart() { }
        };
        kernel.init(listener, false, null);
        assertEquals(Integer.valueOf(3), levels.poll(10, TimeUnit.SECONDS));
        // limited mode released the kernel: the next init runs it again
        kernel.init(listener, false, null);
        assertEquals(Integer.valueOf(3), levels.poll(10, TimeUnit.SECONDS));
    }
}
