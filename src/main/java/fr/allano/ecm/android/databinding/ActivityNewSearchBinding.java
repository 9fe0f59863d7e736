/*
 * Declares the search screen binding, which holds final references to thirteen views: an EditText
 * with two ImageViews, four RecyclerViews, three LinearLayouts, a NestedScrollView, a
 * ConstraintLayout and a result-count TextView. It declares no view-model field or setter, so the
 * views are driven directly by the code that uses this binding.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract: the implementing subclass finds these views in the layout and passes them to the
 * constructor.
 */
public abstract class ActivityNewSearchBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgBackToTop;

    @NonNull
    public final LinearLayout layoutNombreResultat;

    @NonNull
    public final LinearLayout layoutPasDeResultat;

    @NonNull
    public final LinearLayout linearLayoutScroll;

    /**
     * Each of the four RecyclerViews is exposed bare; nothing in this type sets an adapter or
     * layout manager on any of them.
     */
    @NonNull
    public final RecyclerView listViewRaccourciHistorique;

    @NonNull
    public final RecyclerView listViewRecherche;

    @NonNull
    public final RecyclerView listViewSearchandizing;

    @NonNull
    public final RecyclerView listViewSuggestionAutocompletion;

    /**
     * The NestedScrollView and imgBackToTop are separate fields, so code that scrolls the results
     * and code that shows the back-to-top icon both work through this binding.
     */
    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final ConstraintLayout search;

    @NonNull
    public final ImageView searchRight;

    @NonNull
    public final EditText searchTxt;

    @NonNull
    public final TextView textNombreResultat;

    protected ActivityNewSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgBackToTop
        , LinearLayout layoutNombreResultat
        , LinearLayout layoutPasDeResultat
        , LinearLayout linearLayoutScroll
        , RecyclerView listViewRaccourciHistorique
        , RecyclerView listViewRecherche
        , RecyclerView listViewSearchandizing
        , RecyclerView listViewSuggestionAutocompletion
        , NestedScrollView nestedScrollView
        , ConstraintLayout search
        , ImageView searchRight
        , EditText searchTxt
        , TextView textNombreResultat
    ) {
        // _localFieldCount is passed unchanged to ViewDataBinding, which uses it as the number of
        // observed fields for the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBackToTop = imgBackToTop;
        this.layoutNombreResultat = layoutNombreResultat;
        this.layoutPasDeResultat = layoutPasDeResultat;
        this.linearLayoutScroll = linearLayoutScroll;
        this.listViewRaccourciHistorique = listViewRaccourciHistorique;
        this.listViewRecherche = listViewRecherche;
        this.listViewSearchandizing = listViewSearchandizing;
        this.listViewSuggestionAutocompletion = listViewSuggestionAutocompletion;
        this.nestedScrollView = nestedScrollView;
        this.search = search;
        this.searchRight = searchRight;
        this.searchTxt = searchTxt;
        this.textNombreResultat = textNombreResultat;
    }
}
