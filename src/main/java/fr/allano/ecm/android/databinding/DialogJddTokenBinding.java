/*
 * Base binding for a token dialog with a password field, a list and cancel/validate buttons. It
 * keeps a JddTokenViewModel that the subclass reads when binding and calls on clicks.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.jdds.viewModel.JddTokenViewModel;

public abstract class DialogJddTokenBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnAnnuler;
    @NonNull
    public final android.widget.Button btnValider;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtPass;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputPass;
    @NonNull
    public final android.widget.LinearLayout linear;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    /**
     * Set only through setViewModel; the implementation reads it again at each binding pass, click
     * and text change instead of caching it.
     */
    protected JddTokenViewModel mViewModel;

    protected DialogJddTokenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnAnnuler
        , android.widget.Button btnValider
        , com.google.android.material.textfield.TextInputEditText edtPass
        , com.google.android.material.textfield.TextInputLayout inputPass
        , android.widget.LinearLayout linear
        , androidx.recyclerview.widget.RecyclerView list
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAnnuler = btnAnnuler;
        this.btnValider = btnValider;
        this.edtPass = edtPass;
        this.inputPass = inputPass;
        this.linear = linear;
        this.list = list;
    }
    /**
     * Implementations store the view model and schedule a rebind so the password field reflects
     * its pass value.
     */
    public abstract void setViewModel(@Nullable JddTokenViewModel viewModel);
}
