/*
 * Base type for a row that shows an Environnements.JDD in two text views inside a linear layout.
 * It holds those views and the current mJdd, which the implementation's setJdd fills and its text
 * listeners edit.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.jdds.model.Environnements;

public abstract class ItemJddBinding extends ViewDataBinding {
    @NonNull
    public final TextView idLibelle;
    @NonNull
    public final TextView idLogin;
    @NonNull
    public final LinearLayout linearJdd;
    /**
     * Shared with the implementation's inverse listeners, which change this object's libelle and
     * login in place.
     */
    protected Environnements.JDD mJdd;

    protected ItemJddBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView idLibelle
            , TextView idLogin
            , LinearLayout linearJdd
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idLibelle = idLibelle;
        this.idLogin = idLogin;
        this.linearJdd = linearJdd;
    }

    public abstract void setJdd(@Nullable Environnements.JDD Jdd);

}
