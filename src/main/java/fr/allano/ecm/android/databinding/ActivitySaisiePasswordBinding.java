package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton;
import fr.allano.ecm.android.ecm.modules.idunique.CustomTextInputLayout;
import fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.viewmodel.SaisiePasswordViewModel;

/**
 * The new password, with its strength meter, last step of a first use or a forgotten password.
 */
public abstract class ActivitySaisiePasswordBinding extends ViewDataBinding {
    @NonNull
    public final CustomECMLoadingButton btnValidate;
    @NonNull
    public final ComplexityMdpBlocBinding complexityLayout;
    @NonNull
    public final CustomTextInputLayout containerPassword;
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final ImageView passwordNote;
    @NonNull
    public final TextView passwordTitleHeader;
    @Bindable
    protected SaisiePasswordViewModel mViewModel;

    protected ActivitySaisiePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomECMLoadingButton btnValidate,
        ComplexityMdpBlocBinding complexityLayout,
        CustomTextInputLayout containerPassword,
        TextInputEditText etPassword,
        ImageView passwordNote,
        TextView passwordTitleHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnValidate = btnValidate;
        this.complexityLayout = complexityLayout;
        setContainedBinding(this.complexityLayout);
        this.containerPassword = containerPassword;
        this.etPassword = etPassword;
        this.passwordNote = passwordNote;
        this.passwordTitleHeader = passwordTitleHeader;
    }

    public abstract void setViewModel(@Nullable SaisiePasswordViewModel viewModel);

    @Nullable
    public SaisiePasswordViewModel getViewModel() {
        return mViewModel;
    }
}
