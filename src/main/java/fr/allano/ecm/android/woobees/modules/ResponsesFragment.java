/*
 * Shows one question's title and body as a list header, followed by its answers. newInstance packs
 * the question into the arguments and onCreate unpacks them. On the first onStart for a view,
 * afterViews adds the header, attaches an empty adapter and requests the answers. The success
 * listener appends the parsed answers, while errors are only logged.
 */
package fr.allano.ecm.android.woobees.modules;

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
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.woobees.entities.Answer;
import fr.allano.ecm.android.woobees.entities.Question;
import fr.allano.ecm.android.woobees.rest.ApiWoobees;

import java.util.List;

import org.json.JSONException;

public class ResponsesFragment extends Fragment {

    /**
     * Filled from the arguments in onCreate and read by afterViews.
     */
    private int mQuestionId;
    private List<Answer> mAnswers;
    private String mQuestionTitle;
    private String mQuestionBody;
    private ResponsesAdapter mResponsesAdapter;

    ListView mAnswersList;

    public static ResponsesFragment newInstance(Question question) {
        ResponsesFragment fragment = new ResponsesFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads.
        args.putInt("extra_question_id", question.getId());
        args.putString("extra_question_title", question.getTitle());
        args.putString("extra_question_text", question.getBody());
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_woobee_response, container, false);
        mAnswersList = view.findViewById(R.id.mAnswersList);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once per view, after onCreateView has set mAnswersList.
        if (mAnswersList.getAdapter() == null) {
            afterViews();
        }
    }

    void afterViews() {
        // Inflated without a parent, because the ListView takes the header itself through
        // addHeaderView.
        final View mHeaderAnswer = getLayoutInflater(null).inflate(R.layout.view_woobees_header_answer, null);
        final TextView questionTitle = mHeaderAnswer.findViewById(R.id.mAnswersQuestionTitle);
        final TextView questionBody = mHeaderAnswer.findViewById(R.id.mAnswersQuestionBody);
        questionTitle.setText(mQuestionTitle);
        questionBody.setText(mQuestionBody);
        // The header is added before setAdapter, the order that older ListView versions require;
        // it takes list position 0, so list positions run one ahead of adapter positions.
        mAnswersList.addHeaderView(mHeaderAnswer);
        mResponsesAdapter = new ResponsesAdapter(getActivity());
        // The adapter is attached empty before the request starts, so the success listener can
        // append to it.
        mAnswersList.setAdapter(mResponsesAdapter);
        ApiWoobees apiWoobees = new ApiWoobees();
        apiWoobees.getAnswers(getActivity(), mQuestionId, getResponsesSuccessListener(), getResponseErrorListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQuestionTitle = getArguments().getString("extra_question_title");
        mQuestionBody = getArguments().getString("extra_question_text");
        // A missing id gives 0.
        mQuestionId = getArguments().getInt("extra_question_id");
    }

    private Response.Listener<String> getResponsesSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                EcmLog.v(getClass(), response);

                ApiWoobees apiWoobees = new ApiWoobees();
                try {
                    // A JSONException here skips the append, and the list shows only the header.
                    mAnswers = apiWoobees.parseJsonAnswers(response);

                    mResponsesAdapter.addAllAnswers(mAnswers);
                    // Refreshes the list once after all the answers have been added.
                    mResponsesAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    ExceptionManager.manage(e, "Woobees", "can't parsePages dimelo JSON %s", response);
                }
            }
        };
    }

    private Response.ErrorListener getResponseErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Nothing is shown to the user; the list keeps just the header and the empty
                // adapter.
                final String errorMsg = volleyError.getMessage();
                EcmLog.v(getClass(), "Erreur : " + errorMsg);
            }
        };
    }
}
