/*
 * Collects the password for a Bbox login and reacts to the result. onCreate binds the layout and
 * registers on EventBus, then initUI wires the listeners. Validate is enabled only for passwords
 * of at least three characters. Pressing it shows a loading state and calls AuthentificationApi
 * login. The outcome arrives asynchronously as a BboxEventData on the main thread in onEvent,
 * which either closes the screen and continues the flow, or shows a retry or error dialog. The
 * flow string read from the intent is passed to every navigation call.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityBboxAuthenticationBinding;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.AuthentificationApi;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxEventData;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BboxAuthenticationActivity extends BboxBaseActivity {
    private ActivityBboxAuthenticationBinding mBinding;
    /**
     * Taken from the BBOX_FLOW extra, or "FLOW_UNKNOWN" when absent. It tells BboxNavigation which
     * path to continue after login or from the help links.
     */
    private String flow;

    public void initUI() {

        flow = (getIntent().hasExtra("BBOX_FLOW")) ? getIntent().getExtras().getString("BBOX_FLOW") : "FLOW_UNKNOWN";
        // The field starts empty, so the button stays disabled until the TextWatcher finds a valid
        // password.
        mBinding.btnValidate.setEnabled(false);
        initActionBar("title_activity_authent_bbox",R.drawable.ic_repeater_close);

        CommanderUtils.page(
                this,
                "tag_assistance_bbox_information_connexion",
                "assistance_bbox_information_connexion");

        // hasClicked lives in the anonymous listener and toggles on each click: the first click
        // reveals the text, the second restores masking.
        mBinding.displayMdp.setOnClickListener(new View.OnClickListener() {
            boolean hasClicked = false;
            @Override
            public void onClick(View v) {
                if(!hasClicked) {
                    // The plain text class without the password variation shows the characters.
                    mBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    mBinding.displayMdp.setImageResource(R.drawable.ico_mdp_invisible);
                    hasClicked = true;
                }
                else {
                    mBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mBinding.displayMdp.setImageResource(R.drawable.ico_mdp_visible);
                    hasClicked = false;
                }
            }
        });

        mBinding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluated after every edit, so deleting down to two characters disables the
                // button again.
                mBinding.btnValidate.setEnabled(isValidPassword(editable));
            }
        });
        // On losing focus, a valid password clears the error and gets neutral colour, and an
        // invalid non-empty one turns the primary colour. An empty field is left unchanged.
        // Gaining focus always clears the error and uses the tertiary colour.
        mBinding.etPassword.setOnFocusChangeListener((view, hasFocus) -> {
            if(!hasFocus) {
                if(isValidPassword(mBinding.etPassword.getText())) {
                    mBinding.containerPassword.setError(null);
                    mBinding.etPassword.setTextColor(ContextCompat.getColor(this, R.color.w_8));
                } else if(!mBinding.etPassword.getText().toString().equals("")){
                    mBinding.etPassword.setTextColor(ContextCompat.getColor(this, R.color.primary));
                }
            } else {
                mBinding.containerPassword.setError(null);
                mBinding.etPassword.setTextColor(ContextCompat.getColor(this, R.color.tertiary));
            }
        });
        mBinding.btnSavoirPlus.setOnClickListener(view -> BboxNavigation.openSavoirPlus(BboxAuthenticationActivity.this, flow));
        mBinding.motPasseOublie.setOnClickListener(view -> {
            CommanderUtils.page(
                    BboxAuthenticationActivity.this,
                    "tag_assistance_bbox_information_connexion_mdp_oublie",
                    "assistance_bbox_information_connexion_mdp_oublie");
            BboxNavigation.openForgotPassword(BboxAuthenticationActivity.this, flow);
        });
        mBinding.btnValidate.setOnClickListener(view ->
        {
            // The loading state stays on until onEvent receives a result and turns it off.
            mBinding.btnValidate.setLoading(true);
            AuthentificationApi.getInstance(this).login(mBinding.etPassword.getText().toString());
        });
        // The footer and the forgot-password link are shown only when BboxRepository reports a
        // connection.
        boolean isConnected = BboxRepository.getInstance(this).isConnected();
        mBinding.footer.setVisibility(isConnected?View.VISIBLE:View.GONE);
        mBinding.motPasseOublie.setVisibility(isConnected?View.VISIBLE:View.GONE);
    }

    /**
     * True for null-safe text of length three or more, e.g. "ab" gives false and "abc" gives true.
     */
    public boolean isValidPassword(Editable txt) {
        return (txt != null && StringUtils2.isNotEmpty(txt) && txt.length()>= 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_bbox_authentication);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initUI();
    }

    @Override
    protected void onDestroy() {
         super.onDestroy();
              // Unregistering here stops events from reaching, and the bus from holding, a
              // destroyed activity.
              if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Delivered on the main thread so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BboxEventData event) {
        switch(event.getKey()) {
            // Both keys count as success: stop loading, close this screen, then open the next
            // screen for the flow.
            case DEVICE_TOKEN_OK:
            case AUTHENTICATION_EVENT:
                mBinding.btnValidate.setLoading(false);
                finish();
                BboxNavigation.open(flow);
                break;
            case AUTHENTICATION_ERROR:
                mBinding.btnValidate.setLoading(false);
                String message = BboxStringUtils.getErrorMessage(event);
                // A non-empty error message gives a retry dialog showing it. Otherwise a generic
                // bad-credentials dialog is shown.
                if(StringUtils2.isNotEmpty(message)) {
                    BboxNavigation.openRetryDialog(this, "btn_retry_after_tentative_authent_bbox", "error_tentative_authent_bbox", message);
                } else {
                    BboxNavigation.openErrorDialog(this, "btn_restart_bad_credentienls_authent_bbox", "error_bad_credentienls_authent_bbox");
                }
                break;
            default:
                // Any other key only stops the loading state and leaves the screen open for
                // another attempt.
                mBinding.btnValidate.setLoading(false);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (up) item closes the screen. Other items go to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
