/*
 * Declares the binding for a store cell. It holds the eight views of the cell layout and the bound
 * Store. Static inflate methods build the concrete binding from the cell layout resource, and
 * subclasses implement setStore to record the store for the views.
 */
package fr.allano.ecm.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store;

public abstract class CellMagasinBinding extends ViewDataBinding {
    @NonNull
    public final ImageView mDjangoCellAction;
    @NonNull
    public final TextView magasinDistance;
    @NonNull
    public final TextView magasinHoraires;
    @NonNull
    public final TextView magasinName;
    @NonNull
    public final LinearLayout magasinOuverture;
    @NonNull
    public final ImageView magasinOuverturePastille;
    @NonNull
    public final TextView magasinOuvertureText;
    @NonNull
    public final RelativeLayout magasinTypeDistance;

    @Bindable
    protected Store mStore;

    /**
     * Each view is kept in a public final field. The local field count goes to the base class,
     * which sizes its observer table from it.
     */
    protected CellMagasinBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView mDjangoCellAction, TextView magasinDistance, TextView magasinHoraires,
        TextView magasinName, LinearLayout magasinOuverture, ImageView magasinOuverturePastille,
        TextView magasinOuvertureText, RelativeLayout magasinTypeDistance) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mDjangoCellAction = mDjangoCellAction;
        this.magasinDistance = magasinDistance;
        this.magasinHoraires = magasinHoraires;
        this.magasinName = magasinName;
        this.magasinOuverture = magasinOuverture;
        this.magasinOuverturePastille = magasinOuverturePastille;
        this.magasinOuvertureText = magasinOuvertureText;
        this.magasinTypeDistance = magasinTypeDistance;
    }

    public abstract void setStore(@Nullable Store store);

    @Nullable
    public Store getStore() {
        return mStore;
    }

    @NonNull
    public static CellMagasinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellMagasinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.cell_magasin and returns the binding created for it,
        // typed as this class.
        return ViewDataBinding.<CellMagasinBinding>inflateInternal(inflater, R.layout.cell_magasin, root, attachToRoot, component);
    }
}
