package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The change of the Wi-Fi name and password, with the password rules.
 */
public abstract class ActivityBboxCustomizeWifiBinding extends ViewDataBinding {
    @NonNull
    public final Button btnValider;
    @NonNull
    public final TextView charactersNumberRule;
    @NonNull
    public final ImageView charactersNumberRuleCheck;
    @NonNull
    public final TextInputLayout containerPassword;
    @NonNull
    public final TextInputLayout containerSsid;
    @NonNull
    public final TextView digitRule;
    @NonNull
    public final ImageView digitRuleCheck;
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final TextInputEditText etSsid;
    @NonNull
    public final TextView lowercaseRule;
    @NonNull
    public final ImageView lowercaseRuleCheck;
    @NonNull
    public final LinearLayout passwordValidateBar1;
    @NonNull
    public final LinearLayout passwordValidateBar2;
    @NonNull
    public final LinearLayout passwordValidateBar3;
    @NonNull
    public final TextView uppercaseRule;
    @NonNull
    public final ImageView uppercaseRuleCheck;

    protected ActivityBboxCustomizeWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnValider,
        TextView charactersNumberRule,
        ImageView charactersNumberRuleCheck,
        TextInputLayout containerPassword,
        TextInputLayout containerSsid,
        TextView digitRule,
        ImageView digitRuleCheck,
        TextInputEditText etPassword,
        TextInputEditText etSsid,
        TextView lowercaseRule,
        ImageView lowercaseRuleCheck,
        LinearLayout passwordValidateBar1,
        LinearLayout passwordValidateBar2,
        LinearLayout passwordValidateBar3,
        TextView uppercaseRule,
        ImageView uppercaseRuleCheck) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnValider = btnValider;
        this.charactersNumberRule = charactersNumberRule;
        this.charactersNumberRuleCheck = charactersNumberRuleCheck;
        this.containerPassword = containerPassword;
        this.containerSsid = containerSsid;
        this.digitRule = digitRule;
        this.digitRuleCheck = digitRuleCheck;
        this.etPassword = etPassword;
        this.etSsid = etSsid;
        this.lowercaseRule = lowercaseRule;
        this.lowercaseRuleCheck = lowercaseRuleCheck;
        this.passwordValidateBar1 = passwordValidateBar1;
        this.passwordValidateBar2 = passwordValidateBar2;
        this.passwordValidateBar3 = passwordValidateBar3;
        this.uppercaseRule = uppercaseRule;
        this.uppercaseRuleCheck = uppercaseRuleCheck;
    }
}
