/*
 * Displays the box Wi-Fi passphrase with one or two QR cards for joining the network, and lets the
 * user send the passphrase by SMS. onCreate binds the layout to an activity-scoped
 * BboxShareWifiPasswordViewModel. initUI then sets the window flags, sends an analytics tag, wires
 * the SMS button and fires the GetCode request. Results come back through EventBus in onEvent,
 * which receives events only between onStart and onStop. On GET_CODE_OK it fills the password text
 * and passes the BboxWireless to generateQrList, which uses the view model for labels and QR
 * images to build the pager cards.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.google.zxing.WriterException;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityBboxShareWifiPasswordBinding;
import fr.allano.ecm.android.ecm.modules.gestionBbox.adapters.QRCardPagerAdapter;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWireless;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.QRCardItem;
import fr.allano.ecm.android.ecm.modules.gestionBbox.requests.GetCode;
import fr.allano.ecm.android.ecm.modules.gestionBbox.utils.BboxEventData;
import fr.allano.ecm.android.ecm.modules.gestionBbox.utils.ShadowTransformer;
import fr.allano.ecm.android.ecm.modules.gestionBbox.viewmodel.BboxShareWifiPasswordViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BboxShareWifiPasswordActivity extends AppCompatActivity {

    ActivityBboxShareWifiPasswordBinding mBinding;
    BboxShareWifiPasswordViewModel mViewModel;

    QRCardPagerAdapter qrCardPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        // Scoped to this activity, so the same view model instance survives configuration changes
        // such as rotation.
        mViewModel = ViewModelProviders.of(this).get(BboxShareWifiPasswordViewModel.class);
        // DataBindingUtil.setContentView both sets the layout and returns the binding whose fields
        // replace findViewById here.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bbox_share_wifi_password);
        mBinding.setViewModel(mViewModel);
        initUI();
    }

    public void initUI() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_bbox_information_partage_code_wifi", "assistance_bbox_information_partage_code_wifi", false, false);

        mBinding.btnEnvoyerParSms.setOnClickListener(v -> {
            CommanderUtils.getInstance().sendCommanderTag(BboxShareWifiPasswordActivity.this, "tag_click_assistance_bbox_information_partage_code_wifi", "click_assistance_bbox_information_partage_code_wifi", true, false);
            sendSms();
        });

        // The request is fired only after the button listener is in place; its answer is handled
        // in onEvent.
        GetCode.getInstance(this).get();
    }

    private void sendSms() {
        // The sms URI has an empty recipient, so the user picks the contact in the messaging app
        // and the body is prefilled.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "", null));
        // The body is whatever tvPassword currently shows, so before GET_CODE_OK arrives it is the
        // layout's initial text.
        intent.putExtra("sms_body", mBinding.tvPassword.getText().toString());
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop; EventBus throws if the same subscriber
        // registers twice, so the pairing must stay symmetric.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(final BboxEventData eventData) {
        switch (eventData.getKey()) {
            case GET_CODE_OK:
                BboxWireless bboxWireless = (BboxWireless) eventData.getObject();
                // The displayed passphrase always comes from the 2.4 GHz SSID, even when the QR
                // cards are built from the 5 GHz one.
                mBinding.tvPassword.setText(bboxWireless.ssid.f24.security.passphrase);
                try {
                    generateQrList(bboxWireless);
                } catch (WriterException e) {
                    System.out.println(e.getCause());
                }
                break;
            default:
                break;
        }
    }

    public void generateQrList(BboxWireless bboxWireless) throws WriterException {

        // A new adapter is built on each call, so a repeated GET_CODE_OK replaces the cards
        // instead of appending to them.
        qrCardPagerAdapter = new QRCardPagerAdapter();

        // Unified mode yields one card with the generic label, using the 2.4 GHz settings when
        // that band is enabled and otherwise the 5 GHz settings, whether or not 5 GHz is enabled.
        if (bboxWireless.unified_available == 1) {
            mBinding.blocMessage.setVisibility(View.GONE);
            mBinding.separateur.setVisibility(View.VISIBLE);
            QRCardItem qrCardItem = new QRCardItem();
            qrCardItem.setFrequency(mViewModel.loadWording("name_wifi_ghz"));
            if (bboxWireless.ssid.f24.enable == 1) {
                qrCardItem.setQrImage(mViewModel.generateQrCode(mViewModel.getStringFromBoxFrequency(bboxWireless.ssid.f24)));
            } else {
                qrCardItem.setQrImage(mViewModel.generateQrCode(mViewModel.getStringFromBoxFrequency(bboxWireless.ssid.f5)));
            }

            qrCardPagerAdapter.addCardItem(qrCardItem);
        } else if (bboxWireless.unified_available == 0) {
            mBinding.blocMessage.setVisibility(View.VISIBLE);
            mBinding.separateur.setVisibility(View.GONE);
            if (bboxWireless.ssid.f5.enable == 1) {
                qrCardPagerAdapter.addCardItem(new QRCardItem(
                        mViewModel.loadWording("name_wifi_5ghz"),
                        mViewModel.generateQrCode(mViewModel.getStringFromBoxFrequency(bboxWireless.ssid.f5))));
            }

            if (bboxWireless.ssid.f24.enable == 1) {
                qrCardPagerAdapter.addCardItem(new QRCardItem(
                        mViewModel.loadWording("name_wifi_24ghz"),
                        mViewModel.generateQrCode(mViewModel.getStringFromBoxFrequency(bboxWireless.ssid.f24))));
            }
        }

        // The count stays 0 when unified_available is neither 0 nor 1, or when neither band is
        // enabled in separate mode. In that case both the message and the separator are hidden and
        // the pager's adapter is left untouched.
        if (qrCardPagerAdapter.getCount() > 0) {
            ShadowTransformer qrCardShadowTransformer = new ShadowTransformer(mBinding.viewPager, qrCardPagerAdapter);
            mBinding.viewPager.setAdapter(qrCardPagerAdapter);
            mBinding.viewPager.setPageTransformer(false, qrCardShadowTransformer);
            // At most two cards exist, so a limit of 3 keeps every page built.
            mBinding.viewPager.setOffscreenPageLimit(3);
            qrCardShadowTransformer.enableScaling(true);
        } else {
            mBinding.blocMessage.setVisibility(View.GONE);
            mBinding.separateur.setVisibility(View.GONE);
        }
    }
}
