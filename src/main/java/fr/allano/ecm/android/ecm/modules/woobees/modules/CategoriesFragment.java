/*
 * Shows the list of categories fetched from the network and forwards a chosen category or a typed
 * search to the questions screen of the hosting NewDiagnosticActivity. onCreateView finds the
 * views and starts the loader. onResume wires the search view and then either requests the
 * categories through ApiWoobees or, when an adapter already exists, shows it again. The success
 * listener parses the JSON, builds a CategoryAdapter and calls displayView; any failure stops the
 * loader and shows the failure text. Navigation calls displayFragment(2, "woobees_questions",
 * bundle) only when the host is a NewDiagnosticActivity.
 */
package fr.allano.ecm.android.ecm.modules.woobees.modules;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.assistance.NewDiagnosticActivity;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Category;
import fr.allano.ecm.android.ecm.modules.woobees.rest.ApiWoobees;
import fr.allano.ecm.android.ecm.modules.woobees.widgets.SearchView;

import java.util.ArrayList;

import org.json.JSONException;

public class CategoriesFragment extends Fragment {

    // Données membres
    private ArrayList<Category> mCategories;
    /**
     * Lives as long as the fragment instance; whether it is null decides in onResume between
     * fetching and reusing.
     */
    private CategoryAdapter mAdapter;

    // Vues
    TextView mCategoriesFailed;
    ListView mCategoriesList;
    ImageView loadingImageView;
    SearchView mSearchView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.django_fragment_woobees_categories, container, false);
        mCategoriesFailed = (TextView) view.findViewById(R.id.categories_failed);
        mCategoriesList = (ListView) view.findViewById(R.id.categories_list);
        loadingImageView = (ImageView) view.findViewById(R.id.loading_image_view);
        mSearchView = (SearchView) view.findViewById(R.id.woobees_search_view);

        // Started as soon as the view exists so it spins while the request is pending; displayView
        // or the error paths stop it.
        ECMAnimationUtils.startLoaderAnimation(loadingImageView);

        return view;
    }

    @Override
    public void onResume() {
        EcmLog.v(CategoriesFragment.class, "onResume");
        super.onResume();

        // Set on every resume, replacing any listeners set on an earlier resume.
        mSearchView.setSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSearch();
                hideKeyBoard();
            }
        }, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves other
                // actions to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    launchSearch();
                    hideKeyBoard();
                    return true;
                }
                return false;
            }
        });

        // The first resume starts the request; later resumes find the adapter built by the success
        // listener, so the categories are fetched once per fragment instance unless the request
        // failed.
        if (mAdapter == null) {
            EcmLog.v(CategoriesFragment.class, "mAdapter n'existe pas");
            // The list stays hidden until displayView shows it.
            mCategoriesList.setVisibility(View.GONE);
            ECMAnimationUtils.startLoaderAnimation(loadingImageView);
            ApiWoobees api = new ApiWoobees();
            api.getCategories(getActivity(),
                    getCategoriesSuccessListener(), getCategoriesErrorListener());
        } else {
            EcmLog.v(CategoriesFragment.class, "mAdapter existe déjà");
            displayView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replacing the field leaves an already built adapter untouched, since that adapter was
        // given the earlier list.
        mCategories = new ArrayList<Category>();
    }

    /**
     * Shared by the first load and by later resumes: it stops the loader, attaches the adapter,
     * shows the list and sets the row click handling. mCategoriesList is checked because it is
     * null until onCreateView has run.
     */
    private void displayView() {

        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
        if (mCategoriesList != null) {
            mCategoriesList.setAdapter(mAdapter);
            mCategoriesList.setVisibility(View.VISIBLE);

            mCategoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int categoryId = mAdapter.getItem(position).getId();
                    String categoryName = mAdapter.getItem(position).getName();
                    EcmLog.v(getClass(), "id : " + categoryId);
                    EcmLog.v(getClass(), "name : " + categoryName);

                    hideKeyBoard();

                    // In any other host the tap only logs and hides the keyboard.
                    if (getActivity() instanceof NewDiagnosticActivity) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_categ_id", categoryId);
                        bundle.putString("extra_categ_name", categoryName);
                        ((NewDiagnosticActivity) getActivity())
                            .displayFragment(2,
                                             "woobees_questions", bundle);
                    }
                }
            });
        }
    }

    /**
     * <p>Réponse en cas d'échec de la requête pour récupérer les catégories
     * </p>
     * @return un listener
     */
    private Response.ErrorListener getCategoriesErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list stays hidden, so only the failure text is left visible.
                ExceptionLogger.e(error);
                ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                if (mCategoriesFailed != null) {
                    mCategoriesFailed.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * <p>Réponse en cas de succès de la requête pour récupérer les catégories</p>
     * @return un listener
     */
    private Response.Listener<String> getCategoriesSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                EcmLog.v(getClass(), "Response : " + response);

                ApiWoobees api = new ApiWoobees();
                try {
                    mCategories = api.parseJsonCategories(response);
                    // A null result is handled like a parse error: loader stopped, failure text
                    // shown and the problem reported to ExceptionManager.
                    if(mCategories != null) {
                        mAdapter = new CategoryAdapter(getActivity(), mCategories);
                        displayView();

                    } else {
                        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                        mCategoriesFailed.setVisibility(View.VISIBLE);
                        ExceptionManager.manage(new Exception(String.format(
                            "%s.Response.Listener() " +
                                             "Erreur lors de parsing du JSON : %s", getClass(), response)),
                            "parseJsonQuestions",
                            "getQuestionsSuccessListener can't parsePages JSON : %s",response);
                    }
                } catch (JSONException e) {
                    // Same screen state as a null result: no adapter is built, so the next resume
                    // requests the categories again.
                    ExceptionLogger.e(e);
                    ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                    mCategoriesFailed.setVisibility(View.VISIBLE);
                    ExceptionManager.manage(e,
                            "parseJsonQuestions",
                            "getQuestionsSuccessListener can't parsePages JSON : %s",response);
                }

                // Logs 0 when parsing gave no list.
                int taille = mCategories != null ? mCategories.size() : 0;
                EcmLog.v(getClass(), "Taille du tableau : " + taille);
            }
        };
    }

    private void hideKeyBoard(){
        // The keyboard is hidden using the search view's window token.
        InputMethodManager imm = (InputMethodManager)this.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
    }

    private void launchSearch() {
        // The text is forwarded as is, with no check for empty input.
        String search = mSearchView.getSearch();
        EcmLog.v(CategoriesFragment.class, "search : " + search);

        if (getActivity() instanceof NewDiagnosticActivity) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_search", search);
            ((NewDiagnosticActivity) getActivity())
                .displayFragment(2,
                        "woobees_questions", bundle);
        }
    }
}
