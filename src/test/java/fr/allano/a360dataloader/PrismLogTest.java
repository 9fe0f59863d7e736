package fr.allano.a360dataloader;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.AsyncTask;

import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.amazon.AppDatabase;
import fr.allano.a360dataloader.amazon.objetjson.Event;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.CommunDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A network error is kept in the app's database (Room) until Prism receives it. */
@RunWith(RobolectricTestRunner.class)
public class PrismLogTest {

    @Test
    public void keepsTheErrorsOfTheCalls() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(AppDatabase.class, "instance");

        PrismManager.error(app, "/personnes/42", 503, "Service indisponible");
        // The log is written off the main thread, in order: the read queued after it sees it.
        List<Event>[] events = new List[1];
        AsyncTask.execute(() -> events[0] = AppDatabase.getInstance(app).getEventDao().findAll());
        TestServer.await(() -> events[0] != null);

        assertEquals(1, events[0].size());
        assertEquals("/personnes/42", events[0].get(0).getPath());
        assertEquals("503", events[0].get(0).getErreurCode());
        assertEquals("ERREUR", events[0].get(0).getStatus());
    }
}
