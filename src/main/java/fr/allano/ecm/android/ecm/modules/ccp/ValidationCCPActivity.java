/*
 * Shows the confirmation screen after a billing address change. The new address and the affected
 * phone lines arrive as serializable extras, and onCreate fills every label from Wording before
 * rendering them. When there are more than two lines, the list starts collapsed to two numbers
 * followed by "...". A click on the list or its arrow switches between that short text and the
 * full list, and the presence of "..." in the displayed text is the only record of which form is
 * shown. Back is disabled, so the return button, which reopens AccountActivity, is the way out.
 */
package fr.allano.ecm.android.ecm.modules.ccp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.NouvelleAdresse;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.ArrayList;
import java.util.List;

public class ValidationCCPActivity extends EcmActionBarActivity implements View.OnClickListener {

    /**
     * Shows either the collapsed or the full list of numbers, and its current text also serves as
     * the toggle state read by onClick.
     */
    private TextView txtListNumero;
    private ImageView imageArrowDisplay;
    /**
     * Lines received in the extras, kept so onClick can rebuild either list form; it stays null
     * when the activity is started without extras.
     */
    private ArrayList<ContratsList.Item> allContrat;

    /**
     * @param list contrats list
     * @return full display numero
     */
    private String getFullNumber(List<ContratsList.Item> list) {
        // Builds one newline-terminated line per item, skipping null items and items without
        // numeroTel; the first character of each number is dropped before
        // ConvertUtility.stringNumTel formats it, and a null or empty list gives an empty string.
        String textNumber = "";
        if (list != null) {
            for (ContratsList.Item item : list) {
                if (item != null && item.numeroTel != null) {
                    textNumber = textNumber +
                            ConvertUtility.stringNumTel(item.numeroTel.substring(1)) +
                            '\n';
                }
            }
        }
        return textNumber;
    }

    /**
     * @param list contrats list
     * @return short display numero
     */
    private String getLongNumer(List<ContratsList.Item> list) {
        String textNumber = "";
        if (list != null) {
            // Example: with three numbers only items 0 and 1 are rendered and "..." is appended;
            // with exactly two, both are rendered with no ellipsis. A null entry among the first
            // two is skipped without a third item taking its place.
            if (list.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    if (list.get(i) != null && list.get(i).numeroTel != null) {
                        textNumber = textNumber +
                                ConvertUtility.stringNumTel(list.get(i).numeroTel.substring(1)) +
                                '\n';

                    }
                }
                textNumber = textNumber + "...";
            } else {
                for (ContratsList.Item item : list) {
                    if (item != null && item.numeroTel != null) {
                        textNumber = textNumber +
                                ConvertUtility.stringNumTel(item.numeroTel.substring(1)) + '\n';
                    }
                }
            }
        }
        return textNumber;

    }

    /**
     * init activity component
     */
    private void initComponent(ArrayList<ContratsList.Item> listContrat) {
        String textNumero = getLongNumer(listContrat);
        // The ellipsis only appears when there are more than two lines, so the expand arrow is
        // made visible only in that case.
        if (textNumero.contains("...")) {
            imageArrowDisplay.setVisibility(View.VISIBLE);
        }
        txtListNumero.setText(textNumero);
    }

    /**
     * @return concatenate address
     */
    public String nouvelleAdresseToString(NouvelleAdresse nouvelleAdresse) {

        // Null parts are left out, and the two complements are also left out when blank; numero is
        // followed by a space and the other optional parts by a newline, while codePostal and
        // ville are always appended. Example: numero "3", rue "Rue A", no complements or
        // boitePostale, codePostal "75001", ville "Paris" gives "3 Rue A\n75001 Paris".
        return (nouvelleAdresse.adresseFacturation.numero == null ?
                "" : nouvelleAdresse.adresseFacturation.numero + " ")
                + (nouvelleAdresse.adresseFacturation.rue == null ?
                "" : nouvelleAdresse.adresseFacturation.rue + "\n")
                + (nouvelleAdresse.adresseFacturation.complementAdresse1 == null ||
                nouvelleAdresse.adresseFacturation.complementAdresse1.trim().isEmpty() ?
                "" : nouvelleAdresse.adresseFacturation.complementAdresse1 + "\n")
                + (nouvelleAdresse.adresseFacturation.complementAdresse2 == null ||
                nouvelleAdresse.adresseFacturation.complementAdresse2.trim().isEmpty() ?
                "" : nouvelleAdresse.adresseFacturation.complementAdresse2 + "\n")
                + (nouvelleAdresse.adresseFacturation.boitePostale == null ?
                "" : nouvelleAdresse.adresseFacturation.boitePostale + "\n")
                + nouvelleAdresse.adresseFacturation.codePostal +
                " " +
                nouvelleAdresse.adresseFacturation.ville;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ccp_validation_retour_btn_retour:
                Intent accountIntent = new Intent(this, AccountActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing AccountActivity
                // in the task, so returning does not stack another account screen on top of this
                // flow.
                accountIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(accountIntent);
                break;
            // The text and the arrow share one case so a tap on either one toggles the list.
            case R.id.ccp_validation_list_numero:
            case R.id.ccp_validation_arrow_list_numero:
                // A "..." in the shown text means the collapsed form is displayed, so it expands
                // and points the arrow up; otherwise it collapses back and points the arrow down.
                if (txtListNumero.getText().toString().contains("...")) {
                    imageArrowDisplay.setImageResource(R.drawable.ic_arrow_blue_top);
                    txtListNumero.setText(getFullNumber(allContrat));
                } else {
                    imageArrowDisplay.setImageResource(R.drawable.ic_arrow_blue_bottom);
                    txtListNumero.setText(getLongNumer(allContrat));
                }
                break;
        }

    }

    /**
     * prevent back
     **/
    @Override
    public void onBackPressed() {

    }

    /**
     * override parent options
     * @return boolean
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything or calling super, so this screen adds no options
        // menu items.
        return true;
    }

    /**
     * override parent options
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection is reported as consumed and nothing is done with it.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_ccp);
        //init actionbar
        getSupportActionBar().setTitle(Wording.getString("info_perso_adresse_facturation_label"));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Up navigation is hidden, matching the empty onBackPressed that blocks the back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setElevation(0);
        //commander tag
        CommanderUtils.getInstance().sendCommanderTag(this,
                "tag_ccp_validation",
                "ccp_validation",
                false,
                false);
        //find view id associate and init component
        TextView txtAdresse = (TextView) findViewById(R.id.ccp_validation_adresse_facturation);
        txtListNumero = (TextView) findViewById(R.id.ccp_validation_list_numero);
        imageArrowDisplay = (ImageView) findViewById(R.id.ccp_validation_arrow_list_numero);
        Button btnRetour = (Button) findViewById(R.id.ccp_validation_retour_btn_retour);
        TextView txtChangementEffectue = (TextView) findViewById(R.id.ccp_validation_txt_changement_effectue);
        txtChangementEffectue.setText(Wording.getString("changement_adresse_effectue_label_CCP"));
        TextView txtAdresseFacturation = (TextView) findViewById(R.id.ccp_validation_txt_adresse_de_facturation);
        txtAdresseFacturation.setText(Wording.getString("votre_adresse_de_facturation_label_CCP"));
        TextView txtPrisencompte = (TextView) findViewById(R.id.ccp_validation_txt_sera_pris_en_compte);
        txtPrisencompte.setText(Wording.getString("elle_sera_pris_en_compte_label_CCP"));
        TextView txtPourLesLigne = (TextView) findViewById(R.id.ccp_validation_txt_pour_les_lignes);
        txtPourLesLigne.setText(Wording.getString("pour_les_lignes_label_CCP"));
        Bundle bundle = getIntent().getExtras();
        // Without extras, the line list and the address keep whatever text the layout gives them.
        if (bundle != null) {
            //noinspection unchecked
            allContrat = (ArrayList<ContratsList.Item>) bundle.
                    getSerializable("NUMERO_SELECTED_CCP_CCB");
            // A single line switches the label to its singular wording.
            if (allContrat.size() == 1){
                txtPourLesLigne.setText(Wording.getString("pour_la_ligne_label_CCP"));
            }
            initComponent(allContrat);
            // The address is read from the same extras as the line list, under its own key.
            NouvelleAdresse nouvelleAdresse = (NouvelleAdresse) bundle.
                    getSerializable("CCP_NOUVELLE_ADRESSE_FACTURATION");

            txtAdresse.setText(nouvelleAdresseToString(nouvelleAdresse));
        }
        btnRetour.setText(Wording.getString("retour_aux_info_perso_label_CCP"));
        btnRetour.setOnClickListener(this);
        // Listeners are attached after allContrat is loaded, so the toggle in onClick works on the
        // received list.
        txtListNumero.setOnClickListener(this);
        imageArrowDisplay.setOnClickListener(this);

    }


}
