/*
 * Binds one purchased data recharge to a list row. The constructor looks up the date, label and
 * price text views once, and bind fills them from the item. bind also hides the image view passed
 * to it, whether or not an item is given.
 */
package fr.allano.ecm.android.ecm.modules.depassementforfait.recharge;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.RechargesDataAchetees;
import fr.allano.ecm.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class ListeDetailsSousRubriqueRechargesRDFViewHolder extends RecyclerView.ViewHolder {

    private TextView dateSousRubriquesRecharge;
    private TextView titreSousRubriquesRecharge;
    private TextView prixSousRubriquesRecharge;

    public ListeDetailsSousRubriqueRechargesRDFViewHolder(View v) {
        super(v);
        dateSousRubriquesRecharge = v.findViewById(R.id.date_sous_rubriques_recharge);
        titreSousRubriquesRecharge = v.findViewById(R.id.titre_sous_rubriques_recharge);
        prixSousRubriquesRecharge = v.findViewById(R.id.prix_sous_rubriques_recharge);
    }

    /**
     * The image view is hidden before the null check, so it is hidden even for a null item. With a
     * null item the three text views keep whatever text the recycled row showed last.
     */
    public void bind(RechargesDataAchetees.ItemRechargesDataAchetees rechargeDataAchete, final Context mContext, ImageView mIliadeLogoImageView){
        mIliadeLogoImageView.setVisibility(View.GONE);

        if (rechargeDataAchete != null) {
            // The pattern gives day/month/year, e.g. 07/03/2021. It uses the device's default
            // locale.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            Date date;
            /** date recharge */
            date = ConvertUtility.dateFromString(rechargeDataAchete.dateAchat);
            dateSousRubriquesRecharge.setText(format.format(date));
            /** titre recharge */
            titreSousRubriquesRecharge.setText(rechargeDataAchete.libelle == null ? "" : rechargeDataAchete.libelle);
            /** prix recharge */
            prixSousRubriquesRecharge.setText(ConvertUtility.stringMontant(rechargeDataAchete.prixAchat, true));
        }
    }
}
