/*
 * Entry screen for parental control. It sends its Commander tag once and offers two buttons: one
 * opens the rules screen for internet access and devices, and the other opens the Wi-Fi schedule
 * screen.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.view;

import android.content.Intent;
import android.os.Bundle;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.R;

public class ParentalControlHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parental_control_home_activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.parental_control);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        // Sent in onCreate, so only when the screen is built and not on return from the
        // sub-screens, unlike the other screens, which send from onResume.
        CommanderUtils.getInstance().sendCommanderTag(this,"tag_assistance_bwifi_information_controle_parental","Controle_parental",false,false);
        // This button opens ParentalControlRulesActivity. The device list is reached from there.
        findViewById(R.id.network_customize_parental_contrrol).setOnClickListener(v -> goParentalControlDevice());
        findViewById(R.id.network_customize_wifi).setOnClickListener(v -> goParentalControlWifi());
    }

    private void goParentalControlDevice() {
        startActivity(new Intent(this, ParentalControlRulesActivity.class));
    }

    private void goParentalControlWifi() {
        startActivity(new Intent(this, ParentalControlWifiActivity.class));
    }

}
