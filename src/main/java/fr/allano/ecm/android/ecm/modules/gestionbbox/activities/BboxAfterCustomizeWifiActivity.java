/*
 * Shows a confirmation screen whose single button leads to the system Wi-Fi settings. onCreate
 * sets the layout first, then initUI sets up the action bar, records a page view through
 * CommanderUtils.page, and fills the header and button with text from Wording using bold and
 * regular fonts. Pressing the button closes this screen before opening the Wi-Fi settings. The
 * action bar's home item also closes it.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;

public class BboxAfterCustomizeWifiActivity extends BboxBaseActivity {

    private TextView titleHeader;
    private TextView subtitleHeader;
    private Button btnReglage;

    /**
     * Must run after setContentView, since every view here is looked up by id in the inflated
     * layout.
     */
    public void initUI() {
        initActionBar("title_activity_customize_wifi_bbox");
        CommanderUtils.page(
                this,
                "tag_assistance_bbox_information_perso_confirmation",
                "assistance_bbox_information_perso_confirmation");

        titleHeader = (TextView) findViewById(R.id.title_header);
        subtitleHeader = (TextView) findViewById(R.id.subtitle_header);
        btnReglage = (Button) findViewById(R.id.btn_reglage);

        titleHeader.setTypeface(BouyguesReadFont.getRegular());
        subtitleHeader.setTypeface(BouyguesReadFont.getBold());

        titleHeader.setText(Wording.getString("subtitle_header_after_customize_wifi_bbox"));
        subtitleHeader.setText(Wording.getString("title_header_after_customize_wifi_bbox"));
        // The button label is upper-cased in the default locale after lookup, so the Wording entry
        // can be stored in any case.
        btnReglage.setText(Wording.getString("dialog_bbox_btn_reglage").toUpperCase());
        btnReglage.setOnClickListener(v -> {
            // Finishing first keeps this screen off the back stack, so leaving the system settings
            // does not return here.
            finish();
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbox_after_customize_wifi);
        initUI();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (up) item simply closes the screen. Every other item goes to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
