/*
 * Lets the user edit the box's Wi-Fi network name and passphrase and submit them. initUI attaches
 * two TextWatchers that update validSsid and validPassePhrase, repaint the three-bar strength
 * meter and the four rule indicators, and then recompute whether the validate button is enabled.
 * Only after the watchers are attached does it prefill the fields from the repository's cached
 * device, so prefilled values go through the same checks. Clicking validate sends the SSID and
 * passphrase through ConfigureWiFi for a band derived from the device. On success the screen
 * closes and navigation moves on; on failure a general error is shown.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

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
import fr.allano.ecm.android.databinding.ActivityBboxCustomizeWifiBinding;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Summary;
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.ConfigureWiFi;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.PasswordChecker;

public class BboxCustomizeWifiActivity extends BboxBaseActivity {

    private ActivityBboxCustomizeWifiBinding binding;
    /**
     * Loaded in initUI from BboxRepository and possibly null, in which case clicking validate does
     * nothing.
     */
    private Summary device;
    /**
     * Both flags start false, so the validate button stays disabled until each watcher has seen
     * acceptable input.
     */
    private boolean validSsid = false;
    private boolean validPassePhrase = false;


    /**
     * Shows each rule's check mark and tints its label tertiary when the rule is met; otherwise it
     * hides the mark (INVISIBLE keeps its space) and restores w_4. This is independent of
     * validPassePhrase: the 12-character rule here is stricter than the 8-character minimum that
     * enables the button. For example, "Abcdefgh1" (9 chars) marks lowercase, uppercase and digit
     * but not length, yet the button can still be enabled.
     */
    private void checkPasswordRules(String password) {

        int primaryColor = ContextCompat.getColor(this, R.color.tertiary);
        int defaultTextColor = ContextCompat.getColor(this, R.color.w_4);

        if (password.length() >= 12) {
            binding.charactersNumberRuleCheck.setVisibility(View.VISIBLE);
            binding.charactersNumberRule.setTextColor(primaryColor);
        } else {
            binding.charactersNumberRuleCheck.setVisibility(View.INVISIBLE);
            binding.charactersNumberRule.setTextColor(defaultTextColor);
        }

        // The lookahead followed by .* makes matches() true when any character anywhere is in the
        // class, e.g. "ABc" passes the lowercase rule.
        if (password.matches("(?=.*[a-z]).*")) {
            binding.lowercaseRuleCheck.setVisibility(View.VISIBLE);
            binding.lowercaseRule.setTextColor(primaryColor);
        } else {
            binding.lowercaseRuleCheck.setVisibility(View.INVISIBLE);
            binding.lowercaseRule.setTextColor(defaultTextColor);
        }

        if (password.matches("(?=.*[A-Z]).*")) {
            binding.uppercaseRuleCheck.setVisibility(View.VISIBLE);
            binding.uppercaseRule.setTextColor(primaryColor);
        } else {
            binding.uppercaseRuleCheck.setVisibility(View.INVISIBLE);
            binding.uppercaseRule.setTextColor(defaultTextColor);
        }

        if (password.matches("(?=.*[0-9]).*")) {
            binding.digitRuleCheck.setVisibility(View.VISIBLE);
            binding.digitRule.setTextColor(primaryColor);
        } else {
            binding.digitRuleCheck.setVisibility(View.INVISIBLE);
            binding.digitRule.setTextColor(defaultTextColor);
        }
    }

    private void initUI() {
        initActionBar("title_activity_customize_wifi_bbox");

        CommanderUtils.page(this, "tag_assistance_bbox_information_perso_wifi", "assistance_bbox_information_perso_wifi");
        binding.etSsid.setTypeface(BouyguesReadFont.getBold());

        binding.containerSsid.setHint(Wording.getString("reseau_wifi_ssid"));
        binding.containerPassword.setHint(Wording.getString("mot_de_passe_wifi_wpa"));

        binding.btnValider.setOnClickListener(v -> {
            if (device != null && binding.etSsid.getText() != null && binding.etPassword.getText() != null) {
                // A device band of 5 sends 5; any other band value sends 24.
                ConfigureWiFi.getInstance(this).setWireless(device.getBand() == 5 ? 5 : 24, binding.etSsid.getText().toString(), binding.etPassword.getText().toString(),
                        success -> {
                            if (success) {
                                // Finishing first keeps this form off the back stack, so leaving
                                // the next screen does not return here.
                                finish();
                                BboxNavigation.openAfterCustomizeWifi(this);
                            } else {
                                BboxNavigation.displayGeneralError(this);
                            }
                        });
            }
        });

        binding.etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // For non-empty text the strength meter and the validity flag are updated. Empty
                // text forces the flag to false and resets all three bars to w_4, which
                // setValidatePasswordBarColor also makes visible.
                if (s.toString().length() > 0) {
                    setPasswordStrength(s.toString());
                    validPassePhrase = isValidPassword(s);
                } else {
                    // s.toString.length() = 0
                    validPassePhrase = false;
                    setValidatePasswordBarColor(binding.passwordValidateBar1, R.color.w_4);
                    setValidatePasswordBarColor(binding.passwordValidateBar2, R.color.w_4);
                    setValidatePasswordBarColor(binding.passwordValidateBar3, R.color.w_4);
                }

                // Runs for every change, including empty text, where all four rules fail.
                checkPasswordRules(s.toString());

                changeBtnValidState();
            }
        });

        binding.etSsid.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validSsid = isValidSSID(s.toString());
                changeBtnValidState();
            }
        });

        // Prefill happens only when the cached device has a non-empty SSID. Setting the text fires
        // the watchers above, so the flags and button state match the prefilled values.
        device = BboxRepository.getInstance(this).getDevice();
        if (device != null && StringUtils2.isNotEmpty(device.getSsid())) {
            binding.etPassword.setText(device.getPassword());
            binding.etSsid.setText(device.getSsid());
        }
    }

    /**
     * Maps the strength to bar colours: WEAK fills one bar with primary, MEDIUM fills two with
     * o_3, and STRONG fills all three with g_4. A value not listed leaves the bars as they were.
     */
    private void setPasswordStrength(String passPhrase) {
        PasswordChecker.PasswordStrength passwordStrength = PasswordChecker.getWifiPasswordStrength(passPhrase);

        switch (passwordStrength) {

            case WEAK:
                setValidatePasswordBarColor(binding.passwordValidateBar1, R.color.primary);
                setValidatePasswordBarColor(binding.passwordValidateBar2, R.color.w_4);
                setValidatePasswordBarColor(binding.passwordValidateBar3, R.color.w_4);
                break;

            case MEDIUM:
                setValidatePasswordBarColor(binding.passwordValidateBar1, R.color.o_3);
                setValidatePasswordBarColor(binding.passwordValidateBar2, R.color.o_3);
                setValidatePasswordBarColor(binding.passwordValidateBar3, R.color.w_4);
                break;

            case STRONG:
                setValidatePasswordBarColor(binding.passwordValidateBar1, R.color.g_4);
                setValidatePasswordBarColor(binding.passwordValidateBar2, R.color.g_4);
                setValidatePasswordBarColor(binding.passwordValidateBar3, R.color.g_4);
                break;
        }
    }

    private void setValidatePasswordBarColor(LinearLayout bar, int color) {
        // The colour argument is a resource id resolved here. SRC_IN keeps the drawable's shape
        // and replaces its colour.
        bar.getBackground().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_IN));
        bar.setVisibility(View.VISIBLE);
    }

    public void changeBtnValidState() {
        // Enabled only when both the SSID and the passphrase checks pass.
        this.binding.btnValider.setEnabled(this.validSsid && this.validPassePhrase);
    }

    public boolean isValidPassword(Editable et) {
        // Needs at least 8 characters, e.g. 7 characters gives false and 8 gives true.
        return et != null && StringUtils2.isNotEmpty(et.toString()) && et.length() >= 8;
    }

    public boolean isValidSSID(String et) {
        // Any non-empty SSID is accepted; no length or character limit is applied here.
        return StringUtils2.isNotEmpty(et);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before initUI, which uses it throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bbox_customize_wifi);
        initUI();
        BboxNavigation.showRemoteAccessAlertIfNeeded(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
