/*
 * Base binding for a re-authentication dialog, exposing its login, password, token and id fields,
 * title texts, delete icon and connect button. It keeps an EcmLoginViewModel that the subclass
 * stores through setViewModel.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.idunique.CustomTextInputLayout;
import fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel;

public abstract class DialogNewReAuthentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnConnect;
    @NonNull
    public final android.widget.ImageView deleteIcone;
    @NonNull
    public final android.widget.EditText etCognitoToken;
    @NonNull
    public final android.widget.AutoCompleteTextView etLogin;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etMdp;
    @NonNull
    public final android.widget.EditText etPersonId;
    @NonNull
    public final android.widget.EditText etToken;
    @NonNull
    public final CustomTextInputLayout tilLogin;
    @NonNull
    public final CustomTextInputLayout tilMdp;
    @NonNull
    public final android.widget.TextView tvSubtitle;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * Holds the view model given to setViewModel so the binding can read it during its passes.
     */
    protected EcmLoginViewModel mViewModel;

    /**
     * Receives each view already resolved by the subclass and stores it in the matching public
     * final field; the local field count is passed on unchanged.
     */
    protected DialogNewReAuthentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnConnect
        , android.widget.ImageView deleteIcone
        , android.widget.EditText etCognitoToken
        , android.widget.AutoCompleteTextView etLogin
        , com.google.android.material.textfield.TextInputEditText etMdp
        , android.widget.EditText etPersonId
        , android.widget.EditText etToken
        , CustomTextInputLayout tilLogin
        , CustomTextInputLayout tilMdp
        , android.widget.TextView tvSubtitle
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConnect = btnConnect;
        this.deleteIcone = deleteIcone;
        this.etCognitoToken = etCognitoToken;
        this.etLogin = etLogin;
        this.etMdp = etMdp;
        this.etPersonId = etPersonId;
        this.etToken = etToken;
        this.tilLogin = tilLogin;
        this.tilMdp = tilMdp;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }
    /**
     * Implementations store the given view model, which may be null, for later binding passes.
     */
    public abstract void setViewModel(@Nullable EcmLoginViewModel viewModel);
}
