package fr.allano.ecm.android.assistance.modules.detect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpExchange;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ecm.modules.utils.network.VolleyQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The diagnosis finds the box on the home network: a box page that names a known model gives that model; a page
 * that names none sends the search on to the box's device API, whose model name gives it. The box found stays the
 * search's only answer once its eight seconds have passed.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckModelTaskTest {

    private final List<Bbox> found = new ArrayList<>();
    private String page;

    private void box(HttpExchange exchange) throws IOException {
        switch (exchange.getRequestURI().getPath()) {
            case "/index.html":
                TestServer.reply(exchange, 200, page);
                break;
            case "/api/v1/device":
                TestServer.reply(exchange, 200, "[{\"device\":{\"modelname\":\"TVW621I\"}}]");
                break;
            default:
                TestServer.reply(exchange, 404, "");
        }
    }

    @Subscribe
    public void onEvent(ECMEvents.OnBoxFound event) {
        found.add(event.mBbox);
    }

    private Bbox.Models detect(Application app, TestServer server, String boxPage) throws Exception {
        page = boxPage;
        found.clear();
        EventBus.getDefault().register(this);
        try {
            new CheckModelTask(VolleyQueue.getInstance(app), app, server.address()).start();
            TestServer.await(() -> !found.isEmpty());
            // The search's time limit passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, found.size());
        return found.get(0).mModel.modelId;
    }

    @Test
    public void findsTheModelOnTheBoxPageElseThroughTheDeviceApi() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        TestServer.forget(WordingSearch.class, "INSTANCE");
        try (TestServer server = new TestServer(this::box)) {
            // The activity log that an earlier test of this sandbox left open reads its section of the configuration.
            WordingManager.getInstance(app).save("{\"destinations\":[],\"journal_activite\":[],\"url\":[],\"label\":["
                    + "{\"name\":\"uri_bbox\",\"value\":\"index.html\"},"
                    + "{\"name\":\"uri_api_taipei_device\",\"value\":\"http://" + server.address() + "/api/v1/device\"}]}");

            assertEquals(Bbox.Models.FAST3784B_LEGACY, detect(app, server, "<html><title>Bbox F@st 3784</title></html>"));
            assertEquals(Bbox.Models.UBEE_TAIPEI_ADSL, detect(app, server, "<html><title>Bbox</title></html>"));
        }
    }
}
