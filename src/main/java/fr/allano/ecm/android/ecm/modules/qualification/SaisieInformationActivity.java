/*
 * Shows one question of a qualification step and returns the answer typed for it. The question,
 * header, hint and validation regex come from the SaisieData extra, while TypeData picks the hint
 * layout, the input type, the tag to send and, for FOYER, the year check. Each edit re-runs
 * verifySaisie and enables or disables the validate button. Pressing it hands the text, and the
 * operator name if one was given, back to the caller with RESULT_OK and closes the screen.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.regex.Pattern;

import org.joda.time.LocalDate;

public class SaisieInformationActivity extends EcmActionBarActivity {

    //UI
    private ImageView imgHeader;
    private EditText etSaisieInfo;
    private Button btnValider;
    private TextView titleQuestion;
    private TextView titleHeader;

    //Data
    private QualificationManager.SaisieData saisieData;
    /**
     * Chooses the hint and question format, the tag sent on opening and whether the entry is
     * checked as a past year.
     */
    private QualificationManager.TypeData typeData;
    /**
     * Appended to the hint for MOBILE and BBOX and copied into the result intent when not null.
     */
    private String nomOperateur;

    /**
     * Must run after setContentView, since it looks up views from the inflated layout and wires
     * both listeners.
     */
    private void initUI() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.w_1)));
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle(Wording.getString("qualification_activity_rensei_title"));

        // Any extra that is absent stays null; with no SaisieData the header, question and hint
        // are left unset and verifySaisie returns false for every entry, so the button is never
        // enabled.
        saisieData = (QualificationManager.SaisieData) getIntent().getSerializableExtra("SAISIE_OBJ_KEY");
        typeData = (QualificationManager.TypeData) getIntent().getSerializableExtra("TYPE_DATA_KEY");
        nomOperateur = getIntent().getStringExtra("NOM_OPERATEUR");
        QualificationManager.NavigationData navigationData = (QualificationManager.NavigationData) getIntent().getSerializableExtra("NAV_OBJ_KEY");

        //UI
        imgHeader = findViewById(R.id.img_header);
        titleHeader = findViewById(R.id.tv_title_header);
        etSaisieInfo = findViewById(R.id.et_saisie_text);
        btnValider = findViewById(R.id.btn_valider);
        titleQuestion = findViewById(R.id.tv_title_question);

        titleHeader.setTypeface(BouyguesReadFont.getBold());
        titleQuestion.setTypeface(BouyguesReadFont.getBold());

        if (saisieData != null) {
            titleHeader.setText(Wording.getString(saisieData.headerTitleWording));
            imgHeader.setImageResource(saisieData.headerImage);
            titleQuestion.setText(Wording.getString(saisieData.questionWording));
            // MOBILE with an operator name keeps the question set just above and joins hint and
            // name with one space, so hint "X" and name "Y" give "X Y".
            if (typeData != null && nomOperateur != null && typeData == QualificationManager.TypeData.MOBILE) {
                etSaisieInfo.setHint(Wording.getString(saisieData.hint) + " " + nomOperateur);
            } else if (typeData != null && nomOperateur != null && typeData == QualificationManager.TypeData.BBOX) {
                // For BBOX the question wording is a format pattern filled with the owner read
                // from QualificationManager, and the field switches to plain text input.
                titleQuestion.setText(String.format(Wording.getString(saisieData.questionWording),
                        QualificationManager.getInstance(this).getProprietaire()));
                etSaisieInfo.setHint(Wording.getString(saisieData.hint) + " " + nomOperateur);
                etSaisieInfo.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                // Reached when the type is FOYER or null or the operator name is missing, so the
                // question is shown unformatted and the hint alone.
                titleQuestion.setText(Wording.getString(saisieData.questionWording));
                etSaisieInfo.setHint(Wording.getString(saisieData.hint));
            }
        }

        if (typeData != null) {
            // One tag per known type is sent once, when the screen opens; a null type sends none.
            switch (typeData) {
                case FOYER:
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_Qualification_E1b_Foyer", "E1b_Foyer", false, false);
                    break;
                case MOBILE:
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_Qualification_E2c_lignes", "E2c_lignes", false, false);
                    break;
                case BBOX:
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_Qualification_E3c_box", "E3c_box", false, false);
                    break;
            }
        }

        etSaisieInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The current year is read again on every edit from the device's local date.
                int actuelleAnnee = new LocalDate().getYear();
                if (verifySaisie(s.toString())) {
                    // For FOYER the text, already accepted by the regex, is read as a year and
                    // must be strictly below the current one. With current year Y, Y-1 enables the
                    // button and Y disables it.
                    if (typeData == QualificationManager.TypeData.FOYER) {
                        //la saisie doit être antérieure à l'annee actuelle
                        btnValider.setEnabled(Integer.parseInt(s.toString()) < actuelleAnnee);
                    } else {
                        btnValider.setEnabled(true);
                    }
                } else {
                    // A text the regex rejects, including an empty one it does not match, disables
                    // the button again.
                    btnValider.setEnabled(false);
                }
            }
        });

        // The caller reads the answer under "SAISIE_VALUE_KEY"; the enabled state set by the
        // watcher is the only check before returning.
        btnValider.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("SAISIE_VALUE_KEY", etSaisieInfo.getText().toString());
            if (nomOperateur != null) {
                intent.putExtra("NOM_OPERATEUR", nomOperateur);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saisie_information);
        initUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating a menu leaves only the home arrow in the bar.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing here without setResult leaves the caller with the default cancelled result
            // and no answer.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean verifySaisie(String saisie) {
        // The pattern is compiled on every call, ignores case and must match the whole text, so a
        // regex of four digits accepts "2020" but not "20201".
        return saisieData != null && Pattern.compile(saisieData.regex, Pattern.CASE_INSENSITIVE).matcher(saisie).matches();
    }
}
