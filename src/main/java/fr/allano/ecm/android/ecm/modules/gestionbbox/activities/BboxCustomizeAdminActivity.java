/*
 * Lets the user either set a new admin password or change the existing one, choosing the mode once
 * from the BBOX_FLOW intent extra. Three text watchers recompute the shared isValidPwd flag as the
 * user types, and changeBtnValidState copies it onto the validate button. A click on that button
 * calls AuthentificationApi: login in edit mode, resetPassword in creation mode. Replies arrive as
 * EventBus events on the main thread in onEvent; in edit mode a DEVICE_TOKEN_OK event then starts
 * changePassword with the entered passwords. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so it only receives events while it exists.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityBboxCustomizeAdminBinding;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxToken;
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.AuthentificationApi;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxEventData;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.PasswordChecker;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BboxCustomizeAdminActivity extends BboxBaseActivity {

    /**
     * Set in onCreate before initData and initUI run, because both use the bound views.
     */
    private ActivityBboxCustomizeAdminBinding binding;

    /**
     * The only value that enables the validate button. Every watcher recomputes it from the
     * current field contents rather than updating it step by step.
     */
    private boolean isValidPwd;
    /**
     * Used only in edit mode. It is true once the current-password field is non-empty.
     */
    private boolean isValidCurrentPwd;
    /**
     * Set by an AUTHENTICATION_ERROR event so that the next edit of the current-password field
     * clears the error styling once instead of on every keystroke.
     */
    private boolean isErrorCurrentPwd;
    /**
     * True when no flow is known. That means changing an existing password, so the
     * current-password field is shown and required.
     */
    private boolean isEditPwd;
    /**
     * Passed on to the forgotten-password and post-reset navigation so they continue the same
     * flow.
     */
    private String flow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(BboxCustomizeAdminActivity.this, R.layout.activity_bbox_customize_admin);

        // Starts every validity flag at false so the button stays disabled until the fields are
        // filled.
        isErrorCurrentPwd = false;
        isValidCurrentPwd = false;
        isValidPwd = false;

        // The isRegistered guard prevents registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Must run before initUI because initUI reads isEditPwd, which initData sets.
        initData();

        initUI();

        CommanderUtils.page(context, "tag_acces_a_distance_mot_de_passe_admin", "tag_acces_a_distance_mot_de_passe_admin");
    }

    /**
     * Unregisters so that events posted after the screen is gone do not reach its views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void initData() {

        // Without the extra, the flow defaults to "FLOW_UNKNOWN", which the next line treats as
        // edit mode.
        flow = getIntent().hasExtra("BBOX_FLOW") ? getIntent().getExtras().getString("BBOX_FLOW") : "FLOW_UNKNOWN";
        // Edit mode is chosen for an empty flow or "FLOW_UNKNOWN". Any other value, for example a
        // flow passed by a caller, selects creation mode.
        isEditPwd = StringUtils2.isEmpty(flow) || StringUtils2.areEqual(flow, "FLOW_UNKNOWN");

        binding.createAdminPasswordValidate.setEnabled(false);

        // getDevice is requested only in creation mode.
        if (!isEditPwd) {
            AuthentificationApi.getInstance(context).getDevice();
        }

    }

    public void initUI() {

        initActionBar("activity_mdp_admin", R.drawable.ic_repeater_close);

        // Edit mode hides the creation header and explanation, shows the current-password field
        // and underlines the forgotten-password link. Creation mode only sets an upper-cased
        // create label on the button.
        if (isEditPwd) {
            binding.createAdminPasswordHeader.setVisibility(View.GONE);
            binding.createAdminPasswordAbout.setVisibility(View.GONE);
            binding.currentPasswordLayout.setVisibility(View.VISIBLE);
            binding.createAdminPasswordValidate.setText(Wording.getString("fingerprint_btn_validate"));
            binding.forgottenPassword.setPaintFlags(binding.forgottenPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            binding.createAdminPasswordValidate.setText(Wording.getString("bbox_creation_mdp_bouton_creer").toUpperCase(Locale.getDefault()));
        }
        binding.containerPassword.setHint(Wording.getString("bbox_creation_mdp_nouveau_mdp"));
        binding.containerSecondPassword.setHint(Wording.getString("bbox_creation_mdp_confirmation_nouveau_mdp"));
        binding.containerCurrentPassword.setHint(Wording.getString("bbox_creation_mdp_actuel"));
        binding.titleHeader.setTypeface(BouyguesReadFont.getRegular());
        binding.subtitleHeader.setTypeface(BouyguesReadFont.getBold());

        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A non-empty new password gets strength bars. The confirmation must also be
                // valid, and in edit mode the current password too.
                if (isValidPassword(s)) {
                    setPasswordStrength(s.toString());
                    isValidPwd = isEditPwd ? isSecondPasswordValid(binding.etSecondPassword.getText()) && isValidCurrentPwd : isSecondPasswordValid(binding.etSecondPassword.getText());
                } else {
                    // An empty field resets all three bars to the neutral w_4 colour and removes
                    // any strength warning.
                    setPasswordValidateBarColor(binding.validatePasswordBar1, R.color.w_4);
                    setPasswordValidateBarColor(binding.validatePasswordBar2, R.color.w_4);
                    setPasswordValidateBarColor(binding.validatePasswordBar3, R.color.w_4);
                    binding.containerPassword.setError(null);
                    isValidPwd = false;
                }
                // The rule checklist is refreshed even for an empty password, so every rule mark
                // hides again.
                checkPasswordRules(s.toString());
                changeBtnValidState();
            }
        });

        binding.etSecondPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Mirrors the rule in the new-password watcher, so the result does not depend on
                // which field was typed last.
                isValidPwd = isEditPwd ? isValidCurrentPwd && isValidPassword(binding.etPassword.getText()) && isSecondPasswordValid(s) : isValidPassword(binding.etPassword.getText()) && isSecondPasswordValid(s);

                // Removes the mismatch error and red text that displayPasswordMatchError sets, as
                // soon as the user edits the confirmation.
                binding.containerSecondPassword.setError(null);
                binding.etSecondPassword.setTextColor(ContextCompat.getColor(BboxCustomizeAdminActivity.this, R.color.tertiary));

                changeBtnValidState();
            }
        });

        binding.etCurrentPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In creation mode this field is hidden and its changes are ignored.
                if (isEditPwd) {
                    isValidCurrentPwd = isValidPassword(s);
                    isValidPwd = isValidPassword(binding.etPassword.getText()) && isSecondPasswordValid(binding.etSecondPassword.getText()) && isValidCurrentPwd;
                    // Clears the error shown after a rejected current password, then resets the
                    // flag so this runs once per error.
                    if (isErrorCurrentPwd) {
                        binding.containerCurrentPassword.setError(null);
                        binding.etCurrentPassword.setTextColor(ContextCompat.getColor(BboxCustomizeAdminActivity.this, R.color.tertiary));
                        isErrorCurrentPwd = false;
                    }
                    changeBtnValidState();
                }
            }
        });

        binding.forgottenPassword.setOnClickListener(view -> {
            CommanderUtils.click(BboxCustomizeAdminActivity.this, "tag_assistance_bbox_information_connexion_mdp_oublie", "assistance_bbox_information_connexion_mdp_oublie");
                BboxNavigation.openForgotPassword(BboxCustomizeAdminActivity.this, flow);
        });
        binding.createAdminPasswordValidate.setOnClickListener(view -> {
            // The current password is required only in edit mode. With the button disabled until
            // isValidPwd is true, this check mainly guards against empty fields.
            if ((!isEditPwd || StringUtils2.isNotEmpty(binding.etCurrentPassword.getText())) &&
                    StringUtils2.isNotEmpty(binding.etPassword.getText()) &&
                            StringUtils2.isNotEmpty(binding.etSecondPassword.getText())) {
                // A mismatch, such as "Abc" against "Abd", shows an error and sends nothing.
                if (!StringUtils2.areEqual(binding.etPassword.getText(), binding.etSecondPassword.getText())) {
                    displayPasswordMatchError();
                } else {
                    // The loading state is cleared in onEvent when any reply event arrives.
                    binding.createAdminPasswordValidate.setLoading(true);
                    postChange();
                }
            }
        });
    }

    /**
     * Runs on the main thread because it changes views. Loading is cleared first for every event
     * key, including ones this screen ignores.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final BboxEventData eventData) {

        binding.createAdminPasswordValidate.setLoading(false);

        switch (eventData.getKey()) {
            // Only edit mode reacts: the current-password field gets an error text and red colour,
            // and isErrorCurrentPwd is set.
            case AUTHENTICATION_ERROR:
                if (isEditPwd) {
                    Wording.getInstance();
                    binding.containerCurrentPassword.setError(Wording.getString("bbox_creation_mdp_non_valide"));
                    binding.etCurrentPassword.setTextColor(ContextCompat.getColor(BboxCustomizeAdminActivity.this, R.color.primary));
                    isErrorCurrentPwd = true;
                }
                break;
            // The event object is cast to a token, which authorises changePassword together with
            // the current and new password texts. In creation mode the event is ignored.
            case DEVICE_TOKEN_OK:
                if (isEditPwd) {
                    BboxToken token = (BboxToken) eventData.getObject();
                    AuthentificationApi.getInstance(this).changePassword(token.getToken(),
                            binding.etCurrentPassword.getText().toString(),
                            binding.etPassword.getText().toString(),
                            success -> {
                                // On success the repository info is refreshed, a confirmation
                                // toast is shown and the screen closes. On failure the generic
                                // error popup is shown.
                                if (success) {
                                    BboxRepository.getInstance(this).refreshInfo();
                                    BboxNavigation.showGreenToast(this, "bbox_creation_mdp_success");
                                    finish();
                                } else {
                                    displayErrorPopup();
                                }
                            });
                }
                break;
            // Handled in both modes: refreshes the repository, calls updateUserConfigured with 1,
            // opens the screen for the stored flow and closes this one.
            case RESET_PASSWORD_OK:
                BboxRepository.getInstance(this).refreshInfo();
                BboxRepository.getInstance(this).updateUserConfigured(1);
                BboxNavigation.open(flow);
                finish();
                break;
            case RESET_PASSWORD_ERROR:
                displayErrorPopup();
                break;
            default:
                break;
        }
    }

    /**
     * A cancellable error dialog with a visible close button and a single action. Its second
     * button only dismisses it.
     */
    private void displayErrorPopup() {
        ErrorAuthentDialog dialog = new ErrorAuthentDialog();
        dialog.setBtnCloseVisibility(View.VISIBLE);
        dialog.setCancellable(true);
        dialog.setImageErr(R.drawable.img_oops);
        dialog.setTextBtn2(Wording.getString("bt_dialog_sortie_vers_bouygues_fermer"));
        dialog.setTextContent(Wording.getString("bbox_creation_mdp_erreur"));
        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {
            @Override
            public void onClickBtn1() {
            }

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
            }
        });
        dialog.show(this);
    }

    /**
     * Because text.toString() is non-empty, the length check of at least 1 always holds too. In
     * effect this means "not empty".
     */
    private boolean isValidPassword(Editable text) {
        return text != null && StringUtils2.isNotEmpty(text.toString()) && text.length() >= 1;
    }

    /**
     * Needs at least two characters, so a one-character confirmation such as "a" keeps the button
     * disabled.
     */
    private boolean isSecondPasswordValid(Editable text) {
        return text != null && StringUtils2.isNotEmpty(text.toString()) && text.length() >= 2;
    }

    private void displayPasswordMatchError() {
        binding.containerSecondPassword.setError(Wording.getString("bbox_creation_mdp_non_identiques"));
        binding.etSecondPassword.setTextColor(ContextCompat.getColor(BboxCustomizeAdminActivity.this, R.color.primary));
    }

    /**
     * Edit mode first calls login with the current password. Creation mode calls resetPassword
     * directly with the new password. Results come back as events.
     */
    private void postChange() {
        if (isEditPwd) {
            AuthentificationApi.getInstance(this).login(binding.etCurrentPassword.getText().toString());
        } else {
            AuthentificationApi.getInstance(this).resetPassword(binding.etPassword.getText().toString());
        }
    }

    /**
     * STRONG fills three green bars and clears the warning. MEDIUM fills two o_3 bars and WEAK one
     * primary bar, both with the strength warning. Any other value leaves the bars as they were.
     */
    private void setPasswordStrength(String password) {
        switch (PasswordChecker.getPasswordStrength(password)) {
            case STRONG:
                setPasswordValidateBarColor(binding.validatePasswordBar1, R.color.g_4);
                setPasswordValidateBarColor(binding.validatePasswordBar2, R.color.g_4);
                setPasswordValidateBarColor(binding.validatePasswordBar3, R.color.g_4);
                binding.containerPassword.setError(null);
                break;
            case MEDIUM:
                setPasswordValidateBarColor(binding.validatePasswordBar1, R.color.o_3);
                setPasswordValidateBarColor(binding.validatePasswordBar2, R.color.o_3);
                setPasswordValidateBarColor(binding.validatePasswordBar3, R.color.w_4);
                binding.containerPassword.setError(Wording.getString("bbox_creation_mdp_force_warning"));
                break;
            case WEAK:
                setPasswordValidateBarColor(binding.validatePasswordBar1, R.color.primary);
                setPasswordValidateBarColor(binding.validatePasswordBar2, R.color.w_4);
                setPasswordValidateBarColor(binding.validatePasswordBar3, R.color.w_4);
                binding.containerPassword.setError(Wording.getString("bbox_creation_mdp_force_warning"));
                break;
            default:
                break;
        }
    }

    /**
     * Set Password Strength Bar color Shape Drawable
     *
     * @param linearLayout bar
     * @param idColor      int
     */
    private void setPasswordValidateBarColor(LinearLayout linearLayout, int idColor) {
        // SRC_IN keeps the drawable's shape but replaces its colour, so the bar outline tints to
        // the given colour.
        linearLayout.getBackground().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, idColor), PorterDuff.Mode.SRC_IN));
    }

    /**
     * Check if passwords rules valid.
     *
     * @param password String
     */
    private void checkPasswordRules(String password) {
        // Each rule shows its check mark and tertiary text when met, and hides the mark with w_6
        // text otherwise.
        int colorSelected = ContextCompat.getColor(this, R.color.tertiary);
        int colorNormal = ContextCompat.getColor(this, R.color.w_6);
        // Counts all characters, so "Abcdefgh12" with length 10 meets this rule.
        if (password.length() >= 10) {
            binding.charactersNumberRuleCheck.setVisibility(View.VISIBLE);
            binding.charactersNumberRule.setTextColor(colorSelected);
        } else {
            binding.charactersNumberRuleCheck.setVisibility(View.INVISIBLE);
            binding.charactersNumberRule.setTextColor(colorNormal);
        }

        // String.matches must match the whole string, so the trailing .* is needed. The lookahead
        // requires at least two lowercase ASCII letters anywhere, for example "aB c".
        if (password.matches("(?=.*[a-z].*[a-z]).*")) {
            binding.lowercaseRuleCheck.setVisibility(View.VISIBLE);
            binding.lowercaseRule.setTextColor(colorSelected);
        } else {
            binding.lowercaseRuleCheck.setVisibility(View.INVISIBLE);
            binding.lowercaseRule.setTextColor(colorNormal);
        }

        if (password.matches("(?=.*[A-Z]).*")) {
            binding.uppercaseRuleCheck.setVisibility(View.VISIBLE);
            binding.uppercaseRule.setTextColor(colorSelected);
        } else {
            binding.uppercaseRuleCheck.setVisibility(View.INVISIBLE);
            binding.uppercaseRule.setTextColor(colorNormal);
        }

        // Two digits are required, not necessarily next to each other: "a1b2" passes and "a1b"
        // fails.
        if (password.matches("(?=.*[0-9].*[0-9]).*")) {
            binding.digitRuleCheck.setVisibility(View.VISIBLE);
            binding.digitRule.setTextColor(colorSelected);
        } else {
            binding.digitRuleCheck.setVisibility(View.INVISIBLE);
            binding.digitRule.setTextColor(colorNormal);
        }

        // Any character outside ASCII letters and digits counts, including a space or an accented
        // letter. For example, "Abcdefgh12!" meets all five rules.
        if (password.matches(".*[^a-zA-Z0-9]+.*")) {
            binding.specialCharacterRuleCheck.setVisibility(View.VISIBLE);
            binding.specialCharacterRule.setTextColor(colorSelected);
        } else {
            binding.specialCharacterRuleCheck.setVisibility(View.INVISIBLE);
            binding.specialCharacterRule.setTextColor(colorNormal);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes the screen without sending anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called after each watcher so the button always reflects the latest isValidPwd.
     */
    public void changeBtnValidState() {
        binding.createAdminPasswordValidate.setEnabled(isValidPwd);
    }

}
