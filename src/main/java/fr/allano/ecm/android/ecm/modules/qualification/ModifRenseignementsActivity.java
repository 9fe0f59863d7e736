/*
 * Summary screen for the user's profile answers. Each time the screen resumes, initUI rebuilds it:
 * it reads the name, the birth year and the rubric data from the QualificationManager singleton
 * and writes counts or text into four buttons. Each button opens RenseignementsActivity with an
 * index from 0 to 3. Because the rebuild happens on every resume, edits made in that activity show
 * up as soon as the user comes back.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.allano.a360dataloader.objetjson.MieuxVousConnaitre;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.List;

public class ModifRenseignementsActivity extends EcmActionBarActivity implements View.OnClickListener{

    private TextView tvUserAge, tvUserName, tvQuestion;
    private Button btnFoyer, btnMobile, btnBbox, btnInteret;
    /**
     * Assigned in initUI. fill and fillInterest read it, so they must be called after it is set;
     * fillFoyer looks up the singleton on its own.
     */
    QualificationManager qualificationManager;

    /**
     * Puts the number of household entries in front of the wording. For example, two entries give
     * "2" followed by the text, and a null or empty list gives the text alone.
     */
    public void fillFoyer(Button button, String wordingKey) {
        List foyerlist = QualificationManager.getInstance(this).create(QualificationManager.TypeData.FOYER);
        if (foyerlist != null && foyerlist.size() > 0) {
            button.setText(foyerlist.size() + Wording.getString(wordingKey));
        } else
            button.setText(Wording.getString(wordingKey));
    }

    /**
     * Shows the first information value of each element in the rubric, one per line. For example,
     * elements "Sport" and "Cinéma" give "Sport\nCinéma\n". Elements with no information are
     * skipped, so the text can end up empty. A missing manager data object, a rubric that is not
     * found (-1), an index out of range, a null rubric or an empty element list all fall back to
     * the wording text.
     */
    public void fillInterest(TextView button, String rubriqueName, String wordingKey) {
        MieuxVousConnaitre mieuxVousConnaitre = qualificationManager.getConnaitre();
        int indexByIdElement = qualificationManager.findByRubriqueName(rubriqueName);
        if (mieuxVousConnaitre != null) {
            if (mieuxVousConnaitre.rubriques != null && indexByIdElement != -1
                    && mieuxVousConnaitre.rubriques.size() > indexByIdElement
                    && mieuxVousConnaitre.rubriques.get(indexByIdElement) != null
                    && mieuxVousConnaitre.rubriques.get(indexByIdElement).elementsRubrique != null
                    && mieuxVousConnaitre.rubriques.get(indexByIdElement).elementsRubrique.size() > 0) {
                String tmp = "";
                for (MieuxVousConnaitre.ElementsRubrique item : mieuxVousConnaitre.rubriques.get(indexByIdElement).elementsRubrique) {
                    // Checked before calling get(0), so elements with a null or empty information
                    // list add nothing.
                    if (item.informations != null && !item.informations.isEmpty() && item.informations.get(0) != null)
                        tmp += item.informations.get(0).valeur + "\n";
                }
                button.setText(tmp);
            } else button.setText(Wording.getString(wordingKey));
        } else button.setText(Wording.getString(wordingKey));
    }

    /**
     * Shows the rubric's element count in front of the wording, and falls back to the wording
     * alone in the same missing-data cases as fillInterest. The size check accepts zero, so an
     * empty rubric still shows a count.
     */
    public void fill(Button button, String rubriqueName, String wordingKey) {
        MieuxVousConnaitre mieuxVousConnaitre = qualificationManager.getConnaitre();
        int indexByIdElement = qualificationManager.findByRubriqueName(rubriqueName);
        if (mieuxVousConnaitre != null) {
            if (mieuxVousConnaitre.rubriques != null && indexByIdElement != -1
                    && mieuxVousConnaitre.rubriques.size() > indexByIdElement
                    && mieuxVousConnaitre.rubriques.get(indexByIdElement) != null
                    && mieuxVousConnaitre.rubriques.get(indexByIdElement).elementsRubrique != null
                    && mieuxVousConnaitre.rubriques.get(indexByIdElement).elementsRubrique.size() >= 0) {
                // For the two additional-equipment rubrics, one is added unless the rubric is
                // marked intentionnellementVide. For example, two additional mobiles give "3", and
                // an empty rubric not marked intentional gives "1"; if it is marked intentional,
                // it gives "0".
                if (rubriqueName != null &&
                        (rubriqueName.equals("EQUIPEMENT_MOBILE_SUPPLEMENTAIRE") ||
                                rubriqueName.equals("EQUIPEMENT_FIXE_SUPPLEMENTAIRE"))
                        && !mieuxVousConnaitre.rubriques.get(indexByIdElement).intentionnellementVide) {
                    // The main equipment is counted on top of the additional ones
                    button.setText((mieuxVousConnaitre.rubriques.get(indexByIdElement).elementsRubrique.size() + 1) + Wording.getString(wordingKey));
                } else
                    button.setText(mieuxVousConnaitre.rubriques.get(indexByIdElement).elementsRubrique.size() + Wording.getString(wordingKey));
            } else button.setText(Wording.getString(wordingKey));
        } else button.setText(Wording.getString(wordingKey));
    }

    public void initUI() {
        //keep Home back arrow , display the Title on top toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        //Background for action bar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.w_1)));
        //Background elevation
        getSupportActionBar().setElevation(0);
        //Action Bar title
        getSupportActionBar().setTitle(Wording.getString("qualification_activity_rensei_title"));

        // Fetched here, before the fill calls below that depend on it.
        qualificationManager = QualificationManager.getInstance(this);
        // Data part
        // Mapping widget
        tvUserAge = findViewById(R.id.tv_user_age);
        tvUserName = findViewById(R.id.tv_user_name);
        tvQuestion = findViewById(R.id.tv_question);

        btnFoyer = findViewById(R.id.btn_foyer);
        btnMobile = findViewById(R.id.btn_mobile);
        btnBbox = findViewById(R.id.btn_bbox);
        btnInteret = findViewById(R.id.btn_interet);

        // Font
        tvUserAge.setTypeface(BouyguesReadFont.getMedium());
        tvUserName.setTypeface(BouyguesReadFont.getMedium());

        btnFoyer.setTypeface(BouyguesReadFont.getBold());
        btnMobile.setTypeface(BouyguesReadFont.getBold());
        btnBbox.setTypeface(BouyguesReadFont.getBold());
        btnInteret.setTypeface(BouyguesReadFont.getBold());

        // Data
        String userName = QualificationManager.getInstance(this).getProprietaire();
        String anneeNaissance = QualificationManager.getInstance(this).getAnneeNaissance();
        // The age is derived from the birth year by getAge and followed by " ans"; a null year
        // shows an empty label.
        tvUserAge.setText(anneeNaissance != null ? QualificationManager.getAge(anneeNaissance) +" ans" : "");
        // Capitalizes only the first letter, so "dUPONT" becomes "Dupont". The length check keeps
        // substring from failing on an empty name.
        if (userName != null && userName.length() > 0) {
            tvUserName.setText(userName.substring(0, 1).toUpperCase() + userName.substring(1).toLowerCase());
            tvQuestion.setText( userName.substring(0, 1).toUpperCase() + userName.substring(1).toLowerCase() + Wording.getString("qualification_question_page_modif") );
        }
        else{
            tvUserName.setText(userName);
            // A null name is replaced by an empty string so the question starts directly with the
            // wording.
            tvQuestion.setText( (userName != null ? userName : "") + Wording.getString("qualification_question_page_modif") );
        }

        // Button
        fillFoyer(btnFoyer,"qualification_page_modif_foyer");
        // The rubric names passed here are the keys looked up through findByRubriqueName.
        fill(btnMobile, "EQUIPEMENT_MOBILE_SUPPLEMENTAIRE","qualification_page_modif_mobile");
        fill(btnBbox, "EQUIPEMENT_FIXE_SUPPLEMENTAIRE","qualification_page_modif_bbox");
        fillInterest(btnInteret,"CENTRE_INTERET","qualification_centre_interet_title");

        // Runs on every resume; each call replaces the previous listener rather than adding one.
        btnBbox.setOnClickListener(this);
        btnFoyer.setOnClickListener(this);
        btnMobile.setOnClickListener(this);
        btnInteret.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, RenseignementsActivity.class);
        // Every launch carries 100 under FROM_Modi in addition to the index chosen below.
        intent.putExtra("FROM_Modi", 100);
        // The indexes are household 0, mobile 1, fixed equipment 2 and interests 3. A view not
        // listed here starts the activity without INDEX_KEY.
        switch (v.getId()) {
            case R.id.btn_foyer:
                intent.putExtra("INDEX_KEY", 0);
                break;
            case R.id.btn_mobile:
                intent.putExtra("INDEX_KEY", 1);
                break;
            case R.id.btn_bbox:
                intent.putExtra("INDEX_KEY", 2);
                break;
            case R.id.btn_interet:
                intent.putExtra("INDEX_KEY", 3);
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout. initUI runs in onResume so that the data is refreshed both on
        // first display and on each return.
        setContentView(R.layout.activity_modif_renseignement);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // After handling Up, the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


}
