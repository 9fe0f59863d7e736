/*
 * Shows a paged list of forum questions, either for one category when a non-zero category id is
 * passed or for a search string, loaded through ApiWoobees with Volley listeners. onStart reads
 * the arguments and onResume sets the title, then either requests page 1 when no adapter exists
 * yet or redisplays the adapter it already has. Each response builds a new adapter for page 1 or
 * appends to the current one for later pages, then calls displayView. displayView wires the list,
 * swipe-to-refresh and endless scrolling only on the first display after onResume or a page-1
 * load. The scroll position saved on an item click is restored on the next display, so the list
 * keeps its place when the user comes back from the answers screen.
 */
package fr.allano.ecm.android.woobees.modules;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.assistance.modules.DiagnosticActivity;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.utils.charte.DjangoHead;
import fr.allano.ecm.android.woobees.entities.Question;
import fr.allano.ecm.android.woobees.rest.ApiWoobees;
import fr.allano.ecm.android.woobees.utils.EndLessScrollListener;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;

public class QuestionsFragment extends Fragment {

    /**
     * Holds only the last parsed page; it is replaced on every response, while the adapter
     * accumulates all pages.
     */
    private ArrayList<Question> mQuestions;
    private QuestionAdapter mAdapter;
    /**
     * Page of the most recent request, read by getQuestionsSuccessListener when a listener is
     * built.
     */
    private int mCurrentPage;
    /**
     * Zero selects search mode, both for the title and for which API call is made.
     */
    private int catId;
    private String categName;
    private String search;
    /**
     * Index and pixel offset of the first visible row, saved on an item click and restored by
     * displayView.
     */
    private int mScrollIndex;
    private int mScrollTop;
    private Context context;
    /**
     * Gates the one-time wiring in displayView; onResume and a page-1 response set it, and
     * displayView clears it.
     */
    private boolean firstDisplayView;

    DjangoHead mQuestionsTitle;
    ProgressBar mQuestionsLoader;
    ListView mQuestionsList;
    SwipeRefreshLayout mSwipeContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.django_fragment_woobees_questions, container, false);
        mQuestionsTitle = view.findViewById(R.id.mQuestionsTitle);
        mQuestionsLoader = view.findViewById(R.id.mQuestionsLoader);
        mQuestionsList = view.findViewById(R.id.mQuestionsList);
        mSwipeContainer = view.findViewById(R.id.mSwipeContainer);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        EcmLog.v(QuestionsFragment.class, "[WOOBEES] onStart");

        // Only the page buffer is reset here; the adapter and scroll fields stay on the instance,
        // so a resumed fragment can show its old list without reloading.
        mQuestions = new ArrayList<Question>();
        // Arguments must be present; Bundle.getInt returns 0 for a missing key, which falls into
        // search mode.
        catId = getArguments().getInt("extra_categ_id");
        categName = getArguments().getString("extra_categ_name");
        search = getArguments().getString("extra_search");
        context = getActivity();

        EcmLog.v(QuestionsFragment.class, "[WOOBEES] onStart - categId : %s", catId);
        EcmLog.v(QuestionsFragment.class, "[WOOBEES] onStart - categName : %s", categName);
        EcmLog.v(QuestionsFragment.class, "[WOOBEES] onStart - search : %s", search);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onResume() {
        EcmLog.v(QuestionsFragment.class, "[WOOBEES] onResume");
        super.onResume();
        if (catId != 0) {
            EcmLog.v(QuestionsFragment.class, "[WOOBEES] onResume - Titre de catégorie");
            // categName must be non-null whenever a category id is set, because it is upper-cased
            // here.
            mQuestionsTitle.setTitle(categName.toUpperCase(Locale.FRENCH));
        } else {
            EcmLog.v(QuestionsFragment.class, "[WOOBEES] onResume - Recherche");
            mQuestionsTitle.setTitle("Recherche".toUpperCase(Locale.FRENCH));
        }

        firstDisplayView = true;

        // No adapter means no page-1 response has arrived yet, so the spinner is shown and page 1
        // is requested; otherwise the existing adapter is reattached with no network call.
        if (mAdapter == null) {
            EcmLog.v(QuestionsFragment.class, "[WOOBEES] onResume - Premier appel");
            mQuestionsList.setVisibility(View.GONE);
            mQuestionsLoader.setVisibility(View.VISIBLE);
            launchAsyncCall(1);
        } else {
            EcmLog.v(QuestionsFragment.class, "[WOOBEES] onResume - Pas premier appel");
            displayView();
        }
    }

    private void launchAsyncCall(int pageNumber) {
        EcmLog.v(QuestionsFragment.class, "[WOOBEES] launchAsyncCall sur Page %s", pageNumber);
        // Must be set before the listener is built below, because the listener copies mCurrentPage
        // to know whether to replace or append.
        mCurrentPage = pageNumber;
        if (catId != 0) {
            ApiWoobees apiWoobees = new ApiWoobees();
            apiWoobees.getQuestionsByCategories(context.getApplicationContext(), catId, pageNumber, getQuestionsSuccessListener(), getQuestionsErrorListener());
        } else {
            ApiWoobees apiWoobees = new ApiWoobees();
            try {
                // A VolleyError raised by the search call is handed to ExceptionManager, and
                // nothing is displayed in that case.
                apiWoobees.getQuestionsBySearchField(context.getApplicationContext(), search, pageNumber, getQuestionsSuccessListener(), getQuestionsErrorListener());
            } catch (VolleyError volleyError) {
                ExceptionManager.manage(volleyError, "parseJsonQuestions", "getQuestionsSuccessListener ");
            }
        }
    }

    private void displayView() {
        EcmLog.v(QuestionsFragment.class, "[WOOBEES] displayView");
        EcmLog.v(QuestionsFragment.class, "[WOOBEES] displayView ScrollIndex : %s", mScrollIndex);

        // Later calls, from appended pages, skip this block and only stop the refresh indicator.
        if (firstDisplayView) {
            if (mQuestionsLoader != null) {
                mQuestionsLoader.setVisibility(View.GONE);
            }
            if (mQuestionsList != null) {
                mQuestionsList.setAdapter(mAdapter);
                EcmLog.v(QuestionsFragment.class, "[WOOBEES] displayView - Restauration du scroll");
                // Restores the saved position; before any click both values are 0, so the list
                // starts at the top.
                mQuestionsList.setSelectionFromTop(mScrollIndex, mScrollTop);
                mQuestionsList.setVisibility(View.VISIBLE);
                mQuestionsList.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> {
                    final Question question = mAdapter.getItem(position);
                    // Saves the first visible row and its top offset, e.g. row 12 with 30 px
                    // scrolled off gives index 12 and top -30, which setSelectionFromTop later
                    // replays.
                    mScrollIndex = mQuestionsList.getFirstVisiblePosition();
                    View v = mQuestionsList.getChildAt(0);
                    mScrollTop = (v == null) ? 0 : v.getTop();
                    EcmLog.v(QuestionsFragment.class, "[WOOBEES] displayView - Sauvegarde du scroll");
                    EcmLog.v(QuestionsFragment.class, "[WOOBEES] displayView ScrollIndex : %s (calcul)", mScrollIndex);
                    EcmLog.v(QuestionsFragment.class, "[WOOBEES] displayView mScrollTop : %s", mScrollTop);
                    final ResponsesFragment fragment = ResponsesFragment.newInstance(question);
                    // Navigation happens only when the host is a DiagnosticActivity; otherwise the
                    // click just saves the scroll position.
                    if (context instanceof DiagnosticActivity) {
                        ((DiagnosticActivity) context).changeFragment(fragment, "woobees_responses");
                        CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_forum_sujet", "forum_sujet", false, false);
                    }
                });
            }
            if (mSwipeContainer != null) {
                // A pull reloads page 1; that response creates a new adapter and sets
                // firstDisplayView, so displayView rewires everything, including a fresh scroll
                // listener.
                mSwipeContainer.setOnRefreshListener(() -> launchAsyncCall(1));
            }
            if (mQuestionsList != null) {
                // Loads the next page when the end of the list is reached
                mQuestionsList.setOnScrollListener(new EndLessScrollListener(5, mCurrentPage - 1) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        launchAsyncCall(page);
                    }
                });
            }
        }
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
        // Cleared so that appended pages do not rebuild the listeners or reset the scroll
        // position.
        firstDisplayView = false;
    }

    private Response.Listener<String> getQuestionsSuccessListener() {
        // The page is copied now, so a page-3 response is still treated as page 3 even if a
        // refresh has changed mCurrentPage in the meantime.
        final int page = mCurrentPage;
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                EcmLog.v(QuestionsFragment.class, "[WOOBEES] onResponse : %s", response);

                ApiWoobees apiWoobees = new ApiWoobees();
                try {
                    mQuestions = apiWoobees.parseJsonQuestions(response);
                    if (mQuestions != null) {
                        // Page 1 replaces the adapter and drops the earlier pages; any other page
                        // is appended to the current adapter.
                        if (page == 1 && context != null) {
                            mAdapter = new QuestionAdapter(context, mQuestions);
                            firstDisplayView = true;
                        } else {
                            mAdapter.addAll(mQuestions);
                        }
                        displayView();
                    } else {
                        // A null parse result is reported with the raw response and leaves the
                        // view unchanged.
                        ExceptionManager.manage(new Exception(String.format("%s.Response.Listener() Erreur lors de parsing du JSON : %s", getClass(), response)), "parseJsonQuestions", "getQuestionsSuccessListener can't parsePages JSON : %s", response);
                    }
                } catch (JSONException e) {
                    ExceptionManager.manage(e, "parseJsonQuestions", "getQuestionsSuccessListener can't parsePages JSON %s", response);
                }

                // Logs the size of the last parsed page only, or 0 if parsing gave null.
                EcmLog.v(QuestionsFragment.class, "[WOOBEES] onResponse - Taille du tableau : %s ", mQuestions == null ? 0 : mQuestions.size());
            }
        };
    }

    private Response.ErrorListener getQuestionsErrorListener() {
        // Network errors are logged, the loader and refresh indicator are stopped and a message is shown.
        return volleyError -> {
            // The list's visibility is left unchanged and no retry is made.
            Crashlytics.log("parseJsonQuestions : " + volleyError.getMessage());
            final String errorMsg = volleyError.getMessage();
            EcmLog.v(QuestionsFragment.class, "Erreur : " + errorMsg);
            if (mQuestionsLoader != null) {
                mQuestionsLoader.setVisibility(View.GONE);
            }
            if (mSwipeContainer != null) {
                mSwipeContainer.setRefreshing(false);
            }
            if (context != null) {
                Toast.makeText(context, "Erreur de chargement des questions", Toast.LENGTH_SHORT).show();
            }
        };
    }

}
