/*
 * Drives the home dashboard grid. Each AccueilBouton in accueilItems is bound into a home_item
 * view through ItemViewHolder, and count badges are overlaid on the icons according to the
 * counters held here. Taps on a tile go to DashboardECMActivity.navigationECM, and a tap on the
 * icon of item id 11 opens a webview instead. setBadgeCommande and setUrlCommande refresh the
 * whole grid, while setNbAlertingMesLignes and setHorsForfait only store values that show at the
 * next bind. Binding also posts EventBus events 100 ms later so that subscribers receive the
 * laid-out tile view.
 */
package fr.allano.ecm.android.ecm.modules.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.ItemTouchHelperAdapter;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.utils.CustomPrefsPersister;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DashboardECMAdapterSimple extends RecyclerView.Adapter<ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * When non-null, this URL is written into item id 11 at bind time and replaces that item's own
     * URL.
     */
    private String urlCommande;
    private boolean isCommande;
    /**
     * Holds the last inflated view; if inflation throws, the holder is built from whatever this
     * field held before, which may be null.
     */
    private View view;
    private String idCommande;
    /**
     * While true, taps on a tile do not navigate.
     */
    boolean isEditMode = false;
    Context mcontext;
    /**
     * Each of these counters shows a badge only when it is greater than zero.
     */
    int nbLigneFixe,horsForfait,nbAlertingMesLignes;
    List<AccueilBouton> accueilItems;
    boolean isNotifIDunique;
    List<AccueilBouton> data;


    /**
     * The list reference is kept, not copied, so later changes by the caller appear after the next
     * notify.
     */
    public DashboardECMAdapterSimple(ArrayList<AccueilBouton> listfeature, Context context, int horsForfait, int nbAlertingMesLignes, int nbLigneFixe) {
        mcontext = context;
        this.nbLigneFixe=nbLigneFixe;
        this.horsForfait=horsForfait;
        this.nbAlertingMesLignes=nbAlertingMesLignes;
        this.accueilItems = listfeature;
        isNotifIDunique=false;
        data=new ArrayList<>();
    }

    /**
     * idCommande is stored here and saved to preferences only when the item 11 icon is tapped.
     */
    public void setBadgeCommande(boolean isCommande, String idCommande){
        this.isCommande=isCommande;
        this.idCommande = idCommande;
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored, so a previously set URL stays in effect.
     */
    public void setUrlCommande(String urlCommande){
        if(urlCommande!=null) {
            this.urlCommande = urlCommande;
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false);

        } catch (Exception e) {
            CommunUtils.handleException(e);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
            return 0;
    }


    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        BadgeView badgehorsForfait = new BadgeView(mcontext);
        BadgeView badgeNbAlertingMesLignes = new BadgeView(mcontext);
        BadgeView badgeCommande = new BadgeView(mcontext);
        // The position is captured once, so the listeners below keep this value until the holder
        // is bound again.
        final int adapterPosition = holder.getAdapterPosition();
        // Marks the holder as not recyclable, so a view decorated here is never handed to another
        // position.
        holder.setIsRecyclable(false);
        holder.getLayout_item_grid().setOnClickListener(v -> {
            if (mcontext instanceof DashboardECMActivity) {
                if(!isEditMode)
                    ((DashboardECMActivity)mcontext).navigationECM(adapterPosition);
            }

        });
        // Long press always opens the reorder screen and consumes the long click.
        holder.getLayout_item_grid().setOnLongClickListener(v -> {
            Intent intent = new Intent(mcontext, ReorganizeRaccourciActivity.class);
            mcontext.startActivity(intent);
            return true;
        });

        // Entries are bound only while the captured position is still inside the list.
        if(adapterPosition<accueilItems.size())
            holder.bind(accueilItems.get(adapterPosition),mcontext);

        if(adapterPosition==accueilItems.size()-1&&accueilItems.get(adapterPosition).getUrl().equals("btecm://RACCOURCI"))
            new Handler().postDelayed(() -> EventBus.getDefault().post(new ItemSeclectedEvent("popoverRaccourci",holder.getLayout_item_grid(),adapterPosition)), 100);


        // Every non-mandatory entry posts its own delayed event carrying its tile view and
        // position.
        if(!accueilItems.get(adapterPosition).getObligatoire())
            new Handler().postDelayed(() -> EventBus.getDefault().post(new ItemAddedEvent("raccourciAdded",holder.getLayout_item_grid(),adapterPosition)), 100);

        //ajout bulle Hors forfait
        if (horsForfait>0&&accueilItems.get(position).getId()==7) {
            badgehorsForfait.setBackgroundResource(R.drawable.badge_home_bg_rose);
            badgehorsForfait.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            badgehorsForfait.setTextSize(15);
            badgehorsForfait.setText(String.valueOf(horsForfait));
            badgehorsForfait.setTargetView(holder.getItem_image());

        }
        //ajout bulle Nb de lignes en alerting
        if (nbAlertingMesLignes > 0&&accueilItems.get(position).getId()==3) {
            badgeNbAlertingMesLignes.setBackgroundResource(R.drawable.badge_home_bg_rose);
            badgeNbAlertingMesLignes.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            badgeNbAlertingMesLignes.setTextSize(15);
            badgeNbAlertingMesLignes.setText(String.valueOf(nbAlertingMesLignes));
            badgeNbAlertingMesLignes.setTargetView(holder.getItem_image());
        }
        //ajout bulle notification ID unique
        if (isNotifIDunique &&accueilItems.get(position).getId()==8) {
            badgeNbAlertingMesLignes.setBackgroundResource(R.drawable.badge_home_bg_rose);
            badgeNbAlertingMesLignes.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            badgeNbAlertingMesLignes.setTextSize(15);
            badgeNbAlertingMesLignes.setText(String.valueOf(1));
            badgeNbAlertingMesLignes.setTargetView(holder.getItem_image());
        }

        //ajout bulle offre fixe
        if (nbLigneFixe>0&&position==accueilItems.size()-1) {

            int numberOfNotif=getNotifNumbers();


            badgeNbAlertingMesLignes.setBackgroundResource(R.drawable.badge_home_bg_rose);
            badgeNbAlertingMesLignes.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            badgeNbAlertingMesLignes.setTextSize(15);
            badgeNbAlertingMesLignes.setText(String.valueOf(numberOfNotif));
            badgeNbAlertingMesLignes.setTargetView(holder.getItem_image());
        }
        //ajout bulle demande en cour
        if (accueilItems.get(position).getId()==11){
            if (isCommande){
                badgeCommande.setBackgroundResource(R.drawable.badge_home_bg_rose);
                badgeCommande.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
                badgeCommande.setTextSize(15);
                badgeCommande.setText(String.valueOf(1));
                badgeCommande.setTargetView(holder.getItem_image());
            }
            if(urlCommande!=null){
                // The URL is written into the model item itself, so the change persists in
                // accueilItems.
                accueilItems.get(position).setUrl(urlCommande);
            }
            // Only the icon gets this listener. After opening the webview, the order id is saved
            // and isCommande is cleared without a notify, so the badge stays until the next
            // rebind.
            holder.getItem_image().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebviewActivity.showWebViewActivity(mcontext, Url360Utils.buildUrlFromBase(accueilItems.get(position).getUrl()),WordingSearch.getInstance().getWordingValue("suivie_demande_lable_webview"));
                    if (idCommande!=null){
                        SharedPreferencesManager.setValue(mcontext, SharedPreferencesManager.SharedPrefKey.S_ID_SUIVI_COMMANDE,idCommande);
                        isCommande=false;
                    }
                }
            });
        }
    }

    /**
     * Counts the WordingSearch home items marked new whose id has a stored bubble flag set to
     * true. For example, if ids 4 and 9 are new and only 9 is flagged, the count is 1; an empty
     * array gives 0.
     */
    private int getNotifNumbers() {
            int result=0;
            AccueilBouton[] accueilBoutons=WordingSearch.getInstance().getHomeItems();
            for (AccueilBouton accueilBouton:accueilBoutons) {
                if(accueilBouton.getIsNew()){
                    String bulle_id=accueilBouton.getId()+"";
                    if(CustomPrefsPersister.getBulleWithId(mcontext,bulle_id))
                    {
                        result++;
                    }
                }
            }
        return result;
    }


    @Override
    public int getItemCount() {
        return accueilItems.size();
    }


    /**
     * Reports that no move took place; this adapter never reorders, and dismiss does nothing.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * Neither setter calls notify; the new count is drawn only when the items are bound again.
     */
    public void setNbAlertingMesLignes(int nbAlertingMesLignes) {
        this.nbAlertingMesLignes = nbAlertingMesLignes;
    }

    public void setHorsForfait(int horsForfait) {
        this.horsForfait = horsForfait;
    }
}
