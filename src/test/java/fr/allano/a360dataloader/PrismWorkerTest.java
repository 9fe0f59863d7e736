package fr.allano.a360dataloader;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.CommunDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The splash schedules the sending of the Prism log in the background, with WorkManager, once. */
@RunWith(RobolectricTestRunner.class)
public class PrismWorkerTest {

    @Test
    public void schedulesOnePeriodicWorker() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        // What Android does at the app's start: the provider of the manifest starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class, "fr.allano.ecm.android.androidx-startup");

        PrismManager.scheduleAndWorker(app, Long.MAX_VALUE, 1);
        PrismManager.scheduleAndWorker(app, Long.MAX_VALUE, 24);

        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(PrismManager.WORKER_TAG).get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }
}
