package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton;

/**
 * The Bbox administration password.
 */
public abstract class ActivityBboxAuthenticationBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnSavoirPlus;
    @NonNull
    public final CustomECMLoadingButton btnValidate;
    @NonNull
    public final TextInputLayout containerPassword;
    @NonNull
    public final ImageView displayMdp;
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final TextView motPasseOublie;

    protected ActivityBboxAuthenticationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnSavoirPlus,
        CustomECMLoadingButton btnValidate,
        TextInputLayout containerPassword,
        ImageView displayMdp,
        TextInputEditText etPassword,
        LinearLayout footer,
        TextView motPasseOublie) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSavoirPlus = btnSavoirPlus;
        this.btnValidate = btnValidate;
        this.containerPassword = containerPassword;
        this.displayMdp = displayMdp;
        this.etPassword = etPassword;
        this.footer = footer;
        this.motPasseOublie = motPasseOublie;
    }
}
