/*
 * Runs a search screen with three modes: typing fetches completions and suggestions, the search
 * action fetches paged results, and before any query a trending-shortcuts list plus recent history
 * is shown. Requests go through the SearchBarListner singleton, and results arrive as EventBus
 * events on the main thread. onEventSearchResult routes those events by type and origin to methods
 * that fill the RecyclerViews and toggle the no-result layout. myDataset, the pagination counters
 * and isSearchAction are shared by the text listeners, the event handlers and the scroll listener.
 * onCreate must set mContext, create myDataset and register on EventBus before init builds the
 * views.
 */
package fr.allano.ecm.android.ecm.modules.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityNewSearchBinding;
import fr.allano.ecm.android.ecm.modules.home.SearchBarListner;
import fr.allano.ecm.android.ecm.modules.home.adapters.SearchBarListResultAdapter;
import fr.allano.ecm.android.ecm.modules.home.adapters.SearchBarListShortCutAndRaccourcisAdapter;
import fr.allano.ecm.android.ecm.modules.home.adapters.SearchBarListSuggestAndCompletionAdapter;
import fr.allano.ecm.android.ecm.modules.home.adapters.SearchanDizinAdapter;
import fr.allano.ecm.android.ecm.modules.home.model.AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet;
import fr.allano.ecm.android.ecm.modules.home.model.SearchObjet;
import fr.allano.ecm.android.ecm.modules.home.model.Searchandizing;
import fr.allano.ecm.android.ecm.modules.home.viewholders.CompletionAndSuggestAdapterViewHolder;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewSearchActivity extends EcmActionBarActivity implements NestedScrollView.OnScrollChangeListener {

    /**
     * Set in init by inflating the layout; every view access goes through it, so nothing may touch
     * views before init has run.
     */
    private ActivityNewSearchBinding mBinding;
    /**
     * Points at this activity from onCreate onward; used for the preference helpers and to get the
     * SearchBarListner instance.
     */
    private Context mContext;
    private LinearLayoutManager layoutManager, layoutManagerRaccourciHisto, layoutManagerCompletionSuggest;
    private SearchBarListResultAdapter searchBarListResultAdapter;
    private SearchBarListSuggestAndCompletionAdapter searchBarListSuggestAndCompletionAdapter;
    private SearchBarListShortCutAndRaccourcisAdapter searchBarListShortCutAndRaccourcisAdapter;
    /**
     * Hits from every page of the current search, appended in request order; the result adapter is
     * built over this same list, so it is cleared and refilled in place rather than reassigned.
     */
    private ArrayList<SearchObjet.SearchObjet_hits> myDataset;
    /**
     * Rebuilt for each completion response and bound to the suggestion adapter, so it is only ever
     * cleared and refilled in place.
     */
    private ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> listCompletionAndSuggest;
    /**
     * Reused by createListeRaccourcis and returned to its caller, so a reference held by a caller
     * changes on the next call.
     */
    private ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> listRaccourcisFinale;
    private ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> listRaccourcisInPrefs;
    /**
     * Working copy used while writing the search history to preferences.
     */
    private ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> listTempHistoriques;

    /**
     * Row kinds stored in each list entry; the header kind marks the title row of both the
     * suggestion block and the shortcut and history blocks.
     */
    public static int CONST_TYPE_HEADER = 0;
    public static int CONST_TYPE_COMPLETION = 1;
    public static int CONST_TYPE_SUGGEST = 2;
    public static int CONST_TYPE_RACCOURCI = 3;
    public static int CONST_TYPE_HISTO = 4;
    /**
     * Key names passed to the SearchBarListner preference helpers together with a file key from
     * SearchBarListner.
     */
    public static String CONT_RACCOURCIS_LIST = "RaccourcisList";
    public static String CONT_HISTO_LIST = "RaccourcisList";
    /**
     * Origin tags sent with each query and read back from the result's from field; results tagged
     * CONT_FROM_SEARCH go to getResultForSearch, and results with any other tag go to the
     * completion handler.
     */
    public String CONT_FROM_COMPLETION_SUGGEST = "CompletionSuggest";
    public String CONT_FROM_SEARCH = "Search";

    /**
     * True from a search started from a completion row until its results arrive. While it is true,
     * typing three or more characters does not request completions.
     */
    private boolean isSearchAction = false;
    private SearchanDizinAdapter searchanDizinAdapter;
      /**
       * Offset of the next page, sent as a string. It starts at 10 because the first request
       * always sends "0", and it grows by 10 each time a page is requested.
       */
      private int incrementPagination = 10;
    /**
     * Item count of the result list when the last page was requested; the next request waits until
     * 10 more items have loaded.
     */
    private int oldItem = 0;

    /**
     * Clearing the field fires afterTextChanged with length 0, which hides the clear button and
     * empties the suggestion list.
     */
    public void clearResearch(View view) {
        mBinding.searchTxt.getText().clear();
    }

    /**
     * Appends to listCompletionAndSuggest and relies on the caller to clear it first. Completions
     * are added only while the list has fewer than 4 entries. Suggestions get a header, then are
     * added while the list has fewer than 8 entries, so the header counts toward that limit.
     * Example: 6 completions give 4 rows; with the header that makes 5, leaving room for 3
     * suggestions.
     */
    public void createListCompletionAndSuggest(SearchObjet.Completion resultComplition, ArrayList<SearchObjet.Suggest> resultSuggest, String query) {

        if (resultComplition != null && resultComplition.dropdown != null && resultComplition.dropdown.size() > 0) {
            ArrayList<String> mArrayList = resultComplition.dropdown;
            for (String res : mArrayList) {
                if (listCompletionAndSuggest.size() < 4) {
                    AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet autocompletion = new AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet(CONST_TYPE_COMPLETION, res, null, query);
                    listCompletionAndSuggest.add(autocompletion);
                }
            }
        }

        if (resultSuggest != null && resultSuggest.size() > 0) {
            AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet suggestion = new AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet(CONST_TYPE_HEADER, "Suggestions", null, query);
            listCompletionAndSuggest.add(suggestion);
            for (SearchObjet.Suggest res1 : resultSuggest) {
                if (listCompletionAndSuggest.size() < 8) {
                    AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet a = new AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet(CONST_TYPE_SUGGEST, res1.title, res1.url, query);
                    listCompletionAndSuggest.add(a);
                }
            }
        }
    }

    /**
     * Prepends the new query to the stored history unless the list already contains an equal
     * entry, as decided by the entry type's equals; a duplicate keeps its old position. The list
     * is written, read back and cut to its first three entries. Example: stored [b, c, d] and
     * query a give [a, b, c, d], which is trimmed to [a, b, c].
     */
    public void createListHistoriqueDeRecherche(String recherche) {
        ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> listH = SearchBarListner.getArrayObjectPrefs(SearchBarListner.CONT_KEY_PREFS_HISTO, CONT_HISTO_LIST, mContext);
        if (listH != null && listH.size() > 0) {
            listTempHistoriques.clear();
            listTempHistoriques.addAll(listH);
            AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet a = new AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet(CONST_TYPE_HISTO, recherche, null, "");
            if (!listTempHistoriques.contains(a)) {
                listTempHistoriques.add(0, a);
            }
        } else {
            // With no stored history, the query is put at the head of whatever the working list
            // already holds.
            listTempHistoriques.add(0, new AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet(CONST_TYPE_HISTO, recherche, null, ""));
        }

        SearchBarListner.putArrayObjectPrefs(SearchBarListner.CONT_KEY_PREFS_HISTO, CONT_HISTO_LIST, mContext, listTempHistoriques);

        // Only the three most recent searches are kept
        ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> listHistoriques = SearchBarListner.getArrayObjectPrefs(SearchBarListner.CONT_KEY_PREFS_HISTO, CONT_HISTO_LIST, mContext);
        if (listHistoriques != null && listHistoriques.size() > 3) {
            listTempHistoriques.clear();
            for (int x = 0; x < 3; x++) {
                listTempHistoriques.add(x, listHistoriques.get(x));
            }
        }
        // Written again even when no trimming happened, in which case the content is unchanged.
        SearchBarListner.putArrayObjectPrefs(SearchBarListner.CONT_KEY_PREFS_HISTO, CONT_HISTO_LIST, mContext, listTempHistoriques);
    }

    /**
     * Rebuilds the shared list as a "TENDANCES ACTUELLES" header followed by one shortcut row per
     * string. The list is saved to preferences even when the input is null or empty, in which case
     * an empty list is stored.
     */
    public ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> createListeRaccourcis(ArrayList<String> resultRaccourcis) {
        listRaccourcisFinale.clear();
        if (resultRaccourcis != null && resultRaccourcis.size() > 0) {
            AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet header = new AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet(CONST_TYPE_HEADER, "TENDANCES ACTUELLES", null, "");
            listRaccourcisFinale.add(header);
            for (String s : resultRaccourcis) {
                AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet bb = new AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet(CONST_TYPE_RACCOURCI, s, null, "");
                listRaccourcisFinale.add(bb);
            }
        }
        SearchBarListner.putArrayObjectPrefs(SearchBarListner.CONT_KEY_PREFS_RACCOURCIS, CONT_RACCOURCIS_LIST, mContext, listRaccourcisFinale);
        return listRaccourcisFinale;
    }

    /**
     * Only a non-null searchandizing list replaces the carousel's items; otherwise the adapter
     * keeps what it showed before.
     */
    public void getListSearchandizing(SearchObjet resultComplition) {
        if (resultComplition != null) {
            List<Searchandizing> searchandizing = resultComplition.searchandizing;
            if (searchandizing != null)
                searchanDizinAdapter.setItems(searchandizing);
        }

    }

    /**
     * Registers two listeners on the search field: one for the keyboard search action, and one
     * watcher that shows the clear button and asks for completions as the text changes.
     */
    public void getListnerOnSearchBarEditText() {

        // The search action starts a fresh search: it records the query in history, empties the
        // accumulated hits, resets both pagination counters to their first-page values and
        // requests offset "0".
        mBinding.searchTxt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String recherche = mBinding.searchTxt.getText().toString();
                createListHistoriqueDeRecherche(recherche);
                myDataset.clear();
                oldItem = 0;
                incrementPagination = 10;
                hideKeyBoard();
                SearchBarListner.getInstance(mContext).getResultForSearchWithQuery(recherche, CONT_FROM_SEARCH, "0");
                // Returning false leaves the editor action unconsumed, so the default handling of
                // the action still runs.
                return false;
            }
            return false;
        });
        mBinding.searchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // One or more characters shows the clear button; an empty field hides it.
                if (editable.length() >= 1) {
                    mBinding.searchRight.setVisibility(View.VISIBLE);
                } else {
                    mBinding.searchRight.setVisibility(View.GONE);
                }
                // At three or more characters, each change sends a completion query unless
                // isSearchAction is set. At two or fewer, the no-result layout is hidden and the
                // suggestion rows are removed.
                if (editable.length() >= 3) {
                    if (!isSearchAction)
                        SearchBarListner.getInstance(mContext).getResultForSearchWithQuery(editable.toString(), CONT_FROM_COMPLETION_SUGGEST, "0");
                } else if (editable.length() <= 2) {
                    if (mBinding.layoutPasDeResultat.getVisibility() == View.VISIBLE)
                        mBinding.layoutPasDeResultat.setVisibility(View.GONE);
                    if (listCompletionAndSuggest != null && searchBarListSuggestAndCompletionAdapter != null) {
                        listCompletionAndSuggest.clear();
                        searchBarListSuggestAndCompletionAdapter.notifyDataSetChanged();
                    }
                }

            }
        });

    }

    /**
     * Handles a full-search page. Hits are appended to myDataset, so pages accumulate, and the
     * adapter is created on the first page and only notified on later ones. The no-result layout
     * is shown only when nothing has been loaded yet. A later page with no hits changes no view.
     * isSearchAction is reset here in every case.
     */
    public void getResultForSearch(SearchObjet reponse, String query) {

        if (reponse != null && reponse.hits != null && reponse.hits.size() > 0) {
            mBinding.layoutNombreResultat.setVisibility(View.VISIBLE);
            // The header shows the response's overall total, not the number of hits loaded so far.
            mBinding.textNombreResultat.setText(String.valueOf(reponse.total).concat(" résultats").toUpperCase());
            myDataset.addAll(reponse.hits);
            mBinding.layoutPasDeResultat.setVisibility(View.GONE);
            mBinding.listViewSuggestionAutocompletion.setVisibility(View.GONE);
            mBinding.listViewRaccourciHistorique.setVisibility(View.GONE);
            if (searchBarListResultAdapter == null) {
                searchBarListResultAdapter = new SearchBarListResultAdapter(NewSearchActivity.this, myDataset, null);
                mBinding.listViewRecherche.setAdapter(searchBarListResultAdapter);
            } else {
                searchBarListResultAdapter.notifyDataSetChanged();
            }
            mBinding.listViewRecherche.setVisibility(View.VISIBLE);
            mBinding.imgBackToTop.setVisibility(View.VISIBLE);
            CommanderUtils.getInstance().sendCommanderTag(mContext, "tag_page_moteur_recherche_resultat", "tag_page_moteur_recherche_resultat", false, false,
                    CommanderUtils.Data.create("%MOT_CLE%", "Resultats_recherche_".concat(query)),
                    CommanderUtils.Data.create("%RESULTAT%", "[affichageDeResultat=true]")
            );
        } else if (reponse != null && myDataset != null && myDataset.size() == 0) {
            // Reached only when the response came back with no hits and no earlier page is loaded.
            setLayoutPasResultatVisible();
            mBinding.layoutNombreResultat.setVisibility(View.GONE);
            CommanderUtils.getInstance().sendCommanderTag(mContext, "tag_page_moteur_recherche_resultat", "tag_page_moteur_recherche_resultat", false, false,
                    CommanderUtils.Data.create("%MOT_CLE%", "Resultats_recherche_".concat(query)),
                    CommanderUtils.Data.create("%RESULTAT%", "[affichageDeResultat=false]")
            );
        } else if (reponse == null && myDataset != null && myDataset.size() == 0
        ) {
            // A null response with nothing loaded shows the no-result layout but sends no
            // analytics tag.
            setLayoutPasResultatVisible();
            mBinding.layoutNombreResultat.setVisibility(View.GONE);
        }
        isSearchAction = false;

    }

    /**
     * Handles a completion-origin response. If it carries completion or suggest data, the
     * suggestion rows are rebuilt and shown. If both are present but yield no rows, no view
     * changes. Without either, its hits replace the results, and with no hits or a null response
     * the no-result layout is shown.
     */
    public void getResultForSearchWithCompletionSuggest(SearchObjet reponse, String query) {
        mBinding.layoutNombreResultat.setVisibility(View.GONE);
        // Cleared before createListCompletionAndSuggest, which only appends and would otherwise
        // stack rows from earlier responses.
        listCompletionAndSuggest.clear();
        if (reponse != null) {
            if (reponse.completion != null || reponse.suggest != null) {

                createListCompletionAndSuggest(reponse.completion, reponse.suggest, query);
                if (listCompletionAndSuggest.size() > 0) {
                    mBinding.layoutPasDeResultat.setVisibility(View.GONE);
                    mBinding.listViewRecherche.setVisibility(View.GONE);
                    mBinding.listViewRaccourciHistorique.setVisibility(View.GONE);

                    if (searchBarListSuggestAndCompletionAdapter == null) {
                        searchBarListSuggestAndCompletionAdapter = new SearchBarListSuggestAndCompletionAdapter(NewSearchActivity.this, listCompletionAndSuggest, null, mBinding.searchTxt);
                        mBinding.listViewSuggestionAutocompletion.setAdapter(searchBarListSuggestAndCompletionAdapter);
                    } else {
                        searchBarListSuggestAndCompletionAdapter.notifyDataSetChanged();
                    }
                    mBinding.listViewSuggestionAutocompletion.setVisibility(View.VISIBLE);
                }
            } else if (reponse.hits != null && reponse.hits.size() > 0) {

                mBinding.layoutPasDeResultat.setVisibility(View.GONE);
                mBinding.listViewSuggestionAutocompletion.setVisibility(View.GONE);
                // This response's hits replace myDataset, which the adapter is bound to.
                myDataset.clear();
                myDataset.addAll(reponse.hits);
                searchBarListResultAdapter = new SearchBarListResultAdapter(NewSearchActivity.this, myDataset, null);
                mBinding.listViewRecherche.setAdapter(searchBarListResultAdapter);
            } else {
                setLayoutPasResultatVisible();
            }
        } else {
            setLayoutPasResultatVisible();
        }
    }

    /**
     * Shows the given list in the shortcut and history view and hides the other lists and the
     * result count.
     */
    public void getResultForShortCut(ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> listRaccourcis) {
        mBinding.layoutNombreResultat.setVisibility(View.GONE);
        mBinding.layoutPasDeResultat.setVisibility(View.GONE);
        mBinding.listViewSuggestionAutocompletion.setVisibility(View.GONE);
        mBinding.listViewRecherche.setVisibility(View.GONE);
        // Each call builds a new adapter over the list it is given.
        searchBarListShortCutAndRaccourcisAdapter = new SearchBarListShortCutAndRaccourcisAdapter(NewSearchActivity.this, listRaccourcis, null, mBinding.searchTxt);
        mBinding.listViewRaccourciHistorique.setAdapter(searchBarListShortCutAndRaccourcisAdapter);
        mBinding.listViewRaccourciHistorique.setVisibility(View.VISIBLE);
        mBinding.layoutNombreResultat.setVisibility(View.GONE);
    }

    /**
     * Toggles the soft keyboard through InputMethodManager; it is called from the search action,
     * while the field has focus.
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    /**
     * Lists and layout managers are created before the views are bound. Each RecyclerView gets its
     * own layout manager, because a LinearLayoutManager cannot serve two RecyclerViews.
     */
    public void init() {

        listCompletionAndSuggest = new ArrayList<>();
        listRaccourcisFinale = new ArrayList<>();
        listTempHistoriques = new ArrayList<>();

        layoutManager = new LinearLayoutManager(this);
        layoutManagerCompletionSuggest = new LinearLayoutManager(this);
        layoutManagerRaccourciHisto = new LinearLayoutManager(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_search);
        mBinding.searchTxt.setHint(Wording.getString("smoke_test_search_bar"));
        mBinding.listViewRecherche.setLayoutManager(layoutManager);
        // Nested scrolling is disabled on the lists so that the NestedScrollView does all vertical
        // scrolling and onScrollChange sees every move.
        ViewCompat.setNestedScrollingEnabled(mBinding.listViewRecherche, false);
        mBinding.listViewSuggestionAutocompletion.setLayoutManager(layoutManagerCompletionSuggest);
        mBinding.listViewSuggestionAutocompletion.setNestedScrollingEnabled(false);
        mBinding.listViewRaccourciHistorique.setLayoutManager(layoutManagerRaccourciHisto);
        mBinding.listViewRaccourciHistorique.setNestedScrollingEnabled(false);
        // The searchandizing carousel scrolls horizontally, with a divider drawable between items.
        mBinding.listViewSearchandizing.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ViewCompat.setNestedScrollingEnabled(mBinding.listViewSearchandizing, false);
        DividerItemDecoration did = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        did.setDrawable(getResources().getDrawable(R.drawable.divider_item_horizontal));
        mBinding.listViewSearchandizing.addItemDecoration(did);

        searchanDizinAdapter = new SearchanDizinAdapter(this);
        mBinding.listViewSearchandizing.setAdapter(searchanDizinAdapter);
        mBinding.nestedScrollView.setOnScrollChangeListener(this);

        // EventBus registration already happened in onCreate, so events posted in answer to this
        // request can reach the subscribers.
        SearchBarListner.getInstance(mContext).getListRaccourcis(mContext, listRaccourcisInPrefs);
        getListnerOnSearchBarEditText();

        // The back-to-top button scrolls the outer NestedScrollView, not the result list, because
        // the lists do not scroll on their own.
        mBinding.imgBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.nestedScrollView.smoothScrollTo(0, 0);
            }
        });
        mBinding.imgBackToTop.setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created before init, because the listeners and handlers that init wires up all clear or
        // append to this list.
        myDataset = new ArrayList<>();
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Wording.getString("page_smoke_test_title"));
        // Guarded so that a second registration for the same subscriber does not happen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the options menu with no inflated items; only the home item is
        // handled below.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeeplink(CompletionAndSuggestAdapterViewHolder.ObjectRechercheFromCompletion mo) {
        // A search started from a completion row: sets isSearchAction so that text changes do not
        // fire completion queries, resets pagination, records history and requests offset "0".
        isSearchAction = true;
        myDataset.clear();
        oldItem = 0;
        incrementPagination = 10;
        createListHistoriqueDeRecherche(mo.recherche);
        SearchBarListner.getInstance(mContext).getResultForSearchWithQuery(mo.recherche, CONT_FROM_SEARCH, "0");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearchResult(SearchBarListner.ResultObject mResultObject) {

        if (mResultObject != null) {
            // Results are dispatched by type: "WithQuery" by origin tag, "WithoutQuery" as the
            // shortcut and history screen, and "Error" as no results. Any other type is ignored.
            switch (mResultObject.type) {
                case "WithQuery":

                    if (mResultObject.from.equals(CONT_FROM_SEARCH)) {
                        getResultForSearch(mResultObject.response, mResultObject.query);

                    } else {
                        getResultForSearchWithCompletionSuggest(mResultObject.response, mResultObject.query);
                    }
                    // The searchandizing carousel is updated for both search and completion
                    // responses.
                    getListSearchandizing(mResultObject.response);

                    break;
                case "WithoutQuery":
                    // Builds a list of the trending block followed by the history block, with a
                    // "Historique" header added only to the local history copy, which is not saved
                    // back. Without shortcuts, the no-result layout is shown even if history
                    // exists.
                    if (mResultObject.response != null && mResultObject.response.shortcut != null && mResultObject.response.shortcut.size() > 0) {
                        ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> listA = SearchBarListner.getArrayObjectPrefs(SearchBarListner.CONT_KEY_PREFS_HISTO, CONT_HISTO_LIST, mContext);

                        ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> listB = createListeRaccourcis(mResultObject.response.shortcut);
                        if (listA != null && listA.size() > 0) {
                            AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet header = new AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet(CONST_TYPE_HEADER, "Historique", null, "");
                            listA.add(0, header);
                        }

                        ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> listFinale = new ArrayList<>();
                        if (listB != null && !listB.isEmpty())
                            listFinale.addAll(listB);
                        if (listA != null && !listA.isEmpty())
                            listFinale.addAll(listA);
                        getResultForShortCut(listFinale);
                    } else {
                        setLayoutPasResultatVisible();
                    }
                    break;
                case "Error":
                    setLayoutPasResultatVisible();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_page_moteur_recherche_search", "tag_page_moteur_recherche_search", false, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen and reports the item handled; every other item goes to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Left empty, so the system back action does not close the screen; only the action bar home
     * item finishes it.
     */
    @Override
    public void onBackPressed() {
    }

    // Requests the next page of results while scrolling down
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Every downward scroll shows the back-to-top button and may request a page. This does not
        // wait for the bottom to be reached; it only needs 10 more items than at the last request.
        // Example: 10 hits loaded, so 0+10≤10, offset "10" is requested and oldItem becomes 10. At
        // 20 items, offset "20" is requested. If that page adds 5, giving 25, then 20+10>25 and no
        // request follows.
        if (scrollY > oldScrollY) {
            mBinding.imgBackToTop.setVisibility(View.VISIBLE);
            if(oldItem + 10 <= mBinding.listViewRecherche.getLayoutManager().getItemCount()) {
                oldItem = mBinding.listViewRecherche.getLayoutManager().getItemCount();
                // The next page uses the text currently in the field, not the query that produced
                // the loaded results.
                String query = mBinding.searchTxt.getText().toString();
                SearchBarListner.getInstance(mContext).getResultForSearchWithQuery(query, CONT_FROM_SEARCH, String.valueOf(incrementPagination));
                incrementPagination += 10;
            }
        }
        // Back at the top, the button is hidden again.
        if (scrollY == 0) {
            mBinding.imgBackToTop.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the result and suggestion lists but leaves the shortcut and history list as it is.
     */
    public void setLayoutPasResultatVisible() {
        mBinding.listViewRecherche.setVisibility(View.GONE);
        mBinding.listViewSuggestionAutocompletion.setVisibility(View.GONE);
        mBinding.layoutPasDeResultat.setVisibility(View.VISIBLE);
    }

    /**
     * EventBus matches events by class, and generic types are erased, so any ArrayList posted on
     * the default bus reaches this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeeplink(ArrayList<AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet> objet) {
        getResultForShortCut(objet);
    }

}
