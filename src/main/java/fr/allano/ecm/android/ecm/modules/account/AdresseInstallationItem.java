/*
 * Renders an installation-address card for a box line, with a one-line label, the displayed number
 * and the address. Tapping the address opens a web view: the customer-service page for a 4G box
 * contract, or a move page built from the signed contract ID otherwise. The tap does nothing when
 * there is no signed contract with a non-empty ID.
 */
package fr.allano.ecm.android.ecm.modules.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity.AdressBboxLigne;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;

public class AdresseInstallationItem extends CardView {
    private TextView mNbLigne;
    private TextView mNumero;
    private TextView mAdresse;

    public AdresseInstallationItem(Context context, AdressBboxLigne adressBboxLigne) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Reuses the billing-address card layout, so the same view IDs apply.
        inflater.inflate(R.layout.info_perso_adresse_facturation_element, this, true);
        mNbLigne = findViewById(R.id.form_adresse_facturation_ligne_incluse);
        mNumero = findViewById(R.id.form_adresse_facturation_ligne_numero);
        mAdresse = findViewById(R.id.form_adresse_facturation_adresse_txt);

        mAdresse.setOnClickListener(view -> {

            ContratsList.Item item = AppVarManager.getCurrentContractSigned();
            if (item != null && StringUtils2.isNotEmpty(item.id)) {

                if (item.isBBox4G()) {
                    WebviewActivity.showWebViewActivity(context, Wording.getUrl("url_contactServiceClient_box"), Wording.getString("titre_webview_besoin_aide"));
                } else {
                    WebviewActivity.showWebViewActivity(context, Url360Utils.INSTANCE.buildUrl("url_modifier_demenagement", AppVarManager.getCurrentContractSignedID()), Wording.getString("titre_webview_demenagement"));

                }
            }
        });

        // The plural form is fixed at quantity 1 and no format arguments are passed.
        mNbLigne.setText(context.getResources().getQuantityString(R.plurals.info_perso_label_nb_ligne_adresse, 1));


        String numeroAffiche = adressBboxLigne.numeroAffiche;
        if (numeroAffiche != null) {
            // As on the billing card, the first character is dropped before
            // ConvertUtility.stringNumTel formats the number.
            mNumero.setText(ConvertUtility.stringNumTel(numeroAffiche.substring(1)));
        }
        mAdresse.setText(getFullAdresse(adressBboxLigne));

    }


    /**
     * Starts from adresse1, puts adresse2 and the postal code on their own lines and the city
     * after a space; e.g. "1 Rue Y", no adresse2, 69001, Lyon gives "1 Rue Y\n69001 Lyon".
     */
    private String getFullAdresse(AdressBboxLigne adressBboxLigne) {
        String adress = adressBboxLigne.adresseInstallation.adresse1;
        if (adressBboxLigne.adresseInstallation.adresse2 != null) {
            adress += "\n" + adressBboxLigne.adresseInstallation.adresse2;
        }
        if (adressBboxLigne.adresseInstallation.codePostal != null) {
            adress += "\n" + adressBboxLigne.adresseInstallation.codePostal;
        }
        if (adressBboxLigne.adresseInstallation.ville != null) {
            adress += " " + adressBboxLigne.adresseInstallation.ville;
        }

        return adress;
    }
}
