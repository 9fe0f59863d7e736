/*
 * Shows a static information screen whose texts come from WordingSearch, with two ways out:
 * closing back to the previous screen, or opening BboxForgotPasswordActivity in the NEW_MDP flow.
 * onCreate hides the action bar and sets the layout, then initUI does everything else in one pass:
 * translucent system bars, an analytics tag, view lookups, fonts, texts and click listeners.
 * Beyond the view references it keeps no state, and those references are only valid once
 * setContentView has run.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.Roboto;

public class BboxSavoirPlusActivity extends AppCompatActivity {

    private ImageView imgClose;
    private TextView actionBarTitle;
    private TextView titleHeader;
    private TextView subtitleHeader;
    private TextView titleContent;
    private TextView subtitleContent;
    private TextView premierConnexion;
    private TextView dejaUtilisateur;
    private Button btnPremierConnexion;
    private Button btnDejaUtilisateur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar() returns null when the theme has no action bar, so this line needs
        // a theme that provides one.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_bbox_savoir_plus);
        // initUI relies on findViewById, so it must run after setContentView.
        initUI();
    }

    public void initUI() {
        // The translucent flags let the layout draw behind the status and navigation bars; they
        // are applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The page-view tag is sent each time the activity is created.
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_bbox_information_connexion_savoir_plus", "assistance_bbox_information_connexion_savoir_plus", false, false);
        imgClose = (ImageView) findViewById(R.id.img_close);
        actionBarTitle = (TextView) findViewById(R.id.txt_title);
        titleHeader = (TextView) findViewById(R.id.title_header);
        subtitleHeader = (TextView) findViewById(R.id.subtitle_header);
        titleContent = (TextView) findViewById(R.id.title_content);
        subtitleContent = (TextView) findViewById(R.id.subtitle_content);
        dejaUtilisateur = (TextView) findViewById(R.id.deja_utilisateur);
        premierConnexion = (TextView) findViewById(R.id.premier_connexion);

        btnDejaUtilisateur = (Button) findViewById(R.id.btn_deja_utilisateur);
        btnPremierConnexion = (Button) findViewById(R.id.btn_premier_connexion);


        actionBarTitle.setTypeface(Roboto.getBold());
        titleHeader.setTypeface(Roboto.getBold());
        subtitleHeader.setTypeface(Roboto.getRegularLight());
        // These two lines replace the typefaces set two lines above, so titleHeader ends up
        // regular-light and subtitleHeader ends up bold.
        titleHeader.setTypeface(Roboto.getRegularLight());
        subtitleHeader.setTypeface(Roboto.getBold());
        titleContent.setTypeface(Roboto.getRegularLight());
        subtitleContent.setTypeface(Roboto.getBold());
        dejaUtilisateur.setTypeface(Roboto.getRegularLight());
        premierConnexion.setTypeface(Roboto.getRegularLight());

        btnDejaUtilisateur.setTypeface(Roboto.getBold());
        btnPremierConnexion.setTypeface(Roboto.getBold());

        /* Text wording*/
        actionBarTitle.setText(WordingSearch.getInstance().getWordingValue("title_activity_savoir_plus_bbox"));
        titleHeader.setText(WordingSearch.getInstance().getWordingValue("subtitle_header_savoir_plus_bbox"));
        subtitleHeader.setText(WordingSearch.getInstance().getWordingValue("title_header_savoir_plus_bbox"));

        subtitleContent.setText(WordingSearch.getInstance().getWordingValue("title_content_savoir_plus_bbox"));
        titleContent.setText(WordingSearch.getInstance().getWordingValue("subtitle_content_savoir_plus_bbox"));

        premierConnexion.setText(WordingSearch.getInstance().getWordingValue("premier_connexion_savoir_plus_bbox"));
        dejaUtilisateur.setText(WordingSearch.getInstance().getWordingValue("deja_utilisateur_savoir_plus_bbox"));

        btnPremierConnexion.setText(WordingSearch.getInstance().getWordingValue("btn_premier_connexion_savoir_plus_bbox"));
        btnDejaUtilisateur.setText(WordingSearch.getInstance().getWordingValue("btn_deja_utilisateur_savoir_plus_bbox"));

        imgClose.setBackgroundResource(R.drawable.ic_back);
        imgClose.setOnClickListener(v -> finish());

        // This button and the close icon both just finish the activity, returning to whatever
        // screen started it.
        btnDejaUtilisateur.setOnClickListener(v -> finish());

        // Unlike the other two exits, this one leaves the activity on the back stack and opens the
        // next screen on top of it.
        btnPremierConnexion.setOnClickListener(v -> {
            Intent intent = new Intent(BboxSavoirPlusActivity.this, BboxForgotPasswordActivity.class);
            // The launched activity receives BBOX_FLOW set to NEW_MDP.
            intent.putExtra("BBOX_FLOW", "NEW_MDP");
            BboxSavoirPlusActivity.this.startActivity(intent);
        });
    }
}
