package fr.allano.ecm.android.ecm.modules.woobees.modules;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpExchange;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.assistance.NewDiagnosticActivity;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Answer;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

/**
 * A forum question opened from the list: its answers are read from the forum's API (with its access token) and
 * listed under the question. A category tapped in the forum lists its questions, which a pull refreshes.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponsesFragmentTest {

    private void forum(HttpExchange exchange) throws IOException {
        if ("/woobees/questions/501/answers".equals(exchange.getRequestURI().getPath())
                && "access_token=t-1".equals(exchange.getRequestURI().getRawQuery())) {
            TestServer.reply(exchange, 200, "[{\"id\":9001,\"body\":\"Dans votre espace client.\",\"created_at\":\"2024-04-02T10:00:00Z\"},"
                    + "{\"id\":9002,\"body\":\"Sur le support de la carte SIM.\",\"created_at\":\"2024-04-02T11:30:00Z\"}]");
        } else if ("/woobees/category_groups/441/categories".equals(exchange.getRequestURI().getPath())) {
            TestServer.reply(exchange, 200, "[{\"id\":\"12\",\"name\":\"Mobile\",\"questions_count\":\"2\"},"
                    + "{\"id\":\"15\",\"name\":\"Bbox\",\"questions_count\":\"1\"}]");
        } else if ("access_token=t-1&category_id=12&page=1".equals(exchange.getRequestURI().getRawQuery())) {
            TestServer.reply(exchange, 200, "[{\"id\":\"501\",\"answers_count\":\"2\",\"created_at\":\"2024-04-02T09:15:00Z\","
                    + "\"title\":\"Code PUK perdu\",\"body\":\"Où trouver le code PUK ?\"}"
                    + (posted ? ",{\"id\":\"503\",\"answers_count\":\"0\",\"created_at\":\"2024-04-12T08:00:00Z\","
                    + "\"title\":\"eSIM\",\"body\":\"Comment passer en eSIM ?\"}" : "") + "]");
        } else if (exchange.getRequestURI().getPath().equals("/woobees/questions")) {
            TestServer.reply(exchange, 200, "[]");
        } else {
            TestServer.reply(exchange, 404, "");
        }
    }

    /** A question posted in the category since the list was read. */
    private volatile boolean posted;

    /** The forum's server, named in a fresh configuration with its access token. */
    private static TestServer forumOf(TestServer.Handler forum) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        TestServer server = new TestServer(forum);
        WordingManager.getInstance(app).save("{\"label\":[{\"name\":\"settings_woobees_access_token\",\"value\":\"access_token=t-1\"}],"
                + "\"destinations\":[],\"url\":[{\"name\":\"settings_woobees_assistance_api\",\"value\":\"http://" + server.address()
                + "/woobees\",\"base\":\"FULL\"}]}");
        return server;
    }

    @Test
    public void aTappedCategoryListsItsQuestionsWhichAPullRefreshes() throws Exception {
        try (TestServer server = forumOf(this::forum)) {
            NewDiagnosticActivity forum = Robolectric.buildActivity(NewDiagnosticActivity.class,
                    new Intent(ApplicationProvider.getApplicationContext(), NewDiagnosticActivity.class)
                            .putExtra("tag", "forum").putExtra("fragment", 1)).setup().get();
            ListView categories = forum.findViewById(R.id.categories_list);
            TestServer.await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
            // The first category.
            categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            ListView questions = forum.findViewById(R.id.questionsListView);
            TestServer.await(() -> questions.getAdapter() != null && questions.getAdapter().getCount() > 0);
            assertEquals("Code PUK perdu", ((Question) questions.getAdapter().getItem(0)).getTitle());
            // A question is posted; the pull shows it.
            posted = true;
            SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(forum.findViewById(R.id.swipe_container), "mListener");
            pull.onRefresh();
            TestServer.await(() -> questions.getAdapter().getCount() == 2);
            assertEquals(2, questions.getAdapter().getCount());
            assertEquals("eSIM", ((Question) questions.getAdapter().getItem(1)).getTitle());
        }
    }

    @Test
    public void answersAreListedOnceAfterTheScreenComesBack() throws Exception {
        try (TestServer server = forumOf(this::forum)) {
            Question question = new Question();
            question.setId(501);
            ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
            screen.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ResponsesFragment.newInstance(question)).commitNow();
            ListView answers = screen.get().findViewById(R.id.answersListView);
            TestServer.await(() -> answers.getAdapter().getCount() == 3);
            // The user leaves the app and comes back to it.
            screen.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, answers.getHeaderViewsCount());
            assertEquals(3, answers.getAdapter().getCount());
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
