/*
 * Binds option and bonus tiles, each a drawable resource and a title, and opens a web view when a
 * tile's image is tapped. The URL and title depend on the tile's id: "ADD_OPTIONS" and "ADD_BONUS"
 * open the add-option and add-bonus pages for the contract. Any other id opens the held-bonus
 * detail when typeOption is "BONUS", and the held-option detail otherwise, both keyed by the
 * contract id and the tile id.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.meslignes.model.BonusOptionsObject;

import java.util.List;

public class BonusOptionsStandardAdpater extends RecyclerView.Adapter<BonusOptionsStandardAdpater.BonusOptionsViewHolder> {

    private List<BonusOptionsObject> objects;
    ContratsList.Item contrat;
    FragmentActivity activity;

    public class BonusOptionsViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView name;

        public BonusOptionsViewHolder(View view) {
            super(view);
            // The two child views are looked up once per holder and reused on every bind.
            img = (ImageView) view.findViewById(R.id.img);
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    public BonusOptionsStandardAdpater(FragmentActivity activity, List<BonusOptionsObject> objects, ContratsList.Item contrat) {
        this.objects = objects;
        this.contrat = contrat;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public void onBindViewHolder(BonusOptionsViewHolder holder, final int position) {
        BonusOptionsObject bonusOptionsObject = objects.get(position);
        // imgRes is a local drawable resource id, so no network load or placeholder handling is
        // needed here.
        holder.img.setImageResource(bonusOptionsObject.imgRes);
        holder.name.setText(bonusOptionsObject.title);

        // Only the image takes the click; tapping the title does nothing.
        holder.img.setOnClickListener(view -> {
            // A switch on a String compares with equals and throws NullPointerException on a null
            // id, so every tile needs an id.
            switch (bonusOptionsObject.id) {
                case "ADD_OPTIONS":
                    WebviewActivity.showWebViewActivity(activity, Url360Utils.INSTANCE.buildUrl(
                            "url_ajouter_option", contrat.id), Wording.getString("mes_lignes_wv_label_tout_voir"));
                    break;
                case "ADD_BONUS":
                    WebviewActivity.showWebViewActivity(activity, Url360Utils.INSTANCE.buildUrl(
                            "url_ajouter_bonus", contrat.id), Wording.getString("mes_lignes_wv_label_tout_voir_bonus"));
                    break;
                default:
                    // The comparison is exact and case-sensitive: "bonus" or any other value falls
                    // to the options page, and a null typeOption throws.
                    if (bonusOptionsObject.typeOption.equals("BONUS")) {
                        WebviewActivity.showWebViewActivity(activity, Url360Utils.INSTANCE.buildUrl(
                                "url_mesLignes_bonussDetenu_mobile", contrat.id, bonusOptionsObject.id), Wording.getString("mes_lignes_bonus_detenus_mobile"));
                    } else {
                        WebviewActivity.showWebViewActivity(activity, Url360Utils.INSTANCE.buildUrl(
                                "url_mesLignes_optionsDetenu_mobile", contrat.id, bonusOptionsObject.id), Wording.getString("mes_lignes_options_detenus_mobile"));
                    }
                    break;
            }
        });
    }

    @Override
    public BonusOptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the view to the parent itself.
        View option = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.option_item, parent, false);

        return new BonusOptionsViewHolder(option);
    }
}
