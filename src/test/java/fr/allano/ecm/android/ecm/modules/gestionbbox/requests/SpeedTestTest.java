package fr.allano.ecm.android.ecm.modules.gestionbbox.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.FragmentBboxTestFlowBinding;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxDashboardActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.dialog.ErrorMesureWifiDialog;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubbbox.BboxStub;

/** The Wi-Fi speed test: a download then an upload of about eight seconds each, against the speed-test host's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    private BboxStub stub;

    @Before
    public void startHost() throws Exception {
        stub = new BboxStub(Path.of("../stubs/bbox/bbox.json"), 0);
        System.setProperty("ecm.speedtest", stub.address());
    }

    @After
    public void stopHost() {
        System.clearProperty("ecm.speedtest");
        stub.close();
    }

    @Test
    public void downloadThenUploadGiveTheirSpeeds() throws Exception {
        Transfer download = new Transfer();
        new Download(RuntimeEnvironment.getApplication(), download).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        download.await();
        Transfer upload = new Transfer();
        new Upload(RuntimeEnvironment.getApplication(), upload).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        upload.await();

        for (Transfer transfer : new Transfer[]{download, upload}) {
            assertEquals(8000, transfer.duration);
            assertTrue(transfer.progress.size() > 1);
            assertTrue("speed " + transfer.speed, transfer.speed > 0);
        }
    }

    @Test
    public void dashboardTestStopsOnAFailedDownload() throws Exception {
        // The host answers the file's path with 404: nothing is downloaded.
        System.setProperty("ecm.speedtest", stub.address() + "/none");
        BboxDashboardActivity dashboard = Robolectric.buildActivity(BboxDashboardActivity.class).setup().get();
        FragmentBboxTestFlowBinding flow = DataBindingUtil.getBinding(
                dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_test_flow).getView());
        flow.action.performClick();
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && dashboard.getSupportFragmentManager().findFragmentByTag(ErrorMesureWifiDialog.class.getName()) == null; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNotNull("error dialog", dashboard.getSupportFragmentManager().findFragmentByTag(ErrorMesureWifiDialog.class.getName()));
        assertEquals(View.INVISIBLE, flow.contentDebitDown.getVisibility());
    }

    private static final class Transfer implements OnFileTransfertListener {
        final List<Float> progress = new ArrayList<>();
        int duration;
        Float speed;

        @Override public void onProgress(float value) { progress.add(value); }
        @Override public void onStart(int value) { duration = value; }
        @Override public void onComplete(float value) { speed = value; }

        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 30000;
            while (speed == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
        }
    }
}
