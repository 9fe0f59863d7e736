/*
 * Shows a searchable list of categories fetched from an API, and sends the host
 * NewDiagnosticActivity to its questions screen with either the search text or the chosen
 * category. onCreateView finds the views and starts the loader. onResume wires the search handlers
 * and, if there is no adapter yet, requests the categories; the success listener parses them into
 * an adapter and calls displayView. A failed request or a failed parse stops the loader and shows
 * the failure text. mAdapter is kept across resumes, so a successful load is reused instead of
 * fetched again.
 */
package fr.allano.ecm.android.woobees.modules;

import android.content.Context;
import android.os.Bundle;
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
import com.crashlytics.android.Crashlytics;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.assistance.NewDiagnosticActivity;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.woobees.entities.Category;
import fr.allano.ecm.android.woobees.rest.ApiWoobees;
import fr.allano.ecm.android.woobees.widgets.SearchView;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Both navigation paths call displayFragment(2, "woobees_questions", options) and differ only in
 * their extras.
 */
public class CategoriesFragment extends Fragment {

    TextView mCategoriesFailed;
    ListView mCategoriesList;
    ImageView loadingImageView;
    SearchView mSearchView;

    /**
     * Set to a new empty list in each onStart and replaced by the parsed result. The adapter keeps
     * the list it was built with.
     */
    private ArrayList<Category> mCategories;
    /**
     * Null until the first successful parse. onResume uses it to choose between fetching and
     * reattaching.
     */
    private CategoryAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.django_fragment_woobees_categories, container, false);

        mCategoriesFailed = view.findViewById(R.id.mCategoriesFailed);
        mCategoriesList = view.findViewById(R.id.mCategoriesList);
        loadingImageView = view.findViewById(R.id.based_loader_animation);
        mSearchView = view.findViewById(R.id.mSearchView);

        // The loader is started here and again in onResume before a fetch. It is stopped in
        // displayView or in either failure path.
        ECMAnimationUtils.startLoaderAnimation(loadingImageView);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh list on every start. This does not touch an existing adapter, which holds its
        // own list reference.
        mCategories = new ArrayList<>();
    }

    @Override
    public void onResume() {
        EcmLog.v(getClass(),"onResume");
        super.onResume();

        // Two handlers: the search button click and the keyboard action. Both search and then hide
        // the keyboard.
        mSearchView.setSearchListener(
                view -> {
                    launchSearch();
                    hideKeyBoard();
                },
                (textView, id, keyEvent) -> {
                    // Only the search action is consumed. Returning false leaves other editor
                    // actions to default handling.
                    if(id == EditorInfo.IME_ACTION_SEARCH) {
                        launchSearch();
                        hideKeyBoard();
                        return true;
                    }
                    return false;
                }
        );

        // if not already here, get categories from API
        if(mAdapter==null) {
            EcmLog.v(getClass(), "mAdapter n'existe pas");
            // The list stays hidden until displayView runs after a successful parse.
            mCategoriesList.setVisibility(View.GONE);
            ECMAnimationUtils.startLoaderAnimation(loadingImageView);

            ApiWoobees api = new ApiWoobees();
            // The request is asynchronous; the listeners run later on response and may find the
            // fragment in a different state.
            api.getCategories(getActivity(), getCategoriesSuccessListener(), getCategoriesErrorListener());
        } else {
            EcmLog.v(getClass(), "mAdapter existe déjà");
            // The adapter already exists, so no request is made and the list is reattached and
            // shown.
            displayView();
        }
    }

    private void launchSearch() {
        // The query is passed on as it is, including an empty string.
        String query = mSearchView.getSearch();

        EcmLog.v(getClass(),"search : " + query);

        // Outside NewDiagnosticActivity a search does nothing apart from hiding the keyboard.
        if(getActivity() instanceof NewDiagnosticActivity) {
            Bundle options = new Bundle();
            options.putString("extra_search", query);
            ((NewDiagnosticActivity) getActivity()).displayFragment(2, "woobees_questions", options);
        }
    }

    private void hideKeyBoard() {
        // Uses getActivity(), so this needs the fragment to be attached.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
    }

    private void displayView() {
        // Stops the loader on both paths: the first load and the reuse of a kept adapter.
        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);

        if(mCategoriesList != null) {
            // Set the list's adapter and click listener
            mCategoriesList.setAdapter(mAdapter);
            mCategoriesList.setVisibility(View.VISIBLE);
            mCategoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Id and name are read from the item at the tapped position and sent as extras
                    // in place of a search string.
                    int idCategory = mAdapter.getItem(position).getId();
                    String name = mAdapter.getItem(position).getName();

                    EcmLog.v(getClass(),"id : " + idCategory);
                    EcmLog.v(getClass(),"name : " + name);

                    hideKeyBoard();

                    if(getActivity() instanceof NewDiagnosticActivity) {
                        Bundle options = new Bundle();
                        options.putInt("extra_categ_id", idCategory);
                        options.putString("extra_categ_name", name);
                        ((NewDiagnosticActivity) getActivity()).displayFragment(2, "woobees_questions", options);
                    }
                }
            });
        }
    }

    private Response.Listener<String> getCategoriesSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                EcmLog.v(getClass(),"Response : " + response);
                ApiWoobees api = new ApiWoobees();
                try {
                    // Failure comes in two forms: a null result for an unusable response, and a
                    // JSONException. Both stop the loader, show the failure text and report the
                    // response.
                    mCategories = api.parseJsonCategories(response);
                    if (mCategories!=null) {
                        // getActivity() may be null by now, and CategoryAdapter then falls back to
                        // the application context.
                        mAdapter = new CategoryAdapter(getActivity(), mCategories);
                        displayView();
                    }
                    else {
                        Crashlytics.log("Woobees erreur : " + response);
                        EcmLog.d(this.getClass(), "Woobees erreur : %s", response);

                        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                        mCategoriesFailed.setVisibility(View.VISIBLE);

                        // --> Manage exception reporting
                        ExceptionManager.manage(
                                new Exception(String.format("%s.Response.Listener() Erreur lors de parsing du JSON : %s", this.getClass(), response)),
                                "parseJsonQuestions",
                                "getQuestionsSuccessListener can't parsePages JSON : %s",
                                response);
                    }
                } catch (JSONException e) {
                    Crashlytics.log("parseJsonCategories : " + e.getMessage());
                    EcmLog.v(getClass(),"Erreur : " + e.getMessage());

                    ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                    mCategoriesFailed.setVisibility(View.VISIBLE);

                    // --> Manage exception reporting
                    ExceptionManager.manage(
                            e,
                            "parseJsonQuestions",
                            "getQuestionsSuccessListener can't parsePages JSON : %s",
                            response);
                }
                // After a JSONException mCategories still holds its earlier value, e.g. the empty
                // list from onStart, so a size of 0 is logged.
                if (mCategories != null) {
                    EcmLog.v(getClass(),"Taille du tableau : " + mCategories.size());
                }
            }
        };
    }

    private Response.ErrorListener getCategoriesErrorListener(){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error: the loader stops and the failure text appears, while
                // the list stays hidden.
                Crashlytics.log("parseJsonCategories : " + error.getMessage());
                EcmLog.v(getClass(),"Erreur : "+error.getMessage());
                ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                if(mCategoriesFailed != null) {
                    mCategoriesFailed.setVisibility(View.VISIBLE);
                }
            }
        };
    }

}
