/*
 * Shows one forum question followed by its answers. newInstance packs the question's id, title and
 * body into the arguments, and onCreate reads them back. onCreateView maps the list, and onStart
 * calls afterViews while that list still has no adapter. afterViews adds a header with the title
 * and body, attaches an empty adapter, then asks ApiWoobees for the answers. The success listener
 * parses the JSON reply and appends the answers to that adapter.
 */
package fr.allano.ecm.android.ecm.modules.woobees.modules;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Answer;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Question;
import fr.allano.ecm.android.ecm.modules.woobees.rest.ApiWoobees;

import java.util.List;

import org.json.JSONException;

/**
 * Fragment affichant les réponses à une question du forum Woobee's.
 */
public class ResponsesFragment extends Fragment {

    /** Id de la question */
    private int mQuestionId;

    /** Titre de la question */
    private String mQuestionTitle;

    /** Body de la question */
    private String mQuestionBody;

    /** Liste des réponses */
    ListView mAnswersList;

    /** Liste des réponses */
    private List<Answer> mAnswers;

    /** Adapter de la liste */
    private ResponsesAdapter mResponsesAdapter;

    /**
     * Construit et retourne une erreur
     */
    private Response.ErrorListener getResponseErrorListener() {
        // A failed request only logs its message, so the list keeps the header and whatever
        // answers it already holds.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = error.getMessage();
                EcmLog.v(getClass(), "Erreur : " + message);
            }
        };
    }

    /**
     * Construit l'handler de succés
     */
    private Response.Listener<String> getResponsesSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                EcmLog.v(getClass(), response);

                ApiWoobees api = new ApiWoobees();

                try {
                    // Parsed answers are appended to what the adapter already holds rather than
                    // replacing it. A JSONException leaves the adapter unchanged and is reported
                    // together with the raw response.
                    mAnswers = api.parseJsonAnswers(response);
                    mResponsesAdapter.addAllAnswers(mAnswers);
                    mResponsesAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    ExceptionLogger.e(e);
                    ExceptionManager.manage(
                            e,
                            "Woobees",
                            "can't parsePages dimelo JSON %s",
                            (Object[]) new String[]{response}
                    );

                }
            }
        };
    }

    /**
     * Construit le fragment des réponses d'une question
     */
    public static ResponsesFragment newInstance(Question question) {

        // Construction de l'objet
        ResponsesFragment answer = new ResponsesFragment();

        // Passage des paramètres
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onCreate; extra_question_text carries the
        // question body.
        bundle.putInt("extra_question_id", question.getId());
        bundle.putString("extra_question_title", question.getTitle());
        bundle.putString("extra_question_text", question.getBody());
        // Arguments are set right after construction, before the fragment is attached, which is
        // when setArguments is still allowed.
        answer.setArguments(bundle);

        return answer;
    }

    /**
     * Affichage des éléments de la vue.
     */
    void afterViews() {
        TextView title, body;
        // Header
        @SuppressLint("InflateParams") View header = getLayoutInflater(null).inflate(R.layout.view_woobees_header_answer, null);
        title = header.findViewById(R.id.article_horizontal_title);
        body = header.findViewById(R.id.article_horizontal_description);
        title.setText(mQuestionTitle);
        body.setText(mQuestionBody);
        // The header is added before setAdapter, so it sits above the answers and counts as list
        // position 0.
        mAnswersList.addHeaderView(header);

        // Adapter
        mResponsesAdapter = new ResponsesAdapter(getActivity());
        // The adapter starts empty and the request below fills it asynchronously, so until the
        // response arrives the list shows only the header.
        mAnswersList.setAdapter(mResponsesAdapter);

        // Effectue un appel
        new ApiWoobees().getAnswers(
                getActivity(),
                mQuestionId,
                getResponsesSuccessListener(),
                getResponseErrorListener()
        );
    }

    // --------------------------------------------------
    // Initialisation de la vue
    // --------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Récupération des arguments
        mQuestionTitle = getArguments().getString("extra_question_title");
        mQuestionBody = getArguments().getString("extra_question_text");
        // All three values depend on the Bundle built by newInstance; a fragment created any other
        // way has no arguments and getArguments() returns null here.
        mQuestionId = getArguments().getInt("extra_question_id");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Récupération de la vue
        View view = inflater.inflate(R.layout.fragment_woobee_response, container, false);

        // Mapping des éléments
        mAnswersList = view.findViewById(R.id.answersListView);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs once per created view, after onCreateView has mapped mAnswersList.
        if (mAnswersList.getAdapter() == null) {
            // If onStart runs again with the same view, for example when the activity comes back
            // to the foreground, the adapter is already set. That skips a second header and a
            // second request.
            afterViews();
        }
    }
}
