/*
 * Binds each line of a customer's contract list to a RecyclerView row showing the formatted
 * number, the offer name, a device image and a block of alerts. On every bind the row's alerts are
 * cleared, then several independent API requests run for the line; each sets its own flags on the
 * ViewHolder and calls displayAlerts, which recomputes every alert row and the alert count. The
 * holder's currentContrat, set first in init, is the token each callback compares with its own
 * line, so late answers for a recycled row are dropped. Per-line show/hide choices persist in the
 * Activity's private preferences.
 */
package fr.allano.ecm.android.ecm.modules.meslignes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.ComptesFacturation;
import fr.allano.a360dataloader.objetjson.Contrats;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.EquipementFixeDetail;
import fr.allano.a360dataloader.objetjson.EquipementsFixes;
import fr.allano.a360dataloader.objetjson.EquipementsMobiles;
import fr.allano.a360dataloader.objetjson.NotificationsCommerciales;
import fr.allano.a360dataloader.objetjson.NotificationsOffres;
import fr.allano.a360dataloader.objetjson.Produits;
import fr.allano.a360dataloader.objetjson.Recouvrement;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.PicassoTgtIdListener;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.RequeteurApi360Utils.EcmApi360Interface;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.HorsForfaitActivity;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.depassementforfait.DepassementForfaitActivity;
import fr.allano.ecm.android.ecm.modules.meslignes.activities.MesLignesActivity;
import fr.allano.ecm.android.ecm.modules.meslignes.fragments.MobileLigneFragment;
import fr.allano.ecm.android.ecm.modules.home.model.APIRessources;
import fr.allano.ecm.android.ecm.modules.utils.ContratPreference;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.ECMUserAgentUtils;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;

/**
 * The Activity passed in must be a MesLignesActivity, because binding, the show/hide listener, the
 * web view listeners and the ViewHolder cast it to read private preferences and open screens.
 * Alert flags live on each ViewHolder, while some notification results live in adapter fields
 * shared by all rows.
 */
public class ToutesMesLignesAdapter extends RecyclerView.Adapter<ToutesMesLignesAdapter.ViewHolder> {


    /**
     * Held by reference as given to the constructor or setmDataset; a null list gives zero rows
     * through getItemCount.
     */
    private List<ContratsList.Item> mDataset;
    /**
     * Filled by getAlertingNotifCommerciale with notification parameters keyed by the line's id,
     * an underscore and the code, and read by the presse click handler.
     */
    private Map<String, String> dicNotificiationCommerciale = new HashMap<String, String>();
    /**
     * Item kept by getAlertingNotifCommerciale before its parameters are copied into
     * dicNotificiationCommerciale; there is one field for the whole adapter, so each response for
     * any row replaces it.
     */
    private NotificationsCommerciales.Item itemNotifCommerciale;
    private ContratsList.Item currentContrat;
    /**
     * Working flag for the getAlertingLosGatos loop: set true for each notification item and
     * turned false when a PARTNER_ID parameter has the value KIOSK.
     */
    private boolean isNotNotifCommercialeEligible = true;
    /**
     * ACTIVER_SERVICE item kept by getAlertingLosGatos when no KIOSK partner marks it; a non-null
     * value with parameters raises the offer alert for the row being answered.
     */
    private NotificationsOffres.Item itemNotifOffreLosGatos;
    /**
     * Set by getAlertingLosGatos when an ENRICHISSEMENT_AVANT_MIG item matches the line type; it
     * and isNotifCajolineAprestMig are reset to false at the start of every notifications answer,
     * and together they choose the Cajoline text.
     */
    private boolean isNotifCajolineAvantMig = false;
    private boolean isNotificationCajoline = false;
    private boolean isNotifCajolineAprestMig = false;

    private boolean isNotificationCajolineAvantMigFixe = false;
    private boolean isNotificationCajolineAvantMigMobile = false;
    private boolean isNotificationCajolineApresMigFixe = false;
    private boolean isNotificationCajolineApresMigMobile = false; 


    /**
     * Used for runOnUiThread, for starting activities and, after a cast to MesLignesActivity, for
     * private preferences.
     */
    android.app.Activity context;

    /**
     * Keeps the given list reference and the Activity as they are; nothing is copied or validated
     * here.
     */
    public ToutesMesLignesAdapter(Activity context, ArrayList<ContratsList.Item> mDataset) {
        this.mDataset = mDataset;
        this.context = context;
    }

    /**
     * Swaps the list reference only; no notify call is made here, so rows change once the caller
     * notifies the adapter.
     */
    public void setmDataset(ArrayList<ContratsList.Item> mDataset) {
        this.mDataset = mDataset;
    }

    @Override
    public ToutesMesLignesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.toutes_mes_lignes_item, parent, false);
        // The holder receives the adapter's Activity rather than the parent's context, because
        // displayAlerts needs runOnUiThread and its preference reads cast it to MesLignesActivity.
        return new ToutesMesLignesAdapter.ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ContratsList.Item item = mDataset.get(position);
        // Adapter-wide field overwritten by every bind, so it holds whichever row was bound last,
        // not the line of a given row.
        currentContrat = item;
        // A stored true under statusAlerts plus the line id means the user hid this line's alerts;
        // a missing key reads false, so alerts are shown by default.
        boolean statusAlerts = ((MesLignesActivity) context).getPreferences(Context.MODE_PRIVATE).getBoolean("statusAlerts_" + item.id, false);

        // init must run before the requests below: it sets holder.currentContrat, which every
        // callback compares with its own line, and installs the click listeners for this line.
        init(holder, item);

        // The label names the opposite action: hidden alerts get the afficher wording and visible
        // ones the masquer wording. The listener set in init picks the toggle direction by
        // comparing this text with the masquer wording, so both must come from the same keys.
        holder.tvAfficherMasquer.setText(statusAlerts ? WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_afficher_alert_business") : WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_masquer_alert_business"));
        holder.lyAllAlerts.setVisibility(statusAlerts ? View.GONE : View.VISIBLE);

        if (item.numeroTel != null) {
            holder.tvNumero.setText(MsisdnFormat.formatFrom33(item.numeroTel));
        }

        if (item.abonnement != null && item.abonnement.libelle != null) {
            holder.tvLibelle.setText(item.abonnement.nomAffichage);
        }

        // The detail link posts an OnLineSelected event carrying this item on the default
        // EventBus; navigation is left to whatever subscriber is registered.
        holder.tvDetailOffre.setOnClickListener(v -> EventBus.getDefault().post(new ECMEvents.OnLineSelected(item)));

        // Clearing comes first because holders are recycled: without it the previous line's flags
        // and visible rows would stay until the new requests answer. The requests below are
        // asynchronous and may answer in any order; each sets only its own flags and relies on
        // displayAlerts to redraw the whole block.
        resetAllAlertsBusiness(holder);
        getAlertingBusiness(holder, item);
        getAlertingActiverCarteSim(holder, item);
        getAlertingImpaye(holder, item);
        getConsoMobile(holder, item);
        getPicture(holder, item);
        getAlertingNotifCommerciale(holder,item);
        getAlertingLosGatos(holder, item);

    }

    private void getConsoMobile(ViewHolder holder, ContratsList.Item item) {
        // Only lines whose typeLigne is exactly MOBILE, compared case-sensitively, and that carry
        // a suiviConsoMobile link are queried; for others isAlertHorsForfait keeps the false set
        // by resetAllAlertsBusiness.
        if (item != null && item.typeLigne !=null && item.typeLigne.contentEquals("MOBILE") && item._links != null && item._links.suiviConsoMobile != null) {
            RequeteurApi360Utils requeteurApi360MesContrats = new RequeteurApi360Utils(context, false);
            requeteurApi360MesContrats.setListenerEcm(new EcmApi360Interface<SuiviConsoMobile>() {
                @Override
                public void EcmApi360Error(Exception e) {

                }

                @Override
                public void EcmApi360Done(SuiviConsoMobile response) {

                    // The comparison is by identity, so the answer is used only while the holder
                    // still holds this very item object; after a rebind to another line it is
                    // ignored.
                    if (response != null && holder.currentContrat == item) {

                        // Any positive montantTotalHorsForfaitTTC raises the alert; zero, a
                        // negative amount or a missing horsForfait clears the flag and redraws.
                        if (response.horsForfait != null && response.horsForfait.montantTotalHorsForfaitTTC > 0) {
                            holder.isAlertHorsForfait = true;
                            holder.lyBlocAlerts.setVisibility(View.VISIBLE);
                            holder.flyDivider.setVisibility(View.VISIBLE);
                            holder.displayAlerts();
                        } else {
                            holder.isAlertHorsForfait = false;
                            holder.displayAlerts();
                        }

                        // The listener is installed when this answer arrives and passes the answer
                        // itself as the suiviConsoMobile extra to the activity it opens.
                        holder.tvAlertingHorsForfait.setOnClickListener(v -> {
                            if (item != null) {
                                // The previous signed contract is written through
                                // ContratPreference before AppVarManager is pointed at this item,
                                // so the stored value is the one held before this click, and the
                                // extras below then carry this item.
                                ContratPreference.setCurrentContratSigne(context, AppVarManager.getCurrentContratSigne());
                                AppVarManager.setCurrentContratSigne(item);
                                // Routing follows the wording flag compared without case: webview
                                // opens a web view for this line's id, true opens
                                // DepassementForfaitActivity, and libelle_only or any other value
                                // opens HorsForfaitActivity with the same two extras.
                                String debrayabilite_depassementHF = WordingSearch.getInstance().getWordingValue("flag_activer_depassement_forfait");
                                if (debrayabilite_depassementHF.equalsIgnoreCase("webview")) {
                                    WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrlFromBaseWithId("depassement_forfait_webview", AppVarManager.getCurrentContratSigne().id), WordingSearch.getInstance().getWordingValue("depassement_forfait_titre"));
                                } else {
                                    if (debrayabilite_depassementHF.equalsIgnoreCase("true")) {
                                        Intent intentActivity = new Intent(context, DepassementForfaitActivity.class);
                                        intentActivity.putExtra("currentContratSigne", AppVarManager.getCurrentContratSigne());
                                        intentActivity.putExtra("suiviConsoMobile", response);
                                        context.startActivity(intentActivity);
                                    } else {
                                        if (debrayabilite_depassementHF.equalsIgnoreCase("libelle_only")) {
                                            Intent intentActivity = new Intent(context, HorsForfaitActivity.class);
                                            intentActivity.putExtra("currentContratSigne", AppVarManager.getCurrentContratSigne());
                                            intentActivity.putExtra("suiviConsoMobile", response);
                                            context.startActivity(intentActivity);
                                        } else {
                                            Intent intentActivity = new Intent(context, HorsForfaitActivity.class);
                                            intentActivity.putExtra("currentContratSigne", AppVarManager.getCurrentContratSigne());
                                            intentActivity.putExtra("suiviConsoMobile", response);
                                            context.startActivity(intentActivity);
                                        }
                                    }
                                }
                            }
                        });

                    }
                }
            });
            requeteurApi360MesContrats.GetOne360Objet(SuiviConsoMobile.class, Url360.getAbsolutePath(item._links.suiviConsoMobile.href), Boolean.valueOf(true));

        }
    }

    /**
     * Picks the device image by line kind; every branch ends by stopping the loader animation and
     * showing the image view, either at once or when its requests finish.
     */
    private void getPicture(final ViewHolder holder, final ContratsList.Item item) {
        // Cancels any Picasso load still aimed at this ImageView, so a photo requested for the
        // row's previous line cannot land after the rebind.
        Picasso.get().cancelRequest(holder.ivPhotoDevice);

        if (item == null || item.typeLigne == null) {
            ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
            holder.ivPhotoDevice.setVisibility(View.VISIBLE);
            return;
        }

        // The tests run in this order, so a line matching isBBox4G never reaches the mobile or
        // fixe branches. A type matching none of them keeps the current image and only stops the
        // loader.
        if (item.isBBox4G()) {
            getBBox4gPicture(holder, item);
        } else if (item.isMobile() || item.isMobileNomad()) {
            getMobilePicture(holder, item);
        } else if (item.isFixe()) {
            getFaiPicture(holder, item);
        } else {
            ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
            holder.ivPhotoDevice.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Static image with no request, so the loader can stop immediately.
     */
    private void getBBox4gPicture(ViewHolder holder, ContratsList.Item item) {
        holder.ivPhotoDevice.setImageResource(R.drawable.bbox_mini_4g);
        ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
        holder.ivPhotoDevice.setVisibility(View.VISIBLE);
    }

    /**
     * Starts from the generic box image, then asks for the line's fixed equipment list. With more
     * than one result the decoder path runs; with zero or one, getPictureOneBox looks at the first
     * entry.
     */
    private void getFaiPicture(final ViewHolder holder, final ContratsList.Item item) {

        holder.ivPhotoDevice.setImageResource(R.drawable.bbox_mini_generique);

        RequeteurApi360Utils requeteurApi360EquipementsFixes = new RequeteurApi360Utils(context, false);
        requeteurApi360EquipementsFixes.setListenerEcm(new EcmApi360Interface<EquipementsFixes>() {
            @Override
            public void EcmApi360Error(Exception e) {
                context.runOnUiThread(() -> {
                    if (holder.ivPhotoDevice != null) {
                        holder.ivPhotoDevice.setVisibility(View.VISIBLE);
                    }
                    ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
                });
            }

            @Override
            public void EcmApi360Done(EquipementsFixes equipementsFixes) {
                // Drops the answer once the holder shows another line, leaving that line's own
                // picture request in charge.
                if (holder.currentContrat != item) return;
                if (equipementsFixes.resultsCount > 1) {
                    getPictureDecodeurTv(equipementsFixes, holder);
                } else {
                    getPictureOneBox(equipementsFixes, holder);
                }
            }
        });

        // item._links.equipementsFixes is read without a null check, so a fixe line reaching this
        // point needs that link.
        EcmLog.d(getClass(), "Appel de l'url : " + item._links.equipementsFixes.href);
        requeteurApi360EquipementsFixes.GetOne360Objet(EquipementsFixes.class, Url360.getAbsolutePath(item._links.equipementsFixes.href), Boolean.valueOf(true));
    }

    /**
     * Walks every equipment entry. Each decoder-type entry sends its own detail request and each
     * answer goes to displayPictureDecodeurTv, so with several decoders the image comes from
     * whichever answer arrives last. Any other entry sets the large generic box image and stops
     * the loader at once.
     */
    private void getPictureDecodeurTv(EquipementsFixes equipementsFixes, ViewHolder holder) {
        // Captured now so the detail callbacks compare against the line the request was made for,
        // rather than whatever the holder shows when they answer.
        final ContratsList.Item contrat = holder.currentContrat;
        for (EquipementsFixes.Items items : equipementsFixes.items) {
            if (items != null) {
                if (items.type != null && (items.type.contentEquals("DECODEUR_TV") || items.type.contentEquals("MODEM_DECODEUR_TV"))) {
                    RequeteurApi360Utils requeteurApi360MesContrats = new RequeteurApi360Utils(context, false);
                    requeteurApi360MesContrats.setListenerEcm(new EcmApi360Interface<EquipementFixeDetail>() {
                        @Override
                        public void EcmApi360Error(Exception e) {
                            context.runOnUiThread(() -> {
                                if (holder.ivPhotoDevice != null) {
                                    holder.ivPhotoDevice.setVisibility(View.VISIBLE);
                                }
                                ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
                            });
                        }

                        @Override
                        public void EcmApi360Done(EquipementFixeDetail equipementFixeDetail) {
                            displayPictureDecodeurTv(holder, contrat, equipementFixeDetail);
                        }
                    });

                    EcmLog.d(getClass(), "Appel de l'url : " + Url360.getAbsolutePath(items._links.self.href));
                    requeteurApi360MesContrats.GetOne360Objet(EquipementFixeDetail.class, Url360.getAbsolutePath(items._links.self.href), Boolean.valueOf(true));
                } else {

                    if (context != null) {
                        holder.ivPhotoDevice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bbox_large_generique));
                    }
                    context.runOnUiThread(() -> {
                        if (holder.ivPhotoDevice != null) {
                            holder.ivPhotoDevice.setVisibility(View.VISIBLE);
                        }
                        ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
                    });
                }
            }
        }
    }

    /**
     * Applies one detail to the row it was requested for: a DECODEUR_TV or MODEM_DECODEUR_TV
     * entry sets the image, other types leave it. Nothing happens once the holder shows another
     * line.
     */
    private void displayPictureDecodeurTv(ViewHolder holder, ContratsList.Item contrat, EquipementFixeDetail efd) {
        if (holder.currentContrat != contrat) {
            return;
        }
        if (efd.type != null && (efd.type.contentEquals("DECODEUR_TV") || efd.type.contentEquals("MODEM_DECODEUR_TV"))) {
            // getDrawableByName falls back to the generic mini box image when no drawable matches
            // the model.
            holder.ivPhotoDevice.setImageResource(getDrawableByName(efd.modele));
        }
        ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
        holder.ivPhotoDevice.setVisibility(View.VISIBLE);
    }

    /**
     * Handles zero or one equipment. Only a first entry of type MODEM triggers a detail request,
     * whose answer goes through displayPictureDecodeurTv; that method replaces the image only if
     * the detail's own type is a decoder type, otherwise the generic image set in getFaiPicture
     * stays.
     */
    private void getPictureOneBox(EquipementsFixes equipementsFixes, ViewHolder holder) {
        final ContratsList.Item contrat = holder.currentContrat;
        if (equipementsFixes.items != null && equipementsFixes.items.size() > 0) {
            if (equipementsFixes.items.get(0).type.contentEquals("MODEM")) {
                RequeteurApi360Utils requeteurApi360MesContrats = new RequeteurApi360Utils(context, false);
                requeteurApi360MesContrats.setListenerEcm(new EcmApi360Interface<EquipementFixeDetail>() {
                    @Override
                    public void EcmApi360Error(Exception e) {
                        context.runOnUiThread(() -> {
                            if (holder.ivPhotoDevice != null) {
                                holder.ivPhotoDevice.setVisibility(View.VISIBLE);
                            }
                            ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
                        });
                    }

                    @Override
                    public void EcmApi360Done(EquipementFixeDetail equipementFixeDetail) {
                        displayPictureDecodeurTv(holder, contrat, equipementFixeDetail);
                    }
                });

                EcmLog.d(getClass(), "Appel de l'url : " + equipementsFixes.items.get(0)._links.self.href);
                requeteurApi360MesContrats.GetOne360Objet(EquipementFixeDetail.class, Url360.getAbsolutePath(equipementsFixes.items.get(0)._links.self.href), Boolean.valueOf(true));
                // Returns so the loader keeps running until the detail request answers or fails.
                return;
            }
        }
        // Null list, empty list or a first entry of another type: there is no further request, so
        // the loader stops now.
        ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
        holder.ivPhotoDevice.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up a drawable named after the model, lowercased, first with hyphens removed and then
     * with hyphens turned into underscores; getIdentifier returns 0 when nothing matches. Example:
     * model X-1 tries bbox_mini_x1, then bbox_mini_x_1, then falls back to bbox_mini_generique.
     */
    private int getDrawableByName(String modele) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("bbox_mini_" + modele.toLowerCase().replace("-", ""), "drawable",
                context.getPackageName());
        if (id != 0) {
            return id;
        } else {
            id = resources.getIdentifier("bbox_mini_" + modele.toLowerCase().replace("-", "_"), "drawable",
                    context.getPackageName());
            return id != 0 ? id : R.drawable.bbox_mini_generique;
        }
    }

    /**
     * Fetches the mobile equipment, runs checkEligibilite on it, then follows its product link to
     * load the product photo. A failure or a missing link at any step stops the loader and shows
     * whatever image is already set.
     */
    private void getMobilePicture(final ViewHolder holder, final ContratsList.Item item) {
        // On affiche d'abord le drawable générique (mobile ou fami) puis on l'écrase par la photo du produit si elle existe
        if (item.isFAIM()) {
            holder.ivPhotoDevice.setImageResource(R.drawable.placeholder_mini_nomad_generique);
        } else {
            holder.ivPhotoDevice.setImageResource(R.drawable.mobile_mini_generique);
        }

        if (item._links != null && item._links.equipementsMobiles != null) {
            RequeteurApi360Utils requeteurApi360MesContrats = new RequeteurApi360Utils(context, false);
            requeteurApi360MesContrats.setListenerEcm(new EcmApi360Interface<EquipementsMobiles>() {
                @Override
                public void EcmApi360Error(Exception e) {
                    context.runOnUiThread(() -> {
                        if (holder.ivPhotoDevice != null) {
                            holder.ivPhotoDevice.setVisibility(View.VISIBLE);
                        }
                        ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
                    });
                }

                @Override
                public void EcmApi360Done(EquipementsMobiles equipementsMobiles) {
                    if (holder.currentContrat != item) return;
                    // Eligibility is decided before the photo request, so the change-mobile alerts
                    // can appear even when there is no product link or the product request fails.
                    checkEligibilite(holder, equipementsMobiles, item);
                    if (equipementsMobiles.mobileUsage != null && equipementsMobiles.mobileUsage.getProductLink() != null) {
                        RequeteurApi360Utils requeteurApi360MesContrats = new RequeteurApi360Utils(context, false);
                        requeteurApi360MesContrats.setListenerEcm(new EcmApi360Interface<Produits>() {
                            @Override
                            public void EcmApi360Error(Exception e) {
                                context.runOnUiThread(() -> {
                                    if (holder.ivPhotoDevice != null) {
                                        holder.ivPhotoDevice.setVisibility(View.VISIBLE);
                                    }
                                    ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
                                });
                            }

                            @Override
                            public void EcmApi360Done(Produits produits) {
                                if (holder.currentContrat != item) return;
                                if (produits != null && context != null) {
                                    if (produits.photo != null && produits.photo.href != null) {
                                        // Picasso loads asynchronously into the view; getPicture
                                        // cancels that load if the row is rebound before it
                                        // completes.
                                        Picasso.get().load(produits.photo.href).into(holder.ivPhotoDevice);
                                    }
                                }
                                // The loader stops as soon as the product answer is handled,
                                // without waiting for Picasso's download to finish.
                                ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
                                holder.ivPhotoDevice.setVisibility(View.VISIBLE);
                            }
                        });

                        EcmLog.d(getClass(), "Appel de l'url : " + equipementsMobiles.mobileUsage.getProductLink());
                        requeteurApi360MesContrats.GetOne360Objet(Produits.class, Url360.getAbsolutePath(equipementsMobiles.mobileUsage.getProductLink()), Boolean.valueOf(true));
                    } else {
                        context.runOnUiThread(() -> {
                            if (holder.ivPhotoDevice != null) {
                                holder.ivPhotoDevice.setVisibility(View.VISIBLE);
                            }
                            ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
                        });
                    }
                }
            });

            EcmLog.d(getClass(), "Appel de l'url : " + item._links.equipementsMobiles.href);
            requeteurApi360MesContrats.GetOne360Objet(EquipementsMobiles.class, Url360.getAbsolutePath(item._links.equipementsMobiles.href), Boolean.valueOf(true));
        } else {
            context.runOnUiThread(() -> {
                if (holder.ivPhotoDevice != null) {
                    holder.ivPhotoDevice.setVisibility(View.VISIBLE);
                }
                ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
            });
        }
    }

    /**
     * Sets the two change-mobile flags from the renewal conditions, checked in this order: a FAIM
     * line, forced migration, renewal not allowed, not eligible with a planned date, then eligible
     * without forced migration, which goes to the preferential-date check. A combination matching
     * no branch, such as allowed, not eligible and no planned date, leaves the flags as the reset
     * left them and does not redraw.
     */
    private void checkEligibilite(ViewHolder holder, EquipementsMobiles equipementsMobiles, ContratsList.Item item) {
        if (item.isFAIM()) {
            // FAIM lines skip the renewal conditions entirely, even when equipementsMobiles is
            // null.
            holder.isAlertChangerMobileMaintenant = true;
            holder.isAlertChangerMobilePreferentiel = false;
            holder.lyBlocAlerts.setVisibility(View.VISIBLE);
            holder.flyDivider.setVisibility(View.VISIBLE);
            holder.displayAlerts();
        } else if (equipementsMobiles != null && equipementsMobiles.conditionsRenouvellement != null
                && equipementsMobiles.conditionsRenouvellement.migrationObligatoire) {
            // 7. Si migrationObligatoire==true -> on affiche pas d'alerte et on n'affiche pas de lien changer de mobile
            holder.isAlertChangerMobileMaintenant = false;
            holder.displayAlerts();
        } else if (equipementsMobiles != null && equipementsMobiles.conditionsRenouvellement != null) {
            if (!equipementsMobiles.conditionsRenouvellement.renouvellementAutorise) {
                holder.isAlertChangerMobileMaintenant = false;
                holder.isAlertChangerMobilePreferentiel = false;
                holder.displayAlerts();
            } else if (!equipementsMobiles.conditionsRenouvellement.eligibleRenouvellement && equipementsMobiles.conditionsRenouvellement.dateEligibilitePrevisionnelleRenouvellement != null) {
                holder.isAlertChangerMobileMaintenant = false;
                holder.isAlertChangerMobilePreferentiel = false;
                holder.displayAlerts();
            } else if (equipementsMobiles.conditionsRenouvellement.eligibleRenouvellement
                    && !equipementsMobiles.conditionsRenouvellement.migrationObligatoire) {

                // This branch needs a non-empty date counting 0 or fewer days, but only a strictly
                // negative count sets the preferential flag; a count of exactly 0 enters it and
                // sets nothing. Example: a date of yesterday gives -1 and the preferential alert
                // shows; today's date gives 0 and neither flag is raised.
                if (equipementsMobiles.conditionsRenouvellement.eligibleTarifPreferentiel != null
                        && !equipementsMobiles.conditionsRenouvellement.eligibleTarifPreferentiel.isEmpty()
                        && getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.eligibleTarifPreferentiel) <= 0) {
                    // 3. Si renouvellementAutorise==true et eligibleRenouvellement==true et migrationObligatoire==false
                    // et deja eligible à un tarif préférentiel -> on affiche le lien changer de mobile préférentiel
                    // et pas d'alerte changer mobile

                    if (equipementsMobiles.conditionsRenouvellement.eligibleTarifPreferentiel != null
                            && getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.eligibleTarifPreferentiel) < 0) {
                        holder.isAlertChangerMobileMaintenant = false;
                        holder.isAlertChangerMobilePreferentiel = true;

                        holder.lyBlocAlerts.setVisibility(View.VISIBLE);
                        holder.flyDivider.setVisibility(View.VISIBLE);
                        holder.displayAlerts();
                    }
                } else {
                    // 2. Si renouvellementAutorise==true et eligibleRenouvellement==true et migrationObligatoire==false -> on affiche le lien changer de mobile maintenant
                    holder.isAlertChangerMobileMaintenant = true;
                    holder.isAlertChangerMobilePreferentiel = false;

                    holder.lyBlocAlerts.setVisibility(View.VISIBLE);
                    holder.flyDivider.setVisibility(View.VISIBLE);
                    holder.displayAlerts();
                }

            } else if (equipementsMobiles.conditionsRenouvellement.renouvellementAutorise && equipementsMobiles.conditionsRenouvellement.eligibleRenouvellement && equipementsMobiles.conditionsRenouvellement.migrationObligatoire) {
                // 6. Si renouvellementAutorise==true et eligibleRenouvellement==true et migrationObligatoire==true -> aucune alerte de changement de mobile
                holder.isAlertChangerMobileMaintenant = false;
                holder.isAlertChangerMobilePreferentiel = false;
                holder.displayAlerts();
            }
        }
    }

    /**
     * Whole days from now to midnight of the given yyyy-MM-dd date in the default zone, as counted
     * by Joda's Days.daysBetween, which drops partial days. Today's date gives 0 and yesterday's
     * gives -1, because now is already past today's midnight. A string in another format makes
     * parseDateTime throw IllegalArgumentException.
     */
    private int getDaysBetweenNowAndDate(String dateTime) {
        DateTime now = DateTime.now();
        DateTime renouvellement = DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(dateTime);
        return Days.daysBetween(now, renouvellement).getDays();
    }


    /**
     * Points the holder at this line and installs every click listener for it. The listeners
     * capture contrat, so a click acts on the line bound when they were set; the token callbacks
     * of the change-mobile flow read holder.currentContrat instead.
     */
    private void init(final ViewHolder holder, final ContratsList.Item contrat) {
        holder.currentContrat = contrat;

        // The direction comes from the label text: when the masquer wording shows, the click
        // hides. Hiding stores statusAlerts true and collapses lyAllAlerts. Showing stores
        // statusAlerts false and also displayAlerts true, a key this class never sets back to
        // false, which lifts the three-alert limit for this line on later redraws.
        holder.tvAfficherMasquer.setOnClickListener(view -> {
            SharedPreferences.Editor editor = ((MesLignesActivity) context).getPreferences(Context.MODE_PRIVATE).edit();
            if (holder.tvAfficherMasquer.getText().toString().contentEquals(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_masquer_alert_business"))) {
                editor.putBoolean("statusAlerts_" + contrat.id, true);
                ((TextView) view).setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_afficher_alert_business"));
                holder.lyAllAlerts.setVisibility(View.GONE);
            } else {
                editor.putBoolean("displayAlerts_" + contrat.id, true);
                editor.putBoolean("statusAlerts_" + contrat.id, false);
                ((TextView) view).setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_masquer_alert_business"));
                holder.lyAllAlerts.setVisibility(View.VISIBLE);
                holder.displayAlerts();
            }
            editor.apply();
        });

        // The unpaid-bills row opens a URL built from base only, not tied to this line's id.
        holder.tvAlertingImpayee.setOnClickListener(view -> WebviewActivity.showWebViewActivity((MesLignesActivity) context, Url360Utils.buildUrlFromBase("url_mes_factures_impaye"), WordingSearch.getInstance().getWordingValue("titre_webview_factures")));

        // The Cupertino row opens url_ajouter_option with an empty id, while lyAlertOffre below
        // passes this line's id to the same URL key.
        holder.tvAlertCupertino.setOnClickListener(view -> WebviewActivity.showWebViewActivity((MesLignesActivity) context, Url360Utils.buildUrlFromBaseWithId("url_ajouter_option", ""),
                WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_alert_webview")));

        // The Meursault and isAlertOffice365 rows use the same URL key with an empty first id and
        // a wording code as second id; only the code differs between them.
        holder.tvAlertMeursault.setOnClickListener(view -> {
            WebviewActivity.showWebViewActivity((MesLignesActivity) context, Url360Utils.buildUrlFromBaseWithTwoId("url_mesLignes_optionsDetenu_mobile", "", WordingSearch.getInstance().getWordingValue("code_alerting_business_multisim")),
                    WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_alert_webview"));
        });

        holder.tvAlertOffice365.setOnClickListener(view -> {
            WebviewActivity.showWebViewActivity((MesLignesActivity) context, Url360Utils.buildUrlFromBaseWithTwoId("url_mesLignes_optionsDetenu_mobile", "", WordingSearch.getInstance().getWordingValue("code_alerting_business_office365")),
                    WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_alert_webview"));
        });

        holder.tvAlertingActivationSim.setOnClickListener(view -> WebviewActivity.showWebViewActivity((MesLignesActivity) context, Url360Utils.buildUrlFromBase("url_alertingviecourant_activation_sim"), WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_activation_sim")));

        // FAIM lines and forfait bloqué or prepaid card lines open URLs read directly from
        // wording; every other line asks Authentification for a token with the holder as listener,
        // and the flow continues in onTgtSuccess or onTgtError.
        holder.tvAlertingChangerMobileMaintenant.setOnClickListener(view -> {
            if (contrat.isFAIM()) {
                WebviewActivity.showWebViewActivity((MesLignesActivity) context, WordingSearch.getInstance().getWordingValue("url_changement_mobile_faim"), WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_changement_mobile"));
            } else if (isForfaitBloqueOrCarte(contrat)) {
                WebviewActivity.showWebViewActivity((MesLignesActivity) context, WordingSearch.getInstance().getWordingValue("url_changement_mobile_fb_carte"), WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_changement_mobile"));
            } else {
                Authentification.getTgtIdFromPicasso(context, ECMUserAgentUtils.getInstance().getUserAgent(), false, holder);
            }
        });

        // Same three-way split as the row above, with the FAIM and forfait bloqué or prepaid URLs
        // taken from other wording keys; the token path leads to the same callbacks.
        holder.tvAlertingChangerMobilePreferentiel.setOnClickListener(view -> {
            if (contrat.isFAIM()) {
                WebviewActivity.showWebViewActivity((MesLignesActivity) context, WordingSearch.getInstance().getWordingValue("magento_changement_mobile_faim"), WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_changement_mobile"));
            } else if (isForfaitBloqueOrCarte(contrat)) {
                WebviewActivity.showWebViewActivity((MesLignesActivity) context, WordingSearch.getInstance().getWordingValue("magento_changement_mobile_fb_carte"), WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_changement_mobile"));
            } else {
                Authentification.getTgtIdFromPicasso(context, ECMUserAgentUtils.getInstance().getUserAgent(), false, holder);
            }
        });

        holder.lyAlertPresse.setOnClickListener(view -> {
        	WebviewActivity.showWebViewActivity((MesLignesActivity) context, Url360Utils.buildUrlFromBaseWithTwoId("url_mesLignes_optionsDetenu_mobile", dicNotificiationCommerciale.get(contrat.id + "_N_OFFRE"), contrat.id), dicNotificiationCommerciale.get(contrat.id + "_LIBELLE_OFFRE"));

        });

        holder.lyAlertOffre.setOnClickListener(view -> {
            WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrlFromBaseWithId("url_ajouter_option", contrat.id),
                    WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_tout_voir"));
        });
    }


    /**
     * Exact, case-sensitive match against two family labels; a missing abonnement or family gives
     * false.
     */
    private boolean isForfaitBloqueOrCarte(ContratsList.Item contrat) {
        return contrat.abonnement != null && contrat.abonnement.libFamilleOffre != null &&
                ("FORFAIT BLOQUE".equals(contrat.abonnement.libFamilleOffre) ||
                        "CARTE PREPAYEE".equals(contrat.abonnement.libFamilleOffre));
    }


    /**
     * Two chained requests: the line's billing account, then its recouvrement link. The alert
     * rises only when montantAPayer is above 0 and the holder still shows this line; a failure of
     * the second request clears the flag. Without a compteFacturation link no request is sent and
     * the flag stays false from the reset.
     */
    private void getAlertingImpaye(ViewHolder holder, ContratsList.Item item) {
        RequeteurApi360Utils requeteurApi360MesContrats = new RequeteurApi360Utils(context, false);
        requeteurApi360MesContrats.setListenerEcm(new EcmApi360Interface<ComptesFacturation>() {
            @Override
            public void EcmApi360Error(Exception e) {
                EcmLog.e(getClass(), "Erreur de chargement impayée : %s", e.getMessage());
            }

            @Override
            public void EcmApi360Done(ComptesFacturation comptesFacturation) {
                // This step does not compare holder.currentContrat; the comparison happens when
                // the recouvrement answer arrives.
                if (comptesFacturation != null && comptesFacturation._links != null && comptesFacturation._links.recouvrement != null) {
                    RequeteurApi360Utils requeteurApi360Recouvrement = new RequeteurApi360Utils(context, false);
                    requeteurApi360Recouvrement.setListenerEcm(new EcmApi360Interface<Recouvrement>() {
                        @Override
                        public void EcmApi360Error(Exception e) {
                            EcmLog.e(getClass(), "Erreur de chargement impayée : %s", e.getMessage());
                            if (holder.currentContrat != item) return;
                            holder.isAlertImpayee = false;
                            holder.displayAlerts();
                        }

                        @Override
                        public void EcmApi360Done(Recouvrement recouvrement) {
                            // An amount of zero or less leaves the flag untouched and does not
                            // redraw.
                            if (recouvrement.montantAPayer > 0 && holder.currentContrat == item) {
                                holder.isAlertImpayee = true;
                                holder.lyBlocAlerts.setVisibility(View.VISIBLE);
                                holder.flyDivider.setVisibility(View.VISIBLE);
                                holder.displayAlerts();
                            }
                        }
                    });
                    if (comptesFacturation._links != null && comptesFacturation._links.recouvrement != null && comptesFacturation._links.recouvrement.href != null) {
                        EcmLog.d(getClass(), "Alerting impaye : " + Url360.getAbsolutePath(comptesFacturation._links.recouvrement.href));
                    }
                    requeteurApi360Recouvrement.GetOne360Objet(Recouvrement.class, Url360.getAbsolutePath(comptesFacturation._links.recouvrement.href), Boolean.valueOf(true));
                }
            }
        });
        if (item._links != null && item._links.compteFacturation != null && item._links.compteFacturation.href != null) {
            EcmLog.d(getClass(), "Alerting impaye : " + Url360.getAbsolutePath(item._links.compteFacturation.href));
            requeteurApi360MesContrats.GetOne360Objet(ComptesFacturation.class, Url360.getAbsolutePath(item._links.compteFacturation.href), Boolean.valueOf(true));
        }
    }

    /**
     * Sends one request per bind to a URL that does not depend on the line; the raw string answer
     * is then searched for this line. Exceptions thrown while building or sending go to
     * CommunUtils.handleException, while errors reported through the listener are only logged,
     * leaving the flag false.
     */
    protected void getAlertingActiverCarteSim(ViewHolder holder, ContratsList.Item item) {
        try {
            RequeteurApi360Utils requeteurApi360MesContrats = new RequeteurApi360Utils(context, false);
            requeteurApi360MesContrats.setListenerEcm(new EcmApi360Interface<String>() {
                @Override
                public void EcmApi360Error(Exception e) {
                    EcmLog.e(getClass(), "Erreur de chargement alerting carte sim : %s", e.getMessage());
                }

                @Override
                public void EcmApi360Done(String alerte) {
                    if (holder.currentContrat != item) return;
                    displayAlertingActiverCarteSim(alerte, holder, item);
                }
            });
            EcmLog.d(getClass(), "Alerting activation carte sim : " + Url360Utils.buildUrlFromBase("url_alerting_activer_carte_sim"));
            requeteurApi360MesContrats.GetOne360Objet(String.class, Url360Utils.buildUrlFromBase("url_alerting_activer_carte_sim"), Boolean.valueOf(true));
        } catch (Exception e) {
            CommunUtils.handleException(e);
        }
    }

    /**
     * Plain substring tests on the answer, in order: any occurrence of error clears the alert even
     * if the marker is also present; otherwise ACTIVATION_CARTE_SIM together with this line's id
     * raises it. Example: an answer holding the marker and another line's id leaves the flag
     * false.
     */
    protected void displayAlertingActiverCarteSim(String alerte, ViewHolder holder, ContratsList.Item item) {
        EcmLog.d(getClass(), "Activation carte sim : " + alerte);
        if (alerte.contains("error")) {
            holder.isAlertActivationSim = false;
            holder.displayAlerts();
        } else if (alerte.contains("ACTIVATION_CARTE_SIM")) {
            if (alerte.contains(item.id)) {
                holder.isAlertActivationSim = true;
                holder.lyBlocAlerts.setVisibility(View.VISIBLE);
                holder.flyDivider.setVisibility(View.VISIBLE);
            } else {
                holder.isAlertActivationSim = false;
            }
        } else {
            holder.isAlertActivationSim = false;
        }
        holder.displayAlerts();
    }

    /**
     * Reads the business alert codes for this line and raises the Cupertino, Meursault or
     * isAlertOffice365 rows from exact list entries. When the wording flag_activer_Tiramisu parses
     * as true, the Cupertino entry of that list is ignored and a second request decides it from
     * the first offer notification instead.
     */
    private void getAlertingBusiness(final ViewHolder holder, ContratsList.Item item) {
        RequeteurApi360Utils requeteurApi360MesContrats = new RequeteurApi360Utils(context, false);
        requeteurApi360MesContrats.setListenerEcm(new EcmApi360Interface<List<String>>() {
            @Override
            public void EcmApi360Error(Exception e) {
                EcmLog.e(getClass(), "Erreur de l'alerting business : %s", e.getMessage());
            }

            @Override
            public void EcmApi360Done(final List<String> alerte) {
                String alertesLog = String.valueOf(alerte);
                EcmLog.d(MobileLigneFragment.class, "Result alerting business : " + alertesLog);
                if (alerte != null && holder.currentContrat == item) {
                    // Boolean.valueOf gives true only for the text true in any case, so a missing
                    // or different wording leaves the list entry in charge of the Cupertino alert.
                    if (alerte.contains("AlerteOSCupertino") && !Boolean.valueOf(WordingSearch.getInstance().getWordingValue("flag_activer_Tiramisu"))) {
                        holder.isAlertCupertino = true;
                        holder.lyBlocAlerts.setVisibility(View.VISIBLE);
                        holder.flyDivider.setVisibility(View.VISIBLE);
                    }
                    if (alerte.contains("Alerte2emeSIM")) {
                        holder.isAlertMeursault = true;
                        holder.lyBlocAlerts.setVisibility(View.VISIBLE);
                        holder.flyDivider.setVisibility(View.VISIBLE);

                    }
                    if (alerte.contains("AlerteOSMicrosoft365")) {
                        holder.isAlertOffice365 = true;
                        holder.lyBlocAlerts.setVisibility(View.VISIBLE);
                        holder.flyDivider.setVisibility(View.VISIBLE);

                    }
                }
                // Runs even when the answer is null or the holder moved to another line; it then
                // redraws with whatever flags the holder holds.
                holder.displayAlerts();
            }
        });

        EcmLog.d(getClass(), "Alerting business : " + Url360Utils.buildUrlFromBaseWithId("url_alerting_business", item.id));
        // The list is requested as a raw ArrayList; the listener reads its entries as strings
        // through contains.
        requeteurApi360MesContrats.GetOne360Objet(ArrayList.class, Url360Utils.buildUrlFromBaseWithId("url_alerting_business", item.id), Boolean.valueOf(true));


        if (Boolean.valueOf(WordingSearch.getInstance().getWordingValue("flag_activer_Tiramisu"))) {
            RequeteurApi360Utils requeteurApi360MesContrats2 = new RequeteurApi360Utils(context, false);
            requeteurApi360MesContrats2.setListenerEcm(new EcmApi360Interface<NotificationsOffres>() {
                @Override
                public void EcmApi360Error(Exception e) {
                    EcmLog.e(getClass(), "Erreur Tiramisu : %s", e.getMessage());
                }

                @Override
                public void EcmApi360Done(final NotificationsOffres alerte) {
                    String alertesLog = String.valueOf(alerte);
                    EcmLog.d(MobileLigneFragment.class, "Result alerting Tiramisu : " + alertesLog);
                    if (alerte != null && holder.currentContrat == item) {
                        // Only the first notification item is examined, and only its type code,
                        // against the two bonus constants.
                        if (alerte.items != null && alerte.items.size() > 0 && alerte.items.get(0) != null && alerte.items.get(0).type != null &&
                                (alerte.items.get(0).type.code.equals(APIRessources.CHOIX_1_BONUS) ||
                                        alerte.items.get(0).type.code.equals(APIRessources.CHOIX_N_BONUS))) {

                            // displayAlerts is called here so the row shows even when this is the
                            // last response for this holder.
                            holder.isAlertCupertino = true;
                            holder.lyBlocAlerts.setVisibility(View.VISIBLE);
                            holder.flyDivider.setVisibility(View.VISIBLE);
                            holder.displayAlerts();

                        }
                    }
                }
            });


            // This request uses the signed contract held in AppVarManager, not the bound item, so
            // every row asks about the same contract; only the holder comparison ties the answer
            // to a row.
            if (AppVarManager.getCurrentContratSigne() != null) {
                if (AppVarManager.getCurrentContratSigne()._links != null && AppVarManager.getCurrentContratSigne()._links.notificationsOffres != null && AppVarManager.getCurrentContratSigne()._links.notificationsOffres.href != null) {

                    requeteurApi360MesContrats2.GetOne360Objet(NotificationsOffres.class, Url360.getAbsolutePath(AppVarManager.getCurrentContratSigne()._links.notificationsOffres.href), Boolean.valueOf(false), 2, false);
                }
            }


        }


    }

    /**
     * Only for fixe, FAIM or BBox4G lines found by id through
     * UtilsMethod.getContratFromTabContrats: fetches that contract's self link, then its
     * notificationsOffres, and derives the offer alert or a Cajoline text. For any other line
     * url360 stays null and no request is sent. Results pass through adapter-wide fields that each
     * notifications answer resets.
     */
    private void getAlertingLosGatos( final ViewHolder holder ,ContratsList.Item currentContrat ){

        String url360 = null ;

        if (currentContrat != null && currentContrat.id != null) {
            ContratsList.Item myContrat = UtilsMethod.getContratFromTabContrats(currentContrat.id);
            if (myContrat != null && myContrat._links != null && (currentContrat.isFixe() || currentContrat.isFAIM() || currentContrat.isBBox4G())) {
                url360 = Url360.getAbsolutePath(myContrat._links.self.href);
            }
        }

        RequeteurApi360Utils consommationContractRequest = new RequeteurApi360Utils(context, false);
        consommationContractRequest.setListenerEcm(new EcmApi360Interface<Contrats>() {
            @Override
            public void EcmApi360Done(Contrats response) {
                if (holder.currentContrat != currentContrat) return;
                if (response != null && response._links != null && response._links.notificationsOffres != null && response._links.notificationsOffres.href != null) {

                    final String urlNotificationConsommationContract = Url360.getAbsolutePath(response._links.notificationsOffres.href);
                    RequeteurApi360Utils  consommationRequest = new RequeteurApi360Utils(context, false);
                    consommationRequest.setListenerEcm(new EcmApi360Interface<NotificationsOffres>() {
                        @Override
                        public void EcmApi360Done(NotificationsOffres response) {
                            if (holder.currentContrat != currentContrat) return;
                            itemNotifOffreLosGatos = null;
                            isNotifCajolineAvantMig = false;
                            isNotifCajolineAprestMig = false;
                            // Each item resets the eligibility flag, so one item's KIOSK partner
                            // does not affect the next. An ACTIVER_SERVICE item without a KIOSK
                            // PARTNER_ID replaces itemNotifOffreLosGatos, so the last such item
                            // wins; enrichment items set the before- or after-migration flags by
                            // line type.
                            if (response != null && response.items.size() > 0) {
                                for (NotificationsOffres.Item item : response.items) {
                                    isNotNotifCommercialeEligible = true;
                                    if (item != null && item.type != null && item.type.code != null) {

                                        if (item.type.code.equals("ACTIVER_SERVICE") && item.parametres != null) {
                                            Log.i("Gatos" , " ACTIVER_SERVICE ");

                                            for (NotificationsOffres.Parametre parametre : item.parametres) {
                                                // After the first KIOSK value the flag stays false
                                                // for the rest of this item's parameters.
                                                if (parametre.code.equals("PARTNER_ID") && isNotNotifCommercialeEligible) {
                                                    isNotNotifCommercialeEligible = !parametre.valeur.equals("KIOSK");
                                                }
                                            }

                                            if (isNotNotifCommercialeEligible) {
                                                itemNotifOffreLosGatos = item;
                                            }
                                        } else {
                                             if (item.type.code.equals("ENRICHISSEMENT_AVANT_MIG")) {
                                                if (currentContrat != null ) {
                                                    if (currentContrat.isBBox4G() ||  currentContrat.isFixe() ) {
                                                        isNotificationCajolineAvantMigFixe = true;
                                                        isNotifCajolineAvantMig = true ;
                                                    } else if (currentContrat.isMobile()) {
                                                        isNotificationCajolineAvantMigMobile = true;
                                                        isNotifCajolineAvantMig = true ;
                                                    }
                                                }
                                            } else if ( item.type.code.equals("ENRICHISSEMENT_APRES_MIG") ) {

                                                 if (currentContrat != null) {

                                                     if (currentContrat.isBBox4G() || currentContrat.isFixe()) {
                                                         isNotificationCajolineApresMigFixe = true  ;
                                                         isNotifCajolineAprestMig = true;
                                                     } else if (currentContrat.isMobile() ) {
                                                         isNotificationCajolineApresMigMobile = true;
                                                         isNotifCajolineAprestMig = true ;
                                                     }
                                                 }

                                                 }
                                            }


                                        }
                                    }

                                }

                            // Priority: the offer alert first, then the before-migration text,
                            // then the after-migration text; only one of them shows. Example: a
                            // fixe line answered with an ACTIVER_SERVICE item whose PARTNER_ID is
                            // KIOSK and an ENRICHISSEMENT_AVANT_MIG item keeps
                            // itemNotifOffreLosGatos null and shows the before-migration Cajoline
                            // text.
                            if (itemNotifOffreLosGatos != null && itemNotifOffreLosGatos.parametres != null) {
                                Log.i("Gatos" , " affichage de la notification presse");
                                holder.isAlertOffre = true;
                                holder.lyBlocAlerts.setVisibility(View.VISIBLE);
                                holder.flyDivider.setVisibility(View.VISIBLE);
                                holder.displayAlerts();
                            } else if ( isNotifCajolineAvantMig ) {
                                // The Cajoline row is not one of the counted alerts, so it is made
                                // visible directly and never goes through the display limit or the
                                // alert count; these branches leave the divider as it was.
                                holder.tvCajoline.setText(WordingSearch.getInstance().getWordingValue("Cajoline_Enrichissement_avant_mig_fixe_tokyo"));
                                holder.lyCajoline.setVisibility(View.VISIBLE);
                                holder.lyBlocAlerts.setVisibility(View.VISIBLE);

                            } else if ( isNotifCajolineAprestMig ) {
                                holder.tvCajoline.setText(WordingSearch.getInstance().getWordingValue("Cajoline_Enrichissement_apres_mig_fixe_tokyo"));
                                holder.lyCajoline.setVisibility(View.VISIBLE);
                                holder.lyBlocAlerts.setVisibility(View.VISIBLE);

                            }
                        }

                        @Override
                        public void EcmApi360Error(Exception e) {
                            EcmLog.d(getClass(), "Alerting business NotificationOffre Los Gatos  : "+e.getMessage());
                            if (holder.currentContrat == currentContrat) holder.isAlertOffre = false;
                        }
                    });
                    
                    if (!ConvertUtility.stringIsEmpty(urlNotificationConsommationContract)){
                        consommationRequest.GetOne360Objet(NotificationsOffres.class, urlNotificationConsommationContract, Boolean.valueOf(false));
                    }
                } else {
                    Log.e("Gatos error " , " pas de lien notificationsConsommation " );
                    holder.isAlertOffre = false;
                }
            }

            @Override
            public void EcmApi360Error(Exception e) {
                if (e != null){
                    Log.e("Gatos Error " , " error " + e.getMessage() );
                    if (holder.currentContrat == currentContrat) holder.isAlertOffre = false;
                }
            }
        });
        // No request is sent when the line did not qualify above, although the listener has
        // already been built.
        if (url360 != null && ! ConvertUtility.stringIsEmpty(url360)){
            consommationContractRequest.GetOne360Objet(Contrats.class, url360, Boolean.valueOf(false));
        }
    }

    /**
     * Fetches the commercial notifications of the contract found by id and raises the presse alert
     * from the PARTNER_ID of ACTIVER_SERVICE items. The stale-row comparison and the flag live on
     * the holder, but the chosen item is an adapter field.
     */
    private void getAlertingNotifCommerciale(ViewHolder holder, ContratsList.Item item){
        if (item != null) {
            ContratsList.Item myContrat = UtilsMethod.getContratFromTabContrats(item.id);
            if (myContrat != null && myContrat._links != null) {
                if (myContrat._links.notificationsCommerciales != null) {
                    final String url360 = Url360.getAbsolutePath(myContrat._links.notificationsCommerciales.href);
                    RequeteurApi360Utils requeteurApi360MesContrats = new RequeteurApi360Utils(context, false);
                    requeteurApi360MesContrats.setListenerEcm(new EcmApi360Interface<NotificationsCommerciales>() {
                        @Override
                        public void EcmApi360Done(NotificationsCommerciales response) {
                            if (holder.currentContrat != item) return;
                            if (response != null && response.items.size() > 0) {
                                for (NotificationsCommerciales.Item item : response.items) {
                                    if (item != null && item.type != null && item.type.code != null
                                            && item.type.code.equals("ACTIVER_SERVICE") && item.parametres != null) {
                                        for (NotificationsCommerciales.Parametre parametre : item.parametres) {
                                            // Only the first PARTNER_ID of an item is read, and
                                            // none once isAlertPresse is true, so a KIOSK match
                                            // sticks. Example: item A with partner X then B with
                                            // KIOSK: A sets false and is kept, then B sets true
                                            // and is kept; in the reverse order B is kept and A is
                                            // skipped.
                                            if (parametre.code.equals("PARTNER_ID") && !holder.isAlertPresse) {
                                                holder.isAlertPresse = parametre.valeur.equals("KIOSK");
                                                itemNotifCommerciale = item;
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Presse shows only for a KIOSK partner; displayAlerts runs before
                                // the parameters are copied into the map that the click handler
                                // reads later.
                                if (holder.isAlertPresse && itemNotifCommerciale != null && itemNotifCommerciale.parametres != null) {
                                    holder.lyBlocAlerts.setVisibility(View.VISIBLE);
                                    holder.flyDivider.setVisibility(View.VISIBLE);
                                    holder.displayAlerts();
                                    // Stores every parameter under the line's id, an underscore
                                    // and its code. The lyAlertPresse click reads this line's
                                    // N_OFFRE and LIBELLE_OFFRE from this map, so before this
                                    // response those lookups return null.
                                    for (NotificationsCommerciales.Parametre parametre : itemNotifCommerciale.parametres) {
                                        dicNotificiationCommerciale.put(item.id + "_" + parametre.code, parametre.valeur);
                                    }
                                }
                            }
                        }

                        @Override
                        public void EcmApi360Error(Exception e) {
                            EcmLog.d(getClass(), "Alerting business NotificationCommercials : " + e.getMessage());
                            if (holder.currentContrat == item) holder.isAlertPresse = false;
                        }
                    });
                    if (!ConvertUtility.stringIsEmpty(url360)) {
                        requeteurApi360MesContrats.GetOne360Objet(NotificationsCommerciales.class, url360, Boolean.valueOf(true));
                    }
                }
            }
        }
    }

    /**
     * Returns the holder to a no-alert state: hides every alert row, divider and the Cajoline row,
     * clears all ten flags, then redraws so the count label reads zero. lyAlertOffre and its
     * divider are hidden by that redraw, since isAlertOffre is now false.
     */
    private void resetAllAlertsBusiness(ViewHolder holder) {
        holder.flyDivider.setVisibility(View.GONE);
        holder.lyBlocAlerts.setVisibility(View.GONE);
        holder.tvAlertingImpayee.setVisibility(View.GONE);
        holder.tvAlertingHorsForfait.setVisibility(View.GONE);
        holder.tvAlertingActivationSim.setVisibility(View.GONE);
        holder.tvAlertCupertino.setVisibility(View.GONE);
        holder.tvAlertingChangerMobilePreferentiel.setVisibility(View.GONE);
        holder.tvAlertingChangerMobileMaintenant.setVisibility(View.GONE);
        holder.tvAlertMeursault.setVisibility(View.GONE);
        holder.tvAlertOffice365.setVisibility(View.GONE);
        holder.flyDividerAlertPresse.setVisibility(View.GONE);
        holder.lyAlertPresse.setVisibility(View.GONE);
        holder.lyCajoline.setVisibility(View.GONE);
        holder.isAlertCupertino = false;
        holder.isAlertMeursault = false;
        holder.isAlertOffice365 = false;
        holder.isAlertActivationSim = false;
        holder.isAlertImpayee = false;
        holder.isAlertHorsForfait = false;
        holder.isAlertChangerMobilePreferentiel = false;
        holder.isAlertChangerMobileMaintenant = false;
        holder.isAlertPresse = false;
        holder.isAlertOffre = false;
        holder.displayAlerts();
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows rather than an exception.
        if (mDataset == null) {
            return 0;
        } else {
            return mDataset.size();
        }
    }


    /**
     * Holds a row's views, its ten alert flags and the line it is bound to, and receives the token
     * result of the change-mobile flow. The adapter's callbacks write the flags; displayAlerts
     * turns them into visibilities and the count.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements PicassoTgtIdListener {
        public ImageView ivPhotoDevice, loadingImageView;
        public TextView tvNumero, tvLibelle, tvDetailOffre, tvNbAlertBusiness, tvAfficherMasquer, tvCajoline;
        public LinearLayout lyBlocAlerts, lyAllAlerts, tvAlertingImpayee, tvAlertingHorsForfait, tvAlertingActivationSim, tvAlertCupertino, lyCajoline,
                tvAlertingChangerMobilePreferentiel, tvAlertingChangerMobileMaintenant, tvAlertMeursault, tvAlertOffice365;
        public FrameLayout flyDivider, flyDividerImpaye, flyDivider2emeSIM, flyDividerActivationCarteSIM, flyDividerBonusSensation, flyDividerHorsForfait, flyDividerChangementMobileMaintenant, flyDividerChangementMobilePreferentiel;
        public TextView textHorsForfait;
        public String debrayabilite_depassementHF;
        /**
         * Identity token set by init; the adapter's callbacks drop their answer when it no longer
         * points at their item.
         */
        ContratsList.Item currentContrat;
        public TextView txtAlertPresse;
        public LinearLayout lyAlertPresse;
        public FrameLayout flyDividerAlertPresse;
        public TextView txtAlertOffre;
        public LinearLayout lyAlertOffre;
        public FrameLayout flyDividerAlertOffre;
        public boolean isAlertCupertino = false;
        public boolean isAlertMeursault = false;
        public boolean isAlertOffice365 = false;
        public boolean isAlertActivationSim = false;
        public boolean isAlertImpayee = false;
        public boolean isAlertHorsForfait = false;
        public boolean isAlertChangerMobilePreferentiel = false;
        public boolean isAlertChangerMobileMaintenant = false;
        public boolean isAlertPresse = false;
        public boolean isAlertOffre = false;
        /**
         * nbAlerte counts every raised flag and feeds the plural label; nbAlertLimite counts those
         * allowed to show. displayAlerts rebuilds both from zero on each call.
         */
        public int nbAlerte = 0;
        private int nbAlertLimite = 0;

        private android.app.Activity context;

        public ViewHolder(View v, Activity context) {
            super(v);
            this.context = context;
            ivPhotoDevice = (ImageView) v.findViewById(R.id.toutes_mes_lignes_iv_photo_device);
            loadingImageView = (ImageView) v.findViewById(R.id.based_loader_animation);
            tvNumero = (TextView) v.findViewById(R.id.toutes_mes_lignes_tv_numero);
            tvLibelle = (TextView) v.findViewById(R.id.toutes_mes_lignes_tv_libelle);
            tvDetailOffre = (TextView) v.findViewById(R.id.toutes_mes_lignes_tv_detail);
            lyBlocAlerts = (LinearLayout) v.findViewById(R.id.toutes_mes_lignes_ly_all_alerts);
            flyDivider = (FrameLayout) v.findViewById(R.id.toutes_mes_lignes_fly_divider);
            tvNbAlertBusiness = (TextView) v.findViewById(R.id.toutes_mes_lignes_tv_nb_alerting_business);
            tvAfficherMasquer = (TextView) v.findViewById(R.id.mes_lignes_tv_display_alert_business);
            lyAllAlerts = (LinearLayout) v.findViewById(R.id.toutes_mes_lignes_ly_alerts);
            tvAlertingImpayee = (LinearLayout) v.findViewById(R.id.toutes_mes_lignes_ly_alert_facture_impaye);
            tvAlertingHorsForfait = (LinearLayout) v.findViewById(R.id.toutes_mes_lignes_ly_alert_hors_forfait);
            tvAlertingActivationSim = (LinearLayout) v.findViewById(R.id.toutes_mes_lignes_ly_alert_activer_carte_sim);
            tvAlertCupertino = (LinearLayout) v.findViewById(R.id.toutes_mes_lignes_ly_alert_bonus_sensation);
            lyCajoline = (LinearLayout) v.findViewById(R.id.toutes_mes_lignes_ly_alert_cajoline);
            tvCajoline = (TextView) v.findViewById(R.id.tv_toutes_mes_lignes_cajoline);
            tvAlertingChangerMobilePreferentiel = (LinearLayout) v.findViewById(R.id.toutes_mes_lignes_ly_alert_changer_mobile_preferentiel);
            tvAlertingChangerMobileMaintenant = (LinearLayout) v.findViewById(R.id.toutes_mes_lignes_ly_alert_changer_mobile_maintenant);
            tvAlertMeursault = (LinearLayout) v.findViewById(R.id.toutes_mes_lignes_ly_alert_2eme_sim);
            tvAlertOffice365 = (LinearLayout) v.findViewById(R.id.toutes_mes_lignes_ly_alert_office365);
            flyDividerImpaye = (FrameLayout) v.findViewById(R.id.toutes_mes_lignes_fly_divider_impaye);
            flyDivider2emeSIM = (FrameLayout) v.findViewById(R.id.toutes_mes_lignes_fly_divider_2eme_sim);
            flyDividerActivationCarteSIM = (FrameLayout) v.findViewById(R.id.toutes_mes_lignes_fly_divider_activer_carte_sim);
            flyDividerBonusSensation = (FrameLayout) v.findViewById(R.id.toutes_mes_lignes_fly_divider_bonus_sensation);
            flyDividerHorsForfait = (FrameLayout) v.findViewById(R.id.toutes_mes_lignes_fly_divider_hors_forfait);
            flyDividerChangementMobileMaintenant = (FrameLayout) v.findViewById(R.id.toutes_mes_lignes_fly_divider_changer_mobile_maintenant);
            flyDividerChangementMobilePreferentiel = (FrameLayout) v.findViewById(R.id.toutes_mes_lignes_fly_divider_mobile_preferentiel);
            textHorsForfait = (TextView) v.findViewById(R.id.textHorsForfait);
            txtAlertPresse = (TextView) v.findViewById(R.id.txt_notif_commerciale);
            lyAlertPresse = (LinearLayout) v.findViewById(R.id.toutes_mes_lignes_ly_notif_commerciale);
            flyDividerAlertPresse = (FrameLayout) v.findViewById(R.id.fragment_mes_lignes_tv_alerting_notif_commerciale);
            txtAlertOffre = (TextView) v.findViewById(R.id.txt_notif_offre);
            lyAlertOffre = (LinearLayout) v.findViewById(R.id.toutes_mes_lignes_ly_notif_offre);
            flyDividerAlertOffre = (FrameLayout) v.findViewById(R.id.fragment_mes_lignes_tv_alerting_notif_offre);
            // These labels do not depend on the line, so they are set once per holder here.
            txtAlertPresse.setText(WordingSearch.getInstance().getWordingValue("toutes_mes_lignes_alert_presse"));
            txtAlertOffre.setText(WordingSearch.getInstance().getWordingValue("toutes_mes_lignes_alert_offre"));

            // The loader starts when the holder is created; the picture paths in the adapter stop
            // it.
            ECMAnimationUtils.startLoaderAnimation(loadingImageView);
        }

        /**
         * Recomputes every alert row from the flags: the unpaid row, the hors forfait subtitle,
         * the other rows, then the counters and the plural label. Each call starts the counters at
         * zero, so repeated calls from any callback give the same result for the same flags.
         */
        public void displayAlerts() {
            nbAlertLimite = 0;
            nbAlerte = 0;


            ViewHolder holder = this;
            // runOnUiThread runs the block at once when displayAlerts is already on the UI thread,
            // and posts it otherwise; callers include network callbacks. The isAllowedToDisplay
            // calls inside pass the row's rank and read the flags, not nbAlertLimite, so the
            // result does not depend on when the block runs.
            context.runOnUiThread(() -> {
                holder.tvAlertingImpayee.setVisibility(((holder.isAlertImpayee && holder.isAllowedToDisplay(0))) ? View.VISIBLE : View.GONE);
                holder.flyDividerImpaye.setVisibility(((holder.isAlertImpayee && holder.isAllowedToDisplay(0))) ? View.VISIBLE : View.GONE);
            });

            // The counting blocks follow the same order as the ranks passed to isAllowedToDisplay,
            // which keeps nbAlertLimite in step with the rows shown.
            if (isAlertImpayee) {
                nbAlerte++;
                if (isAllowedToDisplay()) {
                    nbAlertLimite++;
                }
            }


            // The hors forfait subtitle follows the same wording flag as the click routing in
            // getConsoMobile: webview and libelle_only share one text, true uses another key, and
            // any other value the plain hors forfait key.
            debrayabilite_depassementHF = WordingSearch.getInstance().getWordingValue("flag_activer_depassement_forfait");
            if (debrayabilite_depassementHF.equalsIgnoreCase("webview")) {
                textHorsForfait.setText(WordingSearch.getInstance().getWordingValue("tableauBord_mobile_depassementhorsForfait_soustitre_Tuile"));

            } else {
                if (debrayabilite_depassementHF.equalsIgnoreCase("true")
                        ) {
                    textHorsForfait.setText(WordingSearch.getInstance().getWordingValue("tableauBord_mobile_depassementhorsForfaixt_soustitre_Tuile"));

                } else {
                    if (debrayabilite_depassementHF.equalsIgnoreCase("libelle_only")) {
                        textHorsForfait.setText(WordingSearch.getInstance().getWordingValue("tableauBord_mobile_depassementhorsForfait_soustitre_Tuile"));

                    } else {
                        textHorsForfait.setText(WordingSearch.getInstance().getWordingValue("tableauBord_mobile_horsForfait_soustitre_Tuile"));

                    }
                }
            }


            // Same rule as the block above: each row passes its rank in the counting order, so
            // the limit of three applies whether the block runs at once or is posted.
            context.runOnUiThread(() -> {
                holder.tvAlertingHorsForfait.setVisibility(((holder.isAlertHorsForfait && holder.isAllowedToDisplay(1))) ? View.VISIBLE : View.GONE);
                holder.flyDividerHorsForfait.setVisibility(((holder.isAlertHorsForfait && holder.isAllowedToDisplay(1))) ? View.VISIBLE : View.GONE);
                holder.tvAlertingActivationSim.setVisibility(((holder.isAlertActivationSim && holder.isAllowedToDisplay(2))) ? View.VISIBLE : View.GONE);
                holder.flyDividerActivationCarteSIM.setVisibility(((holder.isAlertActivationSim && holder.isAllowedToDisplay(2))) ? View.VISIBLE : View.GONE);
                holder.tvAlertCupertino.setVisibility(((holder.isAlertCupertino && holder.isAllowedToDisplay(3))) ? View.VISIBLE : View.GONE);
                holder.flyDividerBonusSensation.setVisibility(((holder.isAlertCupertino && holder.isAllowedToDisplay(3))) ? View.VISIBLE : View.GONE);
                holder.tvAlertMeursault.setVisibility(((holder.isAlertMeursault && holder.isAllowedToDisplay(4))) ? View.VISIBLE : View.GONE);
                holder.flyDivider2emeSIM.setVisibility(((holder.isAlertMeursault && holder.isAllowedToDisplay(4))) ? View.VISIBLE : View.GONE);
                holder.tvAlertOffice365.setVisibility(((holder.isAlertOffice365 && holder.isAllowedToDisplay(5))) ? View.VISIBLE : View.GONE);


                holder.tvAlertingChangerMobilePreferentiel.setVisibility(((holder.isAlertChangerMobilePreferentiel && holder.isAllowedToDisplay(6))) ? View.VISIBLE : View.GONE);
                holder.flyDividerChangementMobilePreferentiel.setVisibility(((holder.isAlertChangerMobilePreferentiel && holder.isAllowedToDisplay(6))) ? View.VISIBLE : View.GONE);
                holder.tvAlertingChangerMobileMaintenant.setVisibility(((holder.isAlertChangerMobileMaintenant && holder.isAllowedToDisplay(7))) ? View.VISIBLE : View.GONE);
                holder.flyDividerChangementMobileMaintenant.setVisibility(((holder.isAlertChangerMobileMaintenant && holder.isAllowedToDisplay(7))) ? View.VISIBLE : View.GONE);

                holder.lyAlertPresse.setVisibility(((holder.isAlertPresse && holder.isAllowedToDisplay(8))) ? View.VISIBLE : View.GONE);
                holder.flyDividerAlertPresse.setVisibility(((holder.isAlertPresse && holder.isAllowedToDisplay(8))) ? View.VISIBLE : View.GONE);

                holder.lyAlertOffre.setVisibility(((holder.isAlertOffre && holder.isAllowedToDisplay(9))) ? View.VISIBLE : View.GONE);
                holder.flyDividerAlertOffre.setVisibility(((holder.isAlertOffre && holder.isAllowedToDisplay(9))) ? View.VISIBLE : View.GONE);

            });

            if (isAlertHorsForfait) {
                nbAlerte++;
                if (isAllowedToDisplay()) {
                    nbAlertLimite++;
                }
            }

            if (isAlertActivationSim) {
                nbAlerte++;
                if (isAllowedToDisplay()) {
                    nbAlertLimite++;
                }
            }

            if (isAlertCupertino) {
                nbAlerte++;
                if (isAllowedToDisplay()) {
                    nbAlertLimite++;
                }
            }

            if (isAlertMeursault) {
                nbAlerte++;
                if (isAllowedToDisplay()) {
                    nbAlertLimite++;
                }
            }

            if (isAlertOffice365) {
                nbAlerte++;
                if (isAllowedToDisplay()) {
                    nbAlertLimite++;
                }
            }

            if (isAlertChangerMobilePreferentiel) {
                nbAlerte++;
                if (isAllowedToDisplay()) {
                    nbAlertLimite++;
                }
            }

            if (isAlertChangerMobileMaintenant) {
                nbAlerte++;
                if (isAllowedToDisplay()) {
                    nbAlertLimite++;
                }
            }

            if (isAlertPresse) {
                nbAlerte++;
                if (isAllowedToDisplay()) {
                    nbAlertLimite++;
                }
            }

            if (isAlertOffre) {
                nbAlerte++;
                if (isAllowedToDisplay()) {
                    nbAlertLimite++;
                }
            }


            // The plural label uses nbAlerte, every raised alert, not only those shown. Example:
            // five flags raised and no stored displayAlerts preference show three rows while the
            // label is built for 5.
            context.runOnUiThread(() -> {
                holder.tvNbAlertBusiness.setText(holder.context.getResources().getQuantityString(R.plurals.mes_lignes_tv_label_nb_alert_business, holder.nbAlerte, holder.nbAlerte));
            });
        }

        /**
         * Lets an alert row show while fewer than three alerts have been counted as displayed.
         * Once nbAlertLimite is above 2, a row shows only if the preference "displayAlerts_" plus
         * the contract id is true. The counting order in displayAlerts decides which alerts
         * fall past the limit: impayé, hors forfait, activation SIM, Cupertino, Meursault,
         * isAlertOffice365, changer mobile préférentiel, changer mobile maintenant, presse, offre.
         * Example with five raised flags and no stored preference: the first three raise
         * nbAlertLimite to 3, and the last two get false.
         */
        private boolean isAllowedToDisplay() {
            boolean hasClicked = hasClickedDisplayAlerts();
            EcmLog.d(getClass(), "HasClicked : " + hasClicked + " nbAlertLimite : " + nbAlertLimite);
            return nbAlertLimite > 2 ? hasClicked : true;
        }

        /**
         * Same rule as isAllowedToDisplay, with the count of displayed alerts taken from the raised
         * flags that come before rank in the counting order rather than from nbAlertLimite.
         */
        private boolean isAllowedToDisplay(int rank) {
            // Example: with impayé, Cupertino, Meursault and presse raised, presse has rank 8 and
            // three raised flags before it, so it shows only with the stored preference;
            // Meursault, rank 4, has two before it and shows.
            boolean[] flags = {isAlertImpayee, isAlertHorsForfait, isAlertActivationSim, isAlertCupertino, isAlertMeursault,
                    isAlertOffice365, isAlertChangerMobilePreferentiel, isAlertChangerMobileMaintenant, isAlertPresse, isAlertOffre};
            int before = 0;
            for (int i = 0; i < rank; i++) {
                if (flags[i]) {
                    before++;
                }
            }
            return before > 2 ? hasClickedDisplayAlerts() : true;
        }

        /** The preference "displayAlerts_" plus the contract id, false when it is not stored. */
        private boolean hasClickedDisplayAlerts() {
            // Reads the Activity's private preferences, so the holder's Activity must be a
            // MesLignesActivity.
            return ((MesLignesActivity) context).getPreferences(Context.MODE_PRIVATE).getBoolean("displayAlerts_" + currentContrat.id, false);
        }

        @Override
        public void onTgtSuccess(AuthentificationAsync.PicassoToken tgt) {
            // Opens the change-mobile URL for the holder's current line through
            // sortieNavigateurExterne with the token; the line is the one bound when the token
            // arrives, which may differ from the one clicked if the row was rebound meanwhile.
            UtilsMethod.sortieNavigateurExterne(Url360Utils.buildUrlFromBaseWithId("url_changement_mobile", currentContrat.id), tgt, context);
        }

        @Override
        public void onTgtError() {
            // Without a token, the change-mobile URL is built with the line id and an empty second
            // id and handed to any app handling ACTION_VIEW; when none does, startActivity throws
            // ActivityNotFoundException, which is caught here.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(Url360Utils.buildUrlFromBaseWithTwoId("url_changement_mobile", currentContrat.id, "")));
                if (context != null) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                CommunUtils.handleException(e);
            }
        }

    }
}
