/*
 * Landing screen for the contest. onCreate reads the profile type and an optional deeplink extra
 * from the intent, fills the labels from Wording (some uppercased) and sends a Commander tag. The
 * participate button sets QualificationManager's navigation flag from the profile and then opens
 * it, and the rules link opens a web view. Whenever the deeplink extra was present, onResume shows
 * an error dialog whose button closes both the dialog and the screen.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

public class AccueilConcoursActivity extends EcmActionBarActivity implements View.OnClickListener {

    private Button btnParticiper;
    private TextView txtGrandJeu;
    private TextView txtEspaceClient;
    private TextView txtReglement;
    private TextView txtLabelImg;
    private String profilUtilisateur;
    /**
     * Only checked for null: any value received under KEY_DEEPLINK_QUALIFICATION makes onResume
     * show the error dialog. The value is never cleared, so the dialog appears on every resume.
     */
    private String getdeeplink;

    @Override
    public void onBackPressed() {
        // Plays the reverse slide animation after the default back handling finishes the activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnParticiper:
                // The flag is false only when a profile was passed and it is not TITULAIRE. For
                // example, "TITULAIRE" gives true, a missing extra gives true, and any other
                // profile name gives false.
                if (profilUtilisateur != null && !profilUtilisateur.equals(AppVarManager.EnmProfilUtilisateur.TITULAIRE.name()))
                    QualificationManager.getInstance(this).setNavigationDatas(false);
                else
                    QualificationManager.getInstance(this).setNavigationDatas(true);

                // The navigation flag is set before open is called.
                QualificationManager.getInstance(this).open();
                break;

            case R.id.txtReglement:
                WebviewActivity.showWebViewActivity(this,
                        Wording.getString("qualification_accueil_reglement_du_jeu_url"),
                        Wording.getString("qualification_accueil_reglement_du_jeu")
                );
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accueil_concours);
        getSupportFragmentManager();
        // The title is a fixed string, unlike the other labels, which come from Wording.
        getSupportActionBar().setTitle("Mon profil");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        // Get Bundle from the calling activity
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle getExtra = getIntent().getExtras();
            // The REMPLISSAGE_KEY value is read but not stored.
            getExtra.getInt("REMPLISSAGE_KEY");
            profilUtilisateur = getExtra.getString("TYPE_PROFIL");
            getdeeplink = getExtra.getString("KEY_DEEPLINK_QUALIFICATION");
        }


        txtGrandJeu = findViewById(R.id.txtGrandJeu);
        txtEspaceClient = findViewById(R.id.txtEspaceClient);
        txtReglement = findViewById(R.id.txtReglement);
        btnParticiper = findViewById(R.id.btnParticiper);
        txtLabelImg = findViewById(R.id.txtLabelImg);

        txtGrandJeu.setText(Wording.getString("qualification_accueil_grand_jeu").toUpperCase());
        txtEspaceClient.setText(Wording.getString("qualification_accueil_espace_client").toUpperCase());
        txtReglement.setText(Wording.getString("qualification_accueil_reglement"));
        btnParticiper.setText(Wording.getString("qualification_accueil_participer").toUpperCase());
        txtLabelImg.setText(Wording.getString("qualification_accueil_tous_les_mois"));

        txtReglement.setOnClickListener(this);
        btnParticiper.setOnClickListener(this);
        // onCreate runs again when the activity is recreated, so the tag is sent once per
        // creation, not once per visit.
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_Qualification_LP_jeu",
                "LP_jeu", false, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still lets the Up button reach
        // onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow behaves like back, so the same back animation is requested here after
        // onBackPressed.
        if (id == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(getdeeplink != null){
            IdUniqueDialog msidunique = IdUniqueDialog.errorDialog( Wording.getString("qualification_dialog_btn_annuler")
                    , Wording.getString("qualification_dialog_titre_erreur_concours")
                    , Wording.getString("qualification_dialog_desc_erreur_concours")
                    , R.drawable.img_oops );
            // The second button dismisses the dialog and then finishes the activity, so the user
            // leaves the contest screen.
            IdUniqueDialog.setClickListenerbtn2(v -> {
                msidunique.dismiss();
                finish();
            });
            // Cancelling the dialog instead of pressing the button closes only the dialog and
            // leaves this screen open.
            msidunique.setCancelable(true);
            msidunique.show(AccueilConcoursActivity.this);
        }

    }

}
