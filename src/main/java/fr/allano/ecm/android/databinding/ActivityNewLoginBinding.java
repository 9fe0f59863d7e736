/*
 * Declares the view references and the view model slot for the login layout binding. Each field is
 * filled once through the constructor. An included loader layout is attached as a nested binding.
 * Storing the EcmLoginViewModel is left to setViewModel in a subclass.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton;
import fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel;

public abstract class ActivityNewLoginBinding extends ViewDataBinding {
    @NonNull
    public final LoaderAnimationBlockerLayoutBinding animationLayout;
    @NonNull
    public final LinearLayout bodyContainer;
    @NonNull
    public final CustomECMLoadingButton btnConnect;
    @NonNull
    public final Button btnFirstUse;
    @NonNull
    public final Button btnForgetPassword;
    @NonNull
    public final Button btnGetIdentifier;
    @NonNull
    public final Button btnMentionLegale;
    @NonNull
    public final LinearLayout containerCnxIdPerso;
    @NonNull
    public final EditText etCognitoToken;
    @NonNull
    public final AutoCompleteTextView etLogin;
    @NonNull
    public final EditText etMdp;
    @NonNull
    public final EditText etPersonId;
    @NonNull
    public final EditText etToken;
    @NonNull
    public final ImageView imgEmpreinte;
    @NonNull
    public final LinearLayout layoutEmpreinteDigitale;
    @NonNull
    public final LinearLayout layoutFooter;
    @NonNull
    public final ImageView openLoginInfo;
    @NonNull
    public final ScrollView scrollLogin;
    @NonNull
    public final SwitchCompat switchIdPersonne;
    @NonNull
    public final TextInputLayout tilLogin;
    @NonNull
    public final TextInputLayout tilMdp;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final TextView txtBanc;
    @NonNull
    public final TextView txtLabelEmpreinte;
    @Bindable
    protected EcmLoginViewModel mViewModel;

    /**
     * _localFieldCount is passed to the base class, which uses it to size its table of observed
     * fields. Subclasses must pass the views in this exact parameter order, since many of them
     * share a type and a swap would not fail to compile.
     */
    protected ActivityNewLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LoaderAnimationBlockerLayoutBinding animationLayout, LinearLayout bodyContainer,
        CustomECMLoadingButton btnConnect, Button btnFirstUse, Button btnForgetPassword,
        Button btnGetIdentifier, Button btnMentionLegale, LinearLayout containerCnxIdPerso,
        EditText etCognitoToken, AutoCompleteTextView etLogin, EditText etMdp, EditText etPersonId,
        EditText etToken, ImageView imgEmpreinte, LinearLayout layoutEmpreinteDigitale,
        LinearLayout layoutFooter, ImageView openLoginInfo, ScrollView scrollLogin,
        SwitchCompat switchIdPersonne, TextInputLayout tilLogin, TextInputLayout tilMdp,
        TextView tvVersion, TextView txtBanc, TextView txtLabelEmpreinte) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationLayout = animationLayout;
        // Registers this binding as the container of the included binding, so that the included
        // layout's rebinds are handled together with this binding.
        setContainedBinding(this.animationLayout);
        this.bodyContainer = bodyContainer;
        this.btnConnect = btnConnect;
        this.btnFirstUse = btnFirstUse;
        this.btnForgetPassword = btnForgetPassword;
        this.btnGetIdentifier = btnGetIdentifier;
        this.btnMentionLegale = btnMentionLegale;
        this.containerCnxIdPerso = containerCnxIdPerso;
        this.etCognitoToken = etCognitoToken;
        this.etLogin = etLogin;
        this.etMdp = etMdp;
        this.etPersonId = etPersonId;
        this.etToken = etToken;
        this.imgEmpreinte = imgEmpreinte;
        this.layoutEmpreinteDigitale = layoutEmpreinteDigitale;
        this.layoutFooter = layoutFooter;
        this.openLoginInfo = openLoginInfo;
        this.scrollLogin = scrollLogin;
        this.switchIdPersonne = switchIdPersonne;
        this.tilLogin = tilLogin;
        this.tilMdp = tilMdp;
        this.tvVersion = tvVersion;
        this.txtBanc = txtBanc;
        this.txtLabelEmpreinte = txtLabelEmpreinte;
    }

    /**
     * Left abstract so the concrete binding can store the view model, mark it dirty and request a
     * rebind. Passing null is allowed.
     */
    public abstract void setViewModel(@Nullable EcmLoginViewModel viewModel);
}
