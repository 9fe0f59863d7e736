package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The current mobile connection: technology and signal.
 */
public abstract class FragmentConnectionReseauMobileBinding extends ViewDataBinding {
    @NonNull
    public final TextView txt4G;
    @NonNull
    public final TextView txtConnecte;
    @NonNull
    public final TextView txtForceSignal;
    @NonNull
    public final TextView txtMesure;

    protected FragmentConnectionReseauMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView txt4G,
        TextView txtConnecte,
        TextView txtForceSignal,
        TextView txtMesure) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txt4G = txt4G;
        this.txtConnecte = txtConnecte;
        this.txtForceSignal = txtForceSignal;
        this.txtMesure = txtMesure;
    }
}
