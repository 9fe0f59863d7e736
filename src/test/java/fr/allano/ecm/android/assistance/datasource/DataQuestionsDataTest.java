package fr.allano.ecm.android.assistance.datasource;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpExchange;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.assistance.pojo.Answer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The guided diagnosis of a detected box: its questions file is read from the diagnosis's folder, a redirection
 * entry names the file that holds the questions, and the first question of that file starts the diagnosis.
 */
@RunWith(RobolectricTestRunner.class)
public class DataQuestionsDataTest {

    private void trees(HttpExchange exchange) throws IOException {
        switch (exchange.getRequestURI().getPath()) {
            case "/autodiag/questions_3784b.json":
                TestServer.reply(exchange, 200, "[{\"id\":\"0\",\"mode\":\"REDIRECT_FILE\",\"title\":\"questions_commun\"}]");
                break;
            case "/autodiag/questions_commun.json":
                TestServer.reply(exchange, 200, "[{\"id\":\"1\",\"title\":\"Quel est votre problème ?\",\"sorties\":["
                        + "{\"id\":\"2\",\"title\":\"Internet\",\"type\":\"1\"},{\"id\":\"M1\",\"title\":\"TV\",\"type\":\"2\"}]},"
                        + "{\"id\":\"2\",\"title\":\"Le voyant est-il rouge ?\",\"sorties\":[]}]");
                break;
            default:
                TestServer.reply(exchange, 404, "");
        }
    }

    @Test
    public void startsWithTheFirstQuestionOfTheRedirectedFile() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        TestServer.forget(DataQuestionsData.class, "mInstance");
        try (TestServer server = new TestServer(this::trees)) {
            WordingManager.getInstance(app).save("{\"label\":[],\"destinations\":[],\"url\":[{\"name\":\"url_autodiag_fichiers\","
                    + "\"value\":\"http://" + server.address() + "/autodiag/\",\"base\":\"FULL\"}]}");
            DataQuestionsData questions = DataQuestionsData.getInstance(app);

            questions.setRawFile(app, "questions_3784b");
            TestServer.await(() -> questions.getFirstQuestion() != null);

            assertEquals("1", questions.getFirstQuestion().getId());
            Answer tv = questions.getQuestion("1").getSorties().get(1);
            assertEquals("M1", tv.getId());
            assertEquals("2", tv.getType());
            assertEquals("Le voyant est-il rouge ?", questions.getQuestion("2").getTitle());
        }
    }
}
