package fr.allano.ecm.android.ecm.modules.woobees.modules;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpExchange;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Answer;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * A forum question opened from the list: its answers are read from the forum's API (with its access token) and
 * listed under the question.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponsesFragmentTest {

    private void forum(HttpExchange exchange) throws IOException {
        if ("/woobees/questions/501/answers".equals(exchange.getRequestURI().getPath())
                && "access_token=t-1".equals(exchange.getRequestURI().getRawQuery())) {
            TestServer.reply(exchange, 200, "[{\"id\":9001,\"body\":\"Dans votre espace client.\",\"created_at\":\"2024-04-02T10:00:00Z\"},"
                    + "{\"id\":9002,\"body\":\"Sur le support de la carte SIM.\",\"created_at\":\"2024-04-02T11:30:00Z\"}]");
        } else {
            TestServer.reply(exchange, 404, "");
        }
    }

    @Test
    public void listsTheAnswersOfTheQuestion() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        try (TestServer server = new TestServer(this::forum)) {
            WordingManager.getInstance(app).save("{\"label\":[{\"name\":\"settings_woobees_access_token\",\"value\":\"access_token=t-1\"}],"
                    + "\"destinations\":[],\"url\":[{\"name\":\"settings_woobees_assistance_api\",\"value\":\"http://" + server.address()
                    + "/woobees\",\"base\":\"FULL\"}]}");
            Question question = new Question();
            question.setId(501);
            question.setTitle("Code PUK perdu");
            question.setBody("Où trouver le code PUK ?");

            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ResponsesFragment.newInstance(question)).commitNow();
            ListView answers = activity.findViewById(R.id.answersListView);
            TestServer.await(() -> answers.getAdapter().getCount() == 3);

            assertEquals(3, answers.getAdapter().getCount());
            assertEquals("Sur le support de la carte SIM.", ((Answer) answers.getAdapter().getItem(2)).getBody());
        }
    }
}
