/*
 * Shows one search hit with its title and meta description. On click it sends an analytics tag
 * through CommanderUtils, with the title as the %LIBELLE% value. It then opens the hit's URL
 * either in WebviewActivity or through the deep-link handler, depending on isDeepLinkWebUrl.
 */
package fr.allano.ecm.android.ecm.modules.home.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.home.model.SearchObjet;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;

public class SearchBarListResultAdapterViewHolder extends RecyclerView.ViewHolder {
    private TextView libelle;
    private TextView description;
    private LinearLayout lyoutItemResult;

    public SearchBarListResultAdapterViewHolder(View itemView) {
        super(itemView);
        libelle = (TextView) itemView.findViewById(R.id.search_item_result_title);
        description = (TextView) itemView.findViewById(R.id.search_item_result_adress);
        lyoutItemResult = (LinearLayout) itemView.findViewById(R.id.layout_item_result);
    }

    public void bind(final SearchObjet.SearchObjet_hits obj, final Context context, ImageView mImgClose) {
        // On a null hit nothing is set, so the row keeps the text and listener from its previous
        // bind.
        if (obj != null) {
            libelle.setText(obj.getTitle());
            description.setText(obj.getMetadescription());
            lyoutItemResult.setOnClickListener(v -> {
                // A hit without a URL is neither tagged nor opened; the tag is sent before
                // navigation starts.
                if (obj.getUrl() != null) {
                    CommanderUtils.getInstance().sendCommanderTag(context, "tag_clic_moteur_recherche_resultat", "tag_clic_moteur_recherche_resultat", true, false, new CommanderUtils.Data[]{CommanderUtils.Data.create("%LIBELLE%", obj.getTitle())});

                    if (DeepLinkUtilsKt.isDeepLinkWebUrl(obj.getUrl())) {
                        WebviewActivity.showWebViewActivity(context, obj.getUrl(), Wording.getString("page_smoke_test_title"));
                    } else {
                        DeepLinkUtilsKt.manageDeepLinks(obj.getUrl(), context);
                    }
                }
            });
        }
    }

}
