package fr.allano.ecm.android.ecm.modules.woobees.modules;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.assistance.NewDiagnosticActivity;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.utils.charte.DjangoHead;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Question;
import fr.allano.ecm.android.ecm.modules.woobees.rest.ApiWoobees;
import fr.allano.ecm.android.ecm.modules.woobees.utils.EndLessScrollListener;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;

/**
 * Fragment affichant la liste des questions Woobee's.
 */
public class QuestionsFragment extends Fragment {

    /** Liste des questions */
    private ArrayList<Question> mQuestions;

    /** Page courante utilisée pour la pagination */
    private int mCurrentPage;

    /** Le titre */
    DjangoHead mQuestionsTitle;

    /** Le loader */
    ProgressBar mQuestionsLoader;

    /** La liste */
    ListView mQuestionsList;

    /** Container de refraîchissement */
    SwipeRefreshLayout mSwipeContainer;

    /** Context de l'activité */
    private Context context;

    /** ID de la catégorie */
    private int catId;

    /** Nom de la catégorie */
    private String categName;

    /** Recherche */
    private String search;

    /** Adapteur de la liste */
    private QuestionAdapter mAdapter;

    /** Position de scroll */
    private int mScrollIndex;

    /** Position de scroll */
    private int mScrollTop;

    /** Premier appel à displayView */
    private boolean firstDisplayView;

    /**
     * displayView.
     */
    private void displayView() {
        // Runs after every successful page load and on every resume that already has data. Only
        // the first call after onResume or after page 1 rebinds the list; later calls just stop
        // the refresh animation.
        EcmLog.v(QuestionsFragment.class, "[WOOBEES] displayView");
        EcmLog.v(QuestionsFragment.class, "[WOOBEES] displayView ScrollIndex : %s", mScrollIndex);

        // Si premier affichage
        if (firstDisplayView) {

            // On cache le loader
            if (mQuestionsLoader != null) {
                mQuestionsLoader.setVisibility(View.GONE);
            }

            // On affiche la liste des Questions
            if (mQuestionsList != null) {

                // Adapteur de la liste
                mQuestionsList.setAdapter(mAdapter);

                // Restaure le scroll
                EcmLog.v(QuestionsFragment.class, "[WOOBEES] displayView - Restauration du scroll");
                // Puts back the row and pixel offset saved when a question was tapped, so
                // returning from the answers screen lands on the same place. Both values start at
                // 0.
                mQuestionsList.setSelectionFromTop(mScrollIndex, mScrollTop);

                mQuestionsList.setVisibility(View.VISIBLE);

                // On met un listener sur la liste des Questions pour voir les
                // réponses
                mQuestionsList.setOnItemClickListener((p, v, pos, id) -> {

                    // Récupération d'une Question
                    Question question = mAdapter.getItem(pos);

                    // Sauvegarde du scroll
                    mScrollIndex = mQuestionsList.getFirstVisiblePosition();
                    // getChildAt(0) is null when no row is laid out, so the offset falls back to
                    // 0.
                    View topView = mQuestionsList.getChildAt(0);
                    mScrollTop = topView == null ? 0 : topView.getTop();

                    EcmLog.v(QuestionsFragment.class, "[WOOBEES] displayView - Sauvegarde du scroll");
                    EcmLog.v(QuestionsFragment.class, "[WOOBEES] displayView ScrollIndex : %s (calcul)", mScrollIndex);
                    EcmLog.v(QuestionsFragment.class, "[WOOBEES] displayView mScrollTop : %s", mScrollTop);

                    Fragment fragment = ResponsesFragment.newInstance(question);

                    // Navigation and the tag happen only when the host is NewDiagnosticActivity.
                    // In any other host a tap only saves the scroll position.
                    if (context instanceof NewDiagnosticActivity) {

                        // On change le fragment afin d'afficher la liste des
                        // réponses à cette question
                        ((NewDiagnosticActivity) context).changeFragment(
                                fragment,
                                "woobees_responses"
                        );

                        CommanderUtils.getInstance().sendCommanderTag(
                                getContext(),
                                "tag_forum_sujet",
                                "forum_sujet",
                                false,
                                false
                        );
                    }
                });
            }

            // Listener de refraichissement
            if (mSwipeContainer != null) {
                // Pull-to-refresh requests page 1, which makes the success listener build a new
                // adapter instead of appending.
                mSwipeContainer.setOnRefreshListener(
                        () -> launchAsyncCall(1)
                );
            }

            // Listener de scroll
            if (mQuestionsList != null) {
                // Seeded with one less than the last page requested, with a threshold of 5.
                // onLoadMore hands its page straight to launchAsyncCall, which records it in
                // mCurrentPage.
                mQuestionsList.setOnScrollListener(
                        new EndLessScrollListener(5, mCurrentPage - 1) {
                            @Override
                            public void onLoadMore(int page, int totalItemsCount) {
                                launchAsyncCall(page);
                            }
                        }
                );
            }
        }

        // Runs on every call, so the refresh spinner stops once any page has been displayed.
        if (mSwipeContainer != null) {
            // Arrête l'animation de refresh
            mSwipeContainer.setRefreshing(false);
        }

        // Cleared so later page loads do not reassign the adapter and listeners, which would reset
        // the scroll position.
        firstDisplayView = false;
    }

    /**
     * Construit et retourne le handler d'erreur.
     *
     * @return Response.ErrorListener
     */
    private Response.ErrorListener getQuestionsErrorListener() {
        // Network errors are logged, then the loader and the refresh animation are stopped.
        return error -> {
            ExceptionLogger.e(error);
            if (mQuestionsLoader != null) {
                mQuestionsLoader.setVisibility(View.GONE);
            }
            if (mQuestionsList != null) {
                mQuestionsList.setVisibility(View.VISIBLE);
            }
            if (mSwipeContainer != null) {
                mSwipeContainer.setRefreshing(false);
            }
        };
    }

    /**
     * Construit l'handler de succes
     *
     * @return Response.Listener<String>
     */
    private Response.Listener<String> getQuestionsSuccessListener() {
        final int page = mCurrentPage;
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                EcmLog.v(QuestionsFragment.class, "[WOOBEES] onResponse : %s", response);
                ApiWoobees api = new ApiWoobees();
                try {

                    // Récupération du résultat
                    mQuestions =
                            api.parseJsonQuestions(response);

                    // Affichage de la liste des Questions
                    if (mQuestions != null) {

                        // Init
                        if (page == 1 && context != null) {
                            // Page 1 (first load or refresh) builds a fresh adapter, dropping
                            // earlier pages. Any other page is appended to the existing adapter.
                            mAdapter = new QuestionAdapter(
                                    context,
                                    mQuestions
                            );
                            firstDisplayView = true;
                        }

                        // Ajout à l'adapteur
                        else {
                            mAdapter.addAll(mQuestions);
                        }

                        // Only rebinds when firstDisplayView is set, as after page 1. For later
                        // pages, the addAll above is what updates the list.
                        displayView();

                    } else {
                        ExceptionManager.manage(
                                new Exception(
                                        String.format(
                                                "%s.Response.Listener() Erreur lors de parsing du JSON : %s",
                                                this.getClass(),
                                                response
                                        )
                                ),
                                "parseJsonQuestions",
                                "getQuestionsSuccessListener can't parsePages JSON : %s",
                                (Object[]) new String[]{response}
                        );
                    }

                } catch (JSONException e) {
                    ExceptionLogger.e(e);
                    ExceptionManager.manage(
                            e,
                            "parseJsonQuestions",
                            "getQuestionsSuccessListener can't parsePages JSON %s",
                            (Object[]) new String[]{response}
                    );

                }

                // Logs the size of the last page parsed, or 0 when parsing returned null.
                EcmLog.v(QuestionsFragment.class, "[WOOBEES] onResponse - Taille du tableau : %s ",
                        mQuestions == null ? 0 : mQuestions.size());
            }
        };
    }

    /**
     * Lance l'appel asynchrone de récupération des questions pour une page.
     */
    private void launchAsyncCall(int page) {
        EcmLog.v(QuestionsFragment.class, "[WOOBEES] launchAsyncCall sur Page %s", page);
        // Set before the request so the success listener can tell page 1 (new adapter) from a
        // later page (append).
        mCurrentPage = page;

        // Appel par catégories
        if (catId != 0) {
            new ApiWoobees().getQuestionsByCategories(
                    context.getApplicationContext(),
                    page,
                    catId,
                    getQuestionsSuccessListener(),
                    getQuestionsErrorListener()
            );
        }

        // Appel par mot clé
        else {
            ApiWoobees api = new ApiWoobees();
            try {
                api.getQuestionsBySearchField(
                        context.getApplicationContext(),
                        search,
                        page,
                        getQuestionsSuccessListener(),
                        getQuestionsErrorListener()
                );
            } catch (VolleyError e) {
                // Only the search call declares VolleyError. When it is thrown, no page is
                // requested and nothing is displayed.
                ExceptionManager.manage(
                        e,
                        "parseJsonQuestions",
                        "getQuestionsSuccessListener "
                );
            }
        }
    }

    // --------------------------------------------------
    // Initialisation du fragment
    // --------------------------------------------------

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.django_fragment_woobees_questions, container, false);

        // Mapping des vues
        mQuestionsTitle = view.findViewById(R.id.questionTitle);
        mQuestionsLoader = view.findViewById(R.id.questionLoader);
        mQuestionsList = (ListView) view.findViewById(R.id.questionsListView);
        mSwipeContainer = view.findViewById(R.id.swipe_container);

        return view;
    }

    @Override
    public void onResume() {
        EcmLog.v(QuestionsFragment.class, "[WOOBEES] onResume");
        super.onResume();

        // Titre de catégorie
        if (catId != 0) {
            EcmLog.v(QuestionsFragment.class, "[WOOBEES] onResume - Titre de catégorie");
            // categName comes from the arguments read in onStart, which runs before onResume.
            mQuestionsTitle.setTitle(categName.toUpperCase(Locale.FRENCH));
        }

        // Recherche
        else {
            EcmLog.v(QuestionsFragment.class, "[WOOBEES] onResume - Recherche");
            mQuestionsTitle.setTitle("Recherche".toUpperCase(Locale.FRENCH));
        }

        // Afin de savoir si c'est le premier appel à displayView()
        firstDisplayView = true;

        // Première récupération des données
        if (mAdapter == null) {
            // The adapter outlives the views, so data already fetched is shown again without a new
            // request.
            EcmLog.v(QuestionsFragment.class, "[WOOBEES] onResume - Premier appel");
            // Masque la liste et affiche le loader
            mQuestionsList.setVisibility(View.GONE);
            mQuestionsLoader.setVisibility(View.VISIBLE);

            // Lance un appel asynchrone et affiche le resultat
            launchAsyncCall(1);
        }

        // Données déjà récupérées
        else {
            EcmLog.v(QuestionsFragment.class, "[WOOBEES] onResume - Pas premier appel");
            displayView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        EcmLog.v(QuestionsFragment.class, "[WOOBEES] onStart");

        mQuestions = new ArrayList<>();

        // Arguments are read on every start. A missing category id gives 0, which selects search
        // mode.
        catId = getArguments().getInt("extra_categ_id");
        categName = getArguments().getString("extra_categ_name");
        search = getArguments().getString("extra_search");
        // The hosting activity. Navigation and requests depend on it.
        context = getActivity();

        EcmLog.v(QuestionsFragment.class, "[WOOBEES] onStart - categId : %s", catId);
        EcmLog.v(QuestionsFragment.class, "[WOOBEES] onStart - categName : %s", categName);
        EcmLog.v(QuestionsFragment.class, "[WOOBEES] onStart - search : %s", search);
    }
}
