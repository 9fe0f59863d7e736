package app.stats.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.kpi3.AppVolumeStore;
import app.kpi3.ApplicationVolume;
import app.kpi3.ApplicationVolumeBucket;
import app.kpi3.CollectionRequest;
import app.kpi3.DurationIndicator;
import app.kpi3.NetworkSnapshot;
import app.kpi3.OptionalValue;
import app.kpi3.RemoteRequester;
import app.kpi3.TaskFactory3;

/**
 * The application volume collection (ActionHandler's code 100 through TaskFactory3): a first run
 * stores a baseline snapshot, the next run turns the counters' growth into per-application buckets.
 */
@RunWith(RobolectricTestRunner.class)
public class IncrementalStatsTaskTest {

    /** Counters of one foreground mobile app that grow by 500 B down and 200 B up between calls. */
    private static class GrowingCounters implements RemoteRequester {
        int calls;

        @Override
        public int getResultCode() {
            return 1;
        }

        @Override
        public NetworkSnapshot request(CollectionRequest request) {
            calls++;
            ArrayList<ApplicationVolume> apps = new ArrayList<>();
            apps.add(new ApplicationVolume("imsi", 7, request.getStartTime(), request.getEndTime(), 10001, 2, 0, 1,
                    1000 + 500L * (calls - 1), 100 + 200L * (calls - 1)));
            ArrayList<ApplicationInfo> infos = new ArrayList<>();
            infos.add(new ApplicationInfo(10001, "com.example.app", "Example", "1.0"));
            return new NetworkSnapshot(1, "imsi", 7, request.getStartTime(), request.getEndTime(), new ArrayList<>(), apps, infos);
        }
    }

    @Test
    public void secondRunGivesTheTrafficSinceTheStoredSnapshot() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AppVolumeStore store = new AppVolumeStore(context.getFilesDir());
        GrowingCounters counters = new GrowingCounters();
        TaskFactory3 factory = new TaskFactory3();

        BaseStatsTask first = (BaseStatsTask) factory.createCollectorForCode(100, context, counters, store, 7, new OptionalValue("imsi"), new OptionalValue());
        assertTrue(((ArrayList) first.execute()).isEmpty());
        first.saveSnapshot();

        BaseStatsTask second = (BaseStatsTask) factory.createCollectorForCode(100, context, counters, store, 7, new OptionalValue("imsi"), new OptionalValue());
        long down = 0, up = 0;
        int indicators = 0;
        for (Object item : (ArrayList) second.execute()) {
            if (item instanceof DurationIndicator) {
                indicators++;
                continue;
            }
            ApplicationVolumeBucket bucket = (ApplicationVolumeBucket) item;
            assertEquals("com.example.app", bucket.getPackageName());
            assertEquals(EQNetworkGeneration.UNKNOWN, bucket.getGeneration());
            assertEquals(2, bucket.getState());
            down += bucket.getDownloadedBytes();
            up += bucket.getUploadedBytes();
        }
        assertTrue(indicators > 0);
        assertTrue("down " + down, Math.abs(down - 500) <= 1);
        assertTrue("up " + up, Math.abs(up - 200) <= 1);
    }
}
