/*
 * Screen where the user types a new password twice and submits it through
 * BboxRequest.ResetPassword. Two text watchers recompute validPassword after every edit from a
 * length check and an equality check, and changeBtnValidState copies that flag onto the validate
 * button, which initData disables at start. Pressing validate puts the button into its loading
 * state and posts the first field's text. The outcome comes back as a BboxEventData on the default
 * EventBus, to which the activity is subscribed only between onStart and onStop; a
 * RESET_PASSWORD_OK event closes the screen, and any other key only ends the loading state.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton;
import fr.allano.ecm.android.ecm.modules.gestionBbox.network.BboxRequest;
import fr.allano.ecm.android.ecm.modules.gestionBbox.utils.BboxEventData;
import fr.allano.ecm.android.ecm.modules.utils.Roboto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BboxCreatePasswordActivity extends AppCompatActivity {

    private Button btnSavoirPlus;
    private TextView actionBarTitle;
    private TextView titleHeader;
    private TextView subtitleHeader;
    private TextView enSavoirPlus;
    private TextView alertUser;
    private ImageView imgClose;
    private ImageView displaySecondMdp;
    private ImageView displayMdp;
    private EditText etSecondPassword;
    private EditText etPassword;
    private CustomECMLoadingButton btnValidate;
    TextInputLayout containerPassword;
    TextInputLayout containerSecondPassword;
    /**
     * Set by both text watchers: true only when the field just edited holds at least 3 characters
     * and both fields hold equal text. changeBtnValidState reads it to enable or disable the
     * button.
     */
    boolean validPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_bbox_create_password);
        // initUI must run before initData, because initData calls setEnabled on btnValidate, which
        // is only looked up here.
        initUI();
        initData();
    }

    public void initUI() {
        // The translucent navigation and status bar flags are applied only from API 21 upward;
        // older devices keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        imgClose = (ImageView) findViewById(R.id.img_close);
        actionBarTitle = (TextView) findViewById(R.id.txt_title);
        titleHeader = (TextView) findViewById(R.id.title_header);
        alertUser = (TextView) findViewById(R.id.alert_user);
        subtitleHeader = (TextView) findViewById(R.id.subtitle_header);
        enSavoirPlus = (TextView) findViewById(R.id.en_savoir_plus);
        btnValidate = (CustomECMLoadingButton) findViewById(R.id.btnValidate);
        btnSavoirPlus = (Button) findViewById(R.id.btn_savoir_plus);
        displaySecondMdp = (ImageView) findViewById(R.id.display_second_mdp);
        etSecondPassword = (EditText) findViewById(R.id.et_second_password);
        containerSecondPassword = (TextInputLayout) findViewById(R.id.container_second_password);
        displayMdp = (ImageView) findViewById(R.id.display_mdp);
        etPassword = (EditText) findViewById(R.id.et_password);
        containerPassword = (TextInputLayout) findViewById(R.id.container_password);

        actionBarTitle.setTypeface(Roboto.getBold());
        titleHeader.setTypeface(Roboto.getRegularLight());
        etPassword.setTypeface(Roboto.getRegularLight());
        subtitleHeader.setTypeface(Roboto.getBold());
        alertUser.setTypeface(Roboto.getRegularLight());
        btnSavoirPlus.setTypeface(Roboto.getBold());
        enSavoirPlus.setTypeface(Roboto.getRegularLight());

        actionBarTitle.setText(WordingSearch.getInstance().getWordingValue("title_activity_authent_bbox"));
        titleHeader.setText(WordingSearch.getInstance().getWordingValue("subtitle_header_authent_bbox"));
        subtitleHeader.setText(WordingSearch.getInstance().getWordingValue("title_header_authent_bbox"));
        btnSavoirPlus.setText(WordingSearch.getInstance().getWordingValue("btn_savoir_plus_authent_bbox"));
        enSavoirPlus.setText(WordingSearch.getInstance().getWordingValue("en_savoir_plus_authent_bbox"));
        alertUser.setText(WordingSearch.getInstance().getWordingValue("alert_user_authent_bbox"));



        imgClose.setBackgroundResource(R.drawable.ic_close_blue);


        // Toggles both password fields between plain and masked text
        View.OnClickListener btnClick = new View.OnClickListener() {


            // One listener instance is shared by both eye icons, so this flag is common to them. A
            // click on either icon switches both fields and both icons together, which keeps them
            // in step.
            boolean hasClicked = false;

            @Override
            public void onClick(View v) {
                // Switches to plain text and sets both icons to the invisible drawable. The next
                // click, from either icon, takes the else branch.
                if (hasClicked == false) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    etSecondPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    displaySecondMdp.setImageResource(R.drawable.ico_mdp_invisible);
                    displayMdp.setImageResource(R.drawable.ico_mdp_invisible);
                    hasClicked = true;
                } else {
                    // Reapplies input type 129 to both fields and sets both icons back to the
                    // visible drawable.
                    etPassword.setInputType(129);
                    etSecondPassword.setInputType(129);
                    displaySecondMdp.setImageResource(R.drawable.ico_mdp_visible);
                    displayMdp.setImageResource(R.drawable.ico_mdp_visible);
                    hasClicked = false;
                }

            }
        };

        displaySecondMdp.setOnClickListener(btnClick);
        displayMdp.setOnClickListener(btnClick);


        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only the edited field's length is checked, but equal strings have equal length,
                // so a match makes the check hold for both. Example: "abc" and "abc" gives true;
                // "ab" and "ab" gives false because 2 < 3; "abc" and "abd" gives false.
                if (isValidPassword(s.toString()) &&
                        isSamePassword(etPassword, etSecondPassword)) {
                    validPassword = true;
                } else {
                    validPassword = false;
                }
                // Runs after every change, deletions included, so the button turns off as soon as
                // the two fields stop matching.
                changeBtnValidState();
            }
        });

        etSecondPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isValidPassword(s.toString()) &&
                        isSamePassword(etPassword, etSecondPassword)) {
                    validPassword = true;
                } else {
                    validPassword = false;
                }
                changeBtnValidState();
            }
        });

        // On focus gain the error is cleared and the text takes colour b_1. On focus loss, the
        // error is cleared and the text takes w_8 only when the password is valid and matching;
        // otherwise the field is left as it was.
        etPassword.setOnFocusChangeListener((view, focused) -> {
            if (!focused) {
                if (isValidPassword(etPassword.getText().toString()) &&
                        isSamePassword(etPassword, etSecondPassword)) {
                    containerPassword.setError(null);
                    etPassword.setTextColor(ContextCompat.getColor(BboxCreatePasswordActivity.this,
                            R.color.w_8));
                }
            } else {
                containerPassword.setError(null);
                etPassword.setTextColor(ContextCompat.getColor(BboxCreatePasswordActivity.this,
                        R.color.b_1));
            }
        });

        // Same focus behaviour as the first field, applied to the confirmation field and its own
        // container.
        etSecondPassword.setOnFocusChangeListener((view, focused) -> {
            if (!focused) {
                if (isValidPassword(etSecondPassword.getText().toString()) &&
                        isSamePassword(etPassword, etSecondPassword)) {
                    containerSecondPassword.setError(null);
                    etSecondPassword.setTextColor(ContextCompat.getColor(BboxCreatePasswordActivity.this,
                            R.color.w_8));
                }
            } else {
                containerSecondPassword.setError(null);
                etSecondPassword.setTextColor(ContextCompat.getColor(BboxCreatePasswordActivity.this,
                        R.color.b_1));
            }
        });

        imgClose.setOnClickListener(view -> finish());
        btnSavoirPlus.setOnClickListener(view ->
                startActivity(new Intent(BboxCreatePasswordActivity.this, BboxSavoirPlusActivity.class)));

        // Loading is switched on before the request is sent. Only onEvent switches it off again,
        // on any incoming BboxEventData.
        btnValidate.setOnClickListener(view -> {
            btnValidate.setLoading(true);
            postChange();
        });
    }

    private void postChange() {
        // Only the first field is sent. The button stays disabled unless both fields match, so
        // this text equals the confirmation.
        BboxRequest.ResetPassword.getInstance(BboxCreatePasswordActivity.this).post(etPassword.getText().toString());
    }

    public void initData() {

        // The button starts disabled because nothing has been typed yet; only a text watcher can
        // enable it.
        btnValidate.setEnabled(false);
        // Sends a device GET when the screen opens. onEvent has no case for its key, so any event
        // it posts only ends the loading state.
        BboxRequest.Device.getInstance(this).get();
    }


    public void changeBtnValidState() {
        if (validPassword == true) {
            btnValidate.setEnabled(true);
        } else {
            btnValidate.setEnabled(false);
        }
    }

    /**
     * The bound is inclusive: 3 characters pass, 2 fail, and an empty string fails. Callers pass
     * toString() results, so the argument is never null here.
     */
    public boolean isValidPassword(String pass) {
        if (pass.length() >= 3) {
            return true;
        }
        return false;
    }

    /**
     * The comparison is exact and case sensitive. Two empty fields count as equal, but
     * isValidPassword still rejects them.
     */
    public boolean isSamePassword(TextView pass1, TextView pass2) {
        return pass2.getText().toString().equals(pass1.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is tied to the visible lifetime. Events posted while the activity is
        // stopped are not delivered, so the loading state stays on and finish is not called for
        // them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BboxEventData event) {
        btnValidate.setLoading(false);
        // Only RESET_PASSWORD_OK has an action. Any other key just leaves the screen open with
        // loading already turned off above, so the user can press validate again.
        switch (event.getKey()) {
            case RESET_PASSWORD_OK:
                finish();
                break;
        }
    }
}
