package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueViewModel;

/**
 * Choice of the unique login (mail or phone) and its password.
 */
public abstract class ActivityMonIdentifiantUniqueBinding extends ViewDataBinding {
    @NonNull
    public final CustomECMLoadingButton btnValidate;
    @NonNull
    public final TextInputLayout containerLogin;
    @NonNull
    public final TextInputLayout containerPassword;
    @NonNull
    public final TextInputLayout containerPhone;
    @NonNull
    public final AutoCompleteTextView etLogin;
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AutoCompleteTextView spinnerPhone;
    @NonNull
    public final TextView subtitleHeader;
    @Bindable
    protected IdUniqueViewModel mViewModel;

    protected ActivityMonIdentifiantUniqueBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomECMLoadingButton btnValidate,
        TextInputLayout containerLogin,
        TextInputLayout containerPassword,
        TextInputLayout containerPhone,
        AutoCompleteTextView etLogin,
        TextInputEditText etPassword,
        ScrollView scrollView,
        AutoCompleteTextView spinnerPhone,
        TextView subtitleHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnValidate = btnValidate;
        this.containerLogin = containerLogin;
        this.containerPassword = containerPassword;
        this.containerPhone = containerPhone;
        this.etLogin = etLogin;
        this.etPassword = etPassword;
        this.scrollView = scrollView;
        this.spinnerPhone = spinnerPhone;
        this.subtitleHeader = subtitleHeader;
    }

    public abstract void setViewModel(@Nullable IdUniqueViewModel viewModel);

    @Nullable
    public IdUniqueViewModel getViewModel() {
        return mViewModel;
    }
}
