/*
 * Shows the screen confirming that an appointment was cancelled, with fixed wording texts and the
 * assigned technician's name, photo and rating taken from the shared
 * EcmApplication.mAssistanceBbox. Each technician detail is filled only when present, so missing
 * ones keep the layout's defaults.
 */
package fr.allano.ecm.android.ecm.modules.uberisation;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.Assistance;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;

import java.util.Locale;

public class AnnulerRdvActivity extends AppCompatActivity {

    private Context mContext;
    private TextView tv_description_rdv_annuler;
    private TextView tv_sous_description_rdv_annuler;
    private TextView tv_titre_rdv_annuler;
    private TextView nomAssistant ;
    private CircleImageView photoInstallateur;
    private TextView rateTechnicien ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annuler_rdv);
        
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        mContext = this;

        CommanderUtils.getInstance().sendCommanderTag(this, "tag_rdv_annule", "rdv_annule", false, false);

        tv_titre_rdv_annuler = findViewById(R.id.tv_titre_rdv_annuler);
        tv_description_rdv_annuler = findViewById(R.id.tv_description_rdv_annuler);
        tv_sous_description_rdv_annuler = findViewById(R.id.tv_sous_description_rdv_annuler);
        
        tv_titre_rdv_annuler.setText(Wording.getString("uberisation_rdv_annuler"));
        tv_description_rdv_annuler.setText(Wording.getString("uberisation_rdv_annuler_description"));
        tv_sous_description_rdv_annuler.setText(Wording.getString("uberisation_rdv_annuler_sous_description"));

        nomAssistant = findViewById(R.id.nomInstallateur);
        photoInstallateur = findViewById(R.id.photoInstallateur);
        rateTechnicien = findViewById(R.id.rateTechnicien);

        // Without an appointment or assigned technician, only the wording texts are shown.
        if (EcmApplication.mAssistanceBbox != null &&EcmApplication.mAssistanceBbox.assistant != null) {

            if (EcmApplication.mAssistanceBbox.assistant.name != null) {
                nomAssistant.setText(EcmApplication.mAssistanceBbox.assistant.name);
            }

            // Glide loads the photo asynchronously and shows the default technician image if
            // loading fails.
            if (EcmApplication.mAssistanceBbox.assistant.photo != null) {
                Glide.with(mContext)
                        .load(EcmApplication.mAssistanceBbox.assistant.photo)
                        .apply(new RequestOptions().error(R.drawable.ico_technicien_default_big))
                        .into(photoInstallateur);
            }

            if (EcmApplication.mAssistanceBbox.assistant.rate != null) {
                // One decimal with the French locale uses a comma separator, e.g. a rate of 4 is
                // shown as "4,0".
                rateTechnicien.setText(String.format(Locale.FRANCE, "%.1f", EcmApplication.mAssistanceBbox.assistant.rate));
            }
        }
    }

    /**
     * No menu is inflated, so the action bar carries only the up arrow enabled in onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
