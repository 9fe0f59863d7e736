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
 * The change of the Bbox administration password, with its rules.
 */
public abstract class ActivityBboxCustomizeAdminBinding extends ViewDataBinding {
    @NonNull
    public final TextView charactersNumberRule;
    @NonNull
    public final ImageView charactersNumberRuleCheck;
    @NonNull
    public final TextInputLayout containerCurrentPassword;
    @NonNull
    public final TextInputLayout containerPassword;
    @NonNull
    public final TextInputLayout containerSecondPassword;
    @NonNull
    public final TextView createAdminPasswordAbout;
    @NonNull
    public final LinearLayout createAdminPasswordHeader;
    @NonNull
    public final CustomECMLoadingButton createAdminPasswordValidate;
    @NonNull
    public final LinearLayout currentPasswordLayout;
    @NonNull
    public final TextView digitRule;
    @NonNull
    public final ImageView digitRuleCheck;
    @NonNull
    public final TextInputEditText etCurrentPassword;
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final TextInputEditText etSecondPassword;
    @NonNull
    public final TextView forgottenPassword;
    @NonNull
    public final TextView lowercaseRule;
    @NonNull
    public final ImageView lowercaseRuleCheck;
    @NonNull
    public final TextView specialCharacterRule;
    @NonNull
    public final ImageView specialCharacterRuleCheck;
    @NonNull
    public final TextView subtitleHeader;
    @NonNull
    public final TextView titleHeader;
    @NonNull
    public final TextView uppercaseRule;
    @NonNull
    public final ImageView uppercaseRuleCheck;
    @NonNull
    public final LinearLayout validatePasswordBar1;
    @NonNull
    public final LinearLayout validatePasswordBar2;
    @NonNull
    public final LinearLayout validatePasswordBar3;

    protected ActivityBboxCustomizeAdminBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView charactersNumberRule,
        ImageView charactersNumberRuleCheck,
        TextInputLayout containerCurrentPassword,
        TextInputLayout containerPassword,
        TextInputLayout containerSecondPassword,
        TextView createAdminPasswordAbout,
        LinearLayout createAdminPasswordHeader,
        CustomECMLoadingButton createAdminPasswordValidate,
        LinearLayout currentPasswordLayout,
        TextView digitRule,
        ImageView digitRuleCheck,
        TextInputEditText etCurrentPassword,
        TextInputEditText etPassword,
        TextInputEditText etSecondPassword,
        TextView forgottenPassword,
        TextView lowercaseRule,
        ImageView lowercaseRuleCheck,
        TextView specialCharacterRule,
        ImageView specialCharacterRuleCheck,
        TextView subtitleHeader,
        TextView titleHeader,
        TextView uppercaseRule,
        ImageView uppercaseRuleCheck,
        LinearLayout validatePasswordBar1,
        LinearLayout validatePasswordBar2,
        LinearLayout validatePasswordBar3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.charactersNumberRule = charactersNumberRule;
        this.charactersNumberRuleCheck = charactersNumberRuleCheck;
        this.containerCurrentPassword = containerCurrentPassword;
        this.containerPassword = containerPassword;
        this.containerSecondPassword = containerSecondPassword;
        this.createAdminPasswordAbout = createAdminPasswordAbout;
        this.createAdminPasswordHeader = createAdminPasswordHeader;
        this.createAdminPasswordValidate = createAdminPasswordValidate;
        this.currentPasswordLayout = currentPasswordLayout;
        this.digitRule = digitRule;
        this.digitRuleCheck = digitRuleCheck;
        this.etCurrentPassword = etCurrentPassword;
        this.etPassword = etPassword;
        this.etSecondPassword = etSecondPassword;
        this.forgottenPassword = forgottenPassword;
        this.lowercaseRule = lowercaseRule;
        this.lowercaseRuleCheck = lowercaseRuleCheck;
        this.specialCharacterRule = specialCharacterRule;
        this.specialCharacterRuleCheck = specialCharacterRuleCheck;
        this.subtitleHeader = subtitleHeader;
        this.titleHeader = titleHeader;
        this.uppercaseRule = uppercaseRule;
        this.uppercaseRuleCheck = uppercaseRuleCheck;
        this.validatePasswordBar1 = validatePasswordBar1;
        this.validatePasswordBar2 = validatePasswordBar2;
        this.validatePasswordBar3 = validatePasswordBar3;
    }
}
