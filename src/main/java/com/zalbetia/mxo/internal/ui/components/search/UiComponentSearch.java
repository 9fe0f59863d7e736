package com.zalbetia.mxo.internal.ui.components.search;

import com.zalbetia.mxo.internal.ui.binding.BindingScopeFragment;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

import app.convert.Destroyable;
import app.res.ContentDescription;

import app.ui.holders.BaseScreen;

/**
 * Base for search <b>Component</b> UI fragments.
 */
public abstract class UiComponentSearch<T extends BaseScreen> extends BindingScopeFragment<T> implements Destroyable {

    /**
     * Retrieve the query that is currently set in the search view.
     *
     * @return Search view query.
     */
    public abstract String getQuery();

    /**
     * Return a filtered subset of the search entries.
     *
     * @return Filtered search results.
     */
    public abstract Flow<ContentDescription> getSearchResults();

    /**
     * Clear the search results.
     */
    public abstract void clearResults();

    /**
     * Return the suggestions for the search.
     *
     * @return Search suggestions.
     */
    public abstract Flow<String> getSuggestions();

    /**
     * Set the search types that the component view offers as options.
     *
     * @param searchTypes Search types to offer to the user.
     */
    public abstract void setSearchTypes(List<String> searchTypes);

    /**
     * Set the input field's hint, a string resource id.
     */
    public abstract void setHintRes(int hintRes);
}
