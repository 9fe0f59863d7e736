/*
 * Renders one contract row of the line picker: the constructor inflates the row layout and caches
 * its text and image views, and bind fills them from a ContratsList.Item. The dropdown flag
 * selects one of two looks. The collapsed header always gets the tertiary background and w_1 text.
 * Dropdown rows keep the layout's own colours unless the item is the exact current signed contract
 * held by AppVarManager, which is then painted like the header. The icon is chosen from typeLigne,
 * and its white variant is used in exactly the cases where the row is painted dark.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

public class LineSelectorCell extends RelativeLayout {

    /**
     * Contract shown by this cell. It is null until bind runs, and the spinner's selection
     * listener reads it to learn which line was picked.
     */
    public ContratsList.Item contrat;
    private TextView msisdn;
    private TextView label;
    private ImageView icone;
    private ImageView fleche;

    public LineSelectorCell(Context context,Boolean hideArrow) {
        super(context);
        this.contrat = null;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cell_line_selector_spinner, this, true);
        msisdn = findViewById(R.id.titre_cell_sel_ligne);
        label = findViewById(R.id.label_cell_sel_ligne);
        label.setTypeface(BouyguesReadFont.getLight());
        icone = findViewById(R.id.image_cell_sel_ligne);
        fleche = findViewById(R.id.image_cell_sel_ligne_fleche_down);
        // Hides the arrow when the row is built; bind only revisits the arrow for the collapsed
        // look, so dropdown rows keep this initial choice.
        if (hideArrow){
            fleche.setVisibility(GONE);
        }
    }

    /**
     * Writes into the views cached by the constructor, so it must run on a constructed cell. It
     * stores the contract first so that contrat always matches what is displayed.
     */
    public void bind(final Context context,ContratsList.Item contrat,Boolean dropdown,Boolean hideArrow) {
        this.contrat = contrat;

        // An absent or empty number leaves whatever text the view already held.
        if (!(this.contrat.numeroTel == null) && !this.contrat.numeroTel.isEmpty()) {
            msisdn.setText(MsisdnFormat.formatFrom33(this.contrat.numeroTel));
        }
        label.setText(this.contrat.abonnement.nomAffichage);

        // The collapsed header always gets the dark look, whatever contract it shows.
        if (!dropdown) {
            findViewById(R.id.top).setBackgroundResource(R.color.tertiary);
            msisdn.setTextColor(getResources().getColor(R.color.w_1));
            if (!hideArrow){
                fleche.setVisibility(VISIBLE);
            }else {
                fleche.setVisibility(GONE);
            }
            label.setTextColor(getResources().getColor(R.color.w_1));
        }

        // Only ALL, FIXE and MOBILE change the icon; any other value keeps the layout's default
        // image.
        if (this.contrat != null && this.contrat.typeLigne != null) {
            switch (this.contrat.typeLigne) {
                case "ALL":
                    // The current-contract test compares references, so only the very object held
                    // by AppVarManager gets the white icon in the dropdown, and an equal copy
                    // stays blue.
                    icone.setImageDrawable(ContextCompat.getDrawable(context, (dropdown == true && AppVarManager.getCurrentContractSigned() != contrat) ? R.drawable.ic_ligne_meslignes_bleu : R.drawable.ic_ligne_meslignes_white));
                    // The ALL row hides the subscription label and shows only the number and icon.
                    label.setVisibility(View.GONE);
                    // Side margins differ per icon so the images line up: 11 for ALL, 9 for FIXE,
                    // 12 for FAIM or Meursault, 20 for other mobiles.
                    UtilsMethod.setViewMargins(getContext(),icone,11,0,11,0);
                    break;
                case "FIXE":
                    icone.setImageDrawable(ContextCompat.getDrawable(context, (dropdown == true &&  AppVarManager.getCurrentContractSigned() != contrat) ? R.drawable.line_selector_bbox_icone : R.drawable.ico_box_white));
                    UtilsMethod.setViewMargins(getContext(),icone,9,0,9,0);
                    break;

                case "MOBILE":
                    // FAIM and Meursault contracts use the nomad box icon instead of the phone
                    // icon.
                    if (this.contrat.isFAIM() || this.contrat.isMeursault()) {
                        icone.setImageDrawable(ContextCompat.getDrawable(context, (dropdown && AppVarManager.getCurrentContractSigned() != contrat) ? R.drawable.line_selector_bbox_nomad_icone : R.drawable.ic_ligne_bboxnomade_white));
                        UtilsMethod.setViewMargins(getContext(),icone,12,0,12,0);
                    } else {
                        icone.setImageDrawable(ContextCompat.getDrawable(context, (dropdown == true && AppVarManager.getCurrentContractSigned() != contrat) ? R.drawable.ico_mobile_blue : R.drawable.ico_mobile_white));
                        UtilsMethod.setViewMargins(getContext(),icone,20,0,20,0);
                    }
                    break;
            }
        }

        // Highlights the current contract inside the dropdown with the same colours as the
        // collapsed header, which is why its icon was switched to white above.
        if (dropdown && AppVarManager.getCurrentContractSigned() == contrat) {
            findViewById(R.id.top).setBackgroundResource(R.color.tertiary);
            msisdn.setTextColor(getResources().getColor(R.color.w_1));
            label.setTextColor(getResources().getColor(R.color.w_1));
        }
    }
}
