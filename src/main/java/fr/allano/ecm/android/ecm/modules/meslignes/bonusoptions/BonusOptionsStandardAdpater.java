/*
 * Binds BonusOptionsObject tiles to option_item views, each showing an icon and a label. It keeps
 * the list it is given, so the owner adds items and then calls notifyDataSetChanged to refresh.
 * Tapping the icon opens a web page for the contract: the add tiles open the add-option or
 * add-bonus page, and any other tile opens the detail page of the held bonus or option, addressed
 * by contract id and tile id.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.bonusoptions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;

import java.util.List;

public class BonusOptionsStandardAdpater extends RecyclerView.Adapter<BonusOptionsStandardAdpater.BonusOptionsViewHolder> {

        /**
         * The same list instance the owning fragment fills; it is not copied.
         */
        private List<BonusOptionsObject> objects;
        ContratsList.Item contrat;
        FragmentActivity activity;
        
        public BonusOptionsStandardAdpater(FragmentActivity activity, List<BonusOptionsObject> data, ContratsList.Item contrat)
        {
            this.objects = data;
            this.contrat = contrat;
            this.activity = activity;
        }

        public class BonusOptionsViewHolder extends RecyclerView.ViewHolder {

            public ImageView img;
            public TextView name;

            public BonusOptionsViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.mes_lignes_imv_option_logo);
                name = (TextView) itemView.findViewById(R.id.mes_lignes_tv_option_label);
            }
        }

        @Override
        public BonusOptionsStandardAdpater.BonusOptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_item, parent,false);
            return new BonusOptionsStandardAdpater.BonusOptionsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BonusOptionsStandardAdpater.BonusOptionsViewHolder holder, int position)
        {
            BonusOptionsObject object = objects.get(position);
            holder.img.setImageResource(object.imgRes);

            holder.name.setText(object.title);

            // Only the icon is clickable, not the label or the whole item view.
            holder.img.setOnClickListener(view -> {
                // The add markers are checked first, so ADD_OPTIONS and ADD_BONUS never reach the
                // type-based detail pages.
                switch (object.id){
                case "ADD_OPTIONS":
                    WebviewActivity.showWebViewActivity(activity, Url360Utils.buildUrlFromBaseWithId("url_ajouter_option", contrat.id),
                            WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_tout_voir"));
                break;
                case "ADD_BONUS":
                    WebviewActivity.showWebViewActivity(activity, Url360Utils.buildUrlFromBaseWithId("url_ajouter_bonus", contrat.id),
                            WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_tout_voir_bonus"));
                    break;
                // Only "BONUS" opens the bonus detail page; "OPTION" and "SERVICE_OFFERT" tiles
                // both open the option detail page.
                default: if(object.typeOption.equals("BONUS")) {
                    WebviewActivity.showWebViewActivity(activity, Url360Utils.buildUrlFromBaseWithTwoId("url_mesLignes_bonussDetenu_mobile", contrat.id,
                            object.id), WordingSearch.getInstance().getWordingValue("mes_lignes_bonus_detenus_mobile"));
                }else {
                        WebviewActivity.showWebViewActivity(activity, Url360Utils.buildUrlFromBaseWithTwoId("url_mesLignes_optionsDetenu_mobile", contrat.id,
                                object.id), WordingSearch.getInstance().getWordingValue("mes_lignes_options_detenus_mobile"));
                    }
                    break;

            }});




        }


        @Override
        public int getItemCount() {
            // Reads the live list size, so items appended by the fragment count once it notifies
            // the adapter.
            return  objects.size();
        }
    }
