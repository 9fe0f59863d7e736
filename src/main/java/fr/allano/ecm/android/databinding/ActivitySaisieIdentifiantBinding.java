package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton;

/**
 * Identifier and family name, first step of a first use or a forgotten password.
 */
public abstract class ActivitySaisieIdentifiantBinding extends ViewDataBinding {
    @NonNull
    public final CustomECMLoadingButton btnValidate;
    @NonNull
    public final TextView connectezVous;
    @NonNull
    public final TextInputLayout containerIdentifiant;
    @NonNull
    public final TextInputLayout containerNomFamille;
    @NonNull
    public final TextInputEditText etIdentifiant;
    @NonNull
    public final TextInputEditText etNomFamille;
    @NonNull
    public final ImageView imgHeader;
    @NonNull
    public final TextView titleHeader;

    protected ActivitySaisieIdentifiantBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomECMLoadingButton btnValidate,
        TextView connectezVous,
        TextInputLayout containerIdentifiant,
        TextInputLayout containerNomFamille,
        TextInputEditText etIdentifiant,
        TextInputEditText etNomFamille,
        ImageView imgHeader,
        TextView titleHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnValidate = btnValidate;
        this.connectezVous = connectezVous;
        this.containerIdentifiant = containerIdentifiant;
        this.containerNomFamille = containerNomFamille;
        this.etIdentifiant = etIdentifiant;
        this.etNomFamille = etNomFamille;
        this.imgHeader = imgHeader;
        this.titleHeader = titleHeader;
    }
}
