package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton;

/**
 * The one-time code received by SMS or mail.
 */
public abstract class ActivitySaisieOtpBinding extends ViewDataBinding {
    @NonNull
    public final CustomECMLoadingButton btnConfirmer;
    @NonNull
    public final TextInputLayout containerCodeActivation;
    @NonNull
    public final TextInputEditText etCodeActivation;
    @NonNull
    public final TextView txtRelancerCodeActivation;
    @NonNull
    public final TextView txtSentCodeActivation;

    protected ActivitySaisieOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomECMLoadingButton btnConfirmer,
        TextInputLayout containerCodeActivation,
        TextInputEditText etCodeActivation,
        TextView txtRelancerCodeActivation,
        TextView txtSentCodeActivation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirmer = btnConfirmer;
        this.containerCodeActivation = containerCodeActivation;
        this.etCodeActivation = etCodeActivation;
        this.txtRelancerCodeActivation = txtRelancerCodeActivation;
        this.txtSentCodeActivation = txtSentCodeActivation;
    }
}
