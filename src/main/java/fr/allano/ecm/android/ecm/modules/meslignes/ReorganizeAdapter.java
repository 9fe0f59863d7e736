/*
 * Shows the user's lines in a list that can be reordered by dragging, where each row has a number,
 * a label that can be renamed and a device picture. onBindViewHolder fills a row, saves its
 * position to the default shared preferences and calls getPicture. getPicture chooses a default
 * drawable from the line type, then for mobile and fixed lines chains asynchronous
 * RequeteurApi360Utils requests, and setImage posts the final drawable on the UI thread.
 * onItemMove swaps rows both in the adapter list and in the ordered list held by AppVarManager,
 * then rewrites every stored position. Rows are marked non-recyclable, which keeps a holder from
 * being given to another line while its requests are pending.
 */
package fr.allano.ecm.android.ecm.modules.meslignes;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.EquipementFixeDetail;
import fr.allano.a360dataloader.objetjson.EquipementsFixes;
import fr.allano.a360dataloader.objetjson.EquipementsMobiles;
import fr.allano.a360dataloader.objetjson.Produits;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.ItemTouchHelperAdapter;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;
import fr.allano.ecm.android.ecm.modules.widget.WidgetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The drag helper calls onItemMove to reorder rows, while onItemDismiss is empty and so leaves the
 * data unchanged.
 */
public class ReorganizeAdapter extends RecyclerView.Adapter<ReorganizeAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * This is the caller's list itself, not a copy, so the swaps in onItemMove reorder the
     * caller's list too.
     */
    private List<ContratsList.Item> mDataset;
    /**
     * Kept as an Activity rather than a plain Context because setImage needs runOnUiThread to post
     * results from request callbacks.
     */
    private Activity context;
    /**
     * Default picture copied into each new row's holder. Each branch of getPicture assigns the
     * holder's copy just before setImage reads it.
     */
    private int resIdPicture = R.drawable.mobile_mini_generique;
    /**
     * Details from every row's modem requests are collected here. Decoder details are kept per
     * row in the holder, and displayPictureDecodeurTv scans only that row's list.
     */
    private List<EquipementFixeDetail> equipementFixeDetail;


    /**
     * Holds one row's views plus that row's picture state, which the request callbacks update so
     * that rows loading at the same time do not overwrite each other's drawable.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivPhotoDevice;
        public TextView tvNumero;
        public TextView tvLibelle;
        public EditText edtLibelle;
        public TextView tvRename;
        public Context context;
        public ImageView iconeFavorie;
        public ImageView loadingImageView;
        /**
         * Drawable id that setImage displays; getPicture and the request callbacks overwrite it
         * before each display.
         */
        public int resIdPicture;
        /**
         * Collects decoder details as their requests answer, and callers synchronize on the holder
         * while they touch it.
         */
        public final List<EquipementFixeDetail> equipementFixeDetail = new ArrayList<>();


        public ViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            ivPhotoDevice = view.findViewById(R.id.reorganize_mes_lignes_iv_photo_device);
            tvNumero = view.findViewById(R.id.reorganize_mes_lignes_tv_numero);
            tvLibelle = view.findViewById(R.id.reorganize_mes_lignes_tv_libelle);
            edtLibelle = view.findViewById(R.id.reorganize_mes_lignes_edt_libelle);
            tvRename = view.findViewById(R.id.reorganize_mes_lignes_tv_rename);
            iconeFavorie = view.findViewById(R.id.iconeFavorie);
            loadingImageView = view.findViewById(R.id.based_loader_animation);
            // The loader keeps spinning from creation until setImage or the product callback stops
            // it and reveals the device picture.
            ECMAnimationUtils.startLoaderAnimation(loadingImageView);
        }
    }

    public ReorganizeAdapter(Activity context, ArrayList<ContratsList.Item> mesLignes) {
        super();
        mDataset = mesLignes;
        this.context = context;
        equipementFixeDetail = new ArrayList<>();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // indexOf matches by equals, so this list must contain both moved items; if one is
        // missing, indexOf returns -1 and the swap throws.
        ArrayList<ContratsList.Item> contratsOrdonne = AppVarManager.getContratsSignes();
        Collections.swap(mDataset, fromPosition, toPosition);
        // This runs after the first swap, so mDataset.get(fromPosition) now holds the item that
        // was at toPosition. Example: moving row 0 to row 1 of [A,B] gives [B,A], then the indexes
        // of B and A in the ordered list are swapped to match.
        Collections.swap(contratsOrdonne, contratsOrdonne.indexOf(mDataset.get(fromPosition)), contratsOrdonne.indexOf(mDataset.get(toPosition)));
        AppVarManager.setContratsSignes(contratsOrdonne);
        // notifyItemMoved does not rebind rows, so the stored positions are refreshed by
        // saveAllItem rather than by onBindViewHolder.
        notifyItemMoved(fromPosition, toPosition);
        saveAllItem();
        return true;

    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.reorganize_ligne_item, parent, false);
        // The holder gets the adapter's Activity, not the parent's context.
        ViewHolder vh = new ViewHolder(view, context);
        // Every holder starts from the generic mobile picture, and getPicture may replace it
        // during bind.
        vh.resIdPicture = resIdPicture;
        vh.setIsRecyclable(false);
        return vh;

    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ContratsList.Item data = mDataset.get(position);
        // The row's index is stored under position_ plus the item id on every bind; indexOf gives
        // the same value as position unless the list holds equal items.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("position_" + data.id, mDataset.indexOf(data)).apply();
        // Only the first row shows the favourite icon; the others use INVISIBLE rather than GONE,
        // so they keep the icon's space and stay aligned.
        if (position == 0) {
            holder.iconeFavorie.setVisibility(View.VISIBLE);
        } else {
            holder.iconeFavorie.setVisibility(View.INVISIBLE);
        }
        // The button toggles by comparing its own text with the validate wording. In rename mode
        // it shows the editor. In validate mode it saves the label under libelle_ plus the id,
        // updates the item's display name, posts the item to the favourite widget and hides the
        // keyboard.
        holder.tvRename.setOnClickListener(v -> {
            if (!holder.tvRename.getText().toString().contentEquals(WordingSearch.getInstance().getWordingValue("reorganize_lignes_label_valider"))) {
                holder.edtLibelle.setVisibility(View.VISIBLE);
                holder.tvLibelle.setVisibility(View.GONE);
                holder.tvRename.setText(WordingSearch.getInstance().getWordingValue("reorganize_lignes_label_valider"));
            } else {
                holder.edtLibelle.setVisibility(View.GONE);
                holder.tvLibelle.setVisibility(View.VISIBLE);
                holder.tvLibelle.setText(holder.edtLibelle.getText().toString());
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("libelle_" + data.id, holder.edtLibelle.getText().toString()).apply();
                // The label is saved to preferences even when the item has no subscription object
                // to carry the display name.
                if (data.abonnement != null)
                    data.abonnement.nomAffichage = holder.edtLibelle.getText().toString();

                holder.tvRename.setText(WordingSearch.getInstance().getWordingValue("reorganize_lignes_label_rename"));
                WidgetUtils.post(context, "fr.allano.ecm.androidAPPWIDGET_FAVORITE", data);
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(holder.edtLibelle.getWindowToken(),
                        InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
        });
        if (data.numeroTel != null)
            holder.tvNumero.setText(MsisdnFormat.formatFrom33(data.numeroTel));
        // The guard tests libelle, but the text shown is nomAffichage, which the rename handler
        // above also updates.
        if (data.abonnement != null && data.abonnement.libelle != null)
            holder.tvLibelle.setText(data.abonnement.nomAffichage);

        // Runs on every bind, so each bind sends fresh requests for the row's picture.
        getPicture(holder, data);
    }

    /**
     * Rewrites every item's stored position and mirrors it into item.position. Each index comes
     * from indexOf, so equal items would all get the index of the first match.
     */
    private void saveAllItem() {
        for (ContratsList.Item item : mDataset) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("position_" + item.id, mDataset.indexOf(item)).apply();
            item.position = mDataset.indexOf(item);
        }

    }

    /**
     * isBBox4G is tested first and shows its picture at once. Mobile and FAIM lines go to
     * getMobilePicture, fixed lines go to getFaiPicture, and anything else, including a null item
     * or type, shows the drawable the holder already has.
     */
    private void getPicture(final ViewHolder holder, final ContratsList.Item data) {
        if (data != null && data.typeLigne != null) {
            if (data.isBBox4G()) {

                holder.resIdPicture = R.drawable.bbox_mini_4g;
                setImage(holder);
            } else if (data.isMobile() || data.isFAIM()) {

                // getMobilePicture overwrites this at once with either the nomad or the mobile
                // placeholder.
                holder.resIdPicture = R.drawable.mobile_mini_generique;
                getMobilePicture(holder, data);
            } else if (data.isFixe()) {

                holder.resIdPicture = R.drawable.bbox_mini_generique;
                getFaiPicture(holder, data);
            } else {
                setImage(holder);
            }
        } else {
            setImage(holder);
        }
    }

    /**
     * A result count of 2 goes down the decoder path and 1 down the single-box path. Any other
     * count shows the generic box picture set by getPicture, as does a line without an equipment
     * link.
     */
    private void getFaiPicture(ViewHolder holder, ContratsList.Item data) {
        if (data._links == null || data._links.equipementsFixes == null) {
            setImage(holder);
            return;
        }
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(context,false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementsFixes>() {
            @Override
            public void EcmApi360Done(EquipementsFixes _objet360) {
                // The number of equipment entries picks the path: 2 means a box with a decoder, 1
                // means a single box.
                if (_objet360.resultsCount == 2) {
                      getPictureDecodeurTv(_objet360, holder);

                } else if (_objet360.resultsCount == 1) {
                     getPictureOneBox(_objet360, holder);
                } else {
                    setImage(holder);
                }
            }

            @Override
            public void EcmApi360Error(Exception _objet360) {
                setImage(holder);
            }
        });
        EcmLog.d(this.getClass(), "Appel de l'url : " + data._links.equipementsFixes.href);
        requeteur.GetOne360Objet(EquipementsFixes.class, Url360.getAbsolutePath(data._links.equipementsFixes.href), true);

    }

    /**
     * Sends one detail request for each item whose type is DECODEUR_TV or MODEM_DECODEUR_TV and
     * skips null or untyped items. Each answer recomputes the picture, so with two matching items
     * the picture can be set twice.
     */
    private void getPictureDecodeurTv(EquipementsFixes _objet360, ViewHolder holder) {
        for (EquipementsFixes.Items items : _objet360.items) {
            if (items != null && items.type != null) {
                if (items.type.contentEquals("DECODEUR_TV") || items.type.contentEquals("MODEM_DECODEUR_TV")) {
                      RequeteurApi360Utils requeteur = new RequeteurApi360Utils(context,false);
                        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementFixeDetail>() {
                            @Override
                            public void EcmApi360Done(EquipementFixeDetail _objet360) {
                                // Locking on the holder stops two answers from adding to the list
                                // and scanning it at the same time.
                                synchronized (holder) {
                                    holder.equipementFixeDetail.add(_objet360);
                                    displayPictureDecodeurTv(holder);
                                }
                            }

                            @Override
                            public void EcmApi360Error(Exception _objet360) {
                                // An error shows the holder's current drawable, which is the
                                // generic box unless an earlier answer already set a model
                                // picture.
                                setImage(holder);
                            }
                        });
                        EcmLog.d(this.getClass(), "Appel de l'url : " + Url360.getAbsolutePath(items._links.self.href));
                        requeteur.GetOne360Objet(EquipementFixeDetail.class, Url360.getAbsolutePath(items._links.self.href), true);

                }
            }
        }
    }

    private void displayPictureDecodeurTv(final ViewHolder holder) {
        // Only a plain DECODEUR_TV entry changes the picture, and the first such entry in the
        // row's list wins. If there is none, the generic box drawable stays.
        for (EquipementFixeDetail equipement_Fixe_detail_object : holder.equipementFixeDetail) {
            if (equipement_Fixe_detail_object.type != null) {
                if (equipement_Fixe_detail_object.type.contentEquals("DECODEUR_TV")) {
                    // The model name picks the drawable; for example, a model "AB-12" tries
                    // bbox_mini_ab12 and then bbox_mini_ab_12.
                    holder.resIdPicture = getDrawableByName(equipement_Fixe_detail_object.modele);
                    break;
                }
            }
        }
        setImage(holder);
    }

    /**
     * Posting to the UI thread lets request callbacks call this as well as bind. The runnable
     * reads resIdPicture when it runs, not when it is posted.
     */
    private void setImage(final ViewHolder holder) {

        context.runOnUiThread(() -> {
            holder.ivPhotoDevice.setImageResource(holder.resIdPicture);
            ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
            holder.ivPhotoDevice.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Only a single MODEM item triggers a request. Its detail is stored, and the generic box
     * picture is shown once it answers, or at once for any other item.
     */
    private void getPictureOneBox(EquipementsFixes equipements_Fixes_object, final ViewHolder holder) {
        // Only the first item is checked, which matches the single result that leads here from
        // getFaiPicture.
        if (equipements_Fixes_object.items.get(0).type.contentEquals("MODEM")) {
            RequeteurApi360Utils requeteur = new RequeteurApi360Utils(context, false);
            requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementFixeDetail>() {
                @Override
                public void EcmApi360Done(EquipementFixeDetail _objet360) {
                    // Synchronizes on the list shared by the whole adapter, because answers for
                    // different rows may arrive together.
                    synchronized (equipementFixeDetail) {
                        equipementFixeDetail.add(_objet360);
                    }
                    setImage(holder);
                }

                @Override
                public void EcmApi360Error(Exception _objet360) {
                    setImage(holder);
                }
            });
            EcmLog.d(this.getClass(), "Appel de l'url : " + equipements_Fixes_object.items.get(0)._links.self.href);
            requeteur.GetOne360Objet(EquipementFixeDetail.class, Url360.getAbsolutePath(equipements_Fixes_object.items.get(0)._links.self.href), true);


        } else {
            setImage(holder);
        }

    }

    /**
     * Looks up bbox_mini_ plus the lower-cased model with hyphens removed, then with hyphens
     * turned into underscores, and falls back to the large generic box. getIdentifier returns 0
     * when no resource matches, and that 0 drives each fallback.
     */
    private int getDrawableByName(String modeleEquipement) {
        Resources resources = context.getResources();
        int tempPath = resources.getIdentifier("bbox_mini_" + modeleEquipement.toLowerCase().replace("-", ""), "drawable", context.getPackageName());
        if (tempPath == 0) {
            tempPath = resources.getIdentifier("bbox_mini_" + modeleEquipement.toLowerCase().replace("-", "_"), "drawable", context.getPackageName());
            if (tempPath == 0) {
                tempPath = R.drawable.bbox_large_generique;
                return tempPath;
            }
            return resources.getIdentifier("bbox_mini_" + modeleEquipement.toLowerCase().replace("-", "_"), "drawable", context.getPackageName());
        }

        return resources.getIdentifier("bbox_mini_" + modeleEquipement.toLowerCase().replace("-", ""), "drawable", context.getPackageName());
    }

    /**
     * FAIM lines get the nomad placeholder and other lines the generic mobile one. If the line
     * links to its mobile equipment, the code fetches that equipment, follows its product link and
     * loads the product photo with Picasso.
     */
    private void getMobilePicture(final ViewHolder holder, ContratsList.Item data) {

        if (data.isFAIM()) {
            holder.resIdPicture = R.drawable.placeholder_mini_nomad_generique;
        } else {
            holder.resIdPicture = R.drawable.mobile_mini_generique;
        }
        if (data._links == null || data._links.equipementsMobiles == null) {
            setImage(holder);
        } else {
            RequeteurApi360Utils requeteur = new RequeteurApi360Utils(context, false);
            requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementsMobiles>() {
                @Override
                public void EcmApi360Done(EquipementsMobiles mesMobiles360) {
                    // Without a product link, the placeholder chosen above is shown.
                    if (mesMobiles360.mobileUsage == null || mesMobiles360.mobileUsage.produit == null) {
                        setImage(holder);
                    } else {
                        RequeteurApi360Utils requeteurproduit = new RequeteurApi360Utils(context, false);
                        requeteurproduit.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Produits>() {
                            @Override
                            public void EcmApi360Done(Produits produit360) {
                                // On success the photo goes straight into the image view through
                                // Picasso, bypassing setImage and resIdPicture.
                                if (produit360 != null && context != null) {

                                    if (produit360.photo != null && produit360.photo.href != null) {

                                        Picasso.with(context).load(produit360.photo.href).into(holder.ivPhotoDevice);
                                    }
                                }
                                // The loader stops and the view is revealed even when the product
                                // has no photo href.
                                ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
                                holder.ivPhotoDevice.setVisibility(View.VISIBLE);



                            }

                            @Override
                            public void EcmApi360Error(Exception _objet360) {
                                setImage(holder);
                            }
                        });
                        EcmLog.d(this.getClass(), "Appel de l'url : " + mesMobiles360.mobileUsage.produit.href);
                        requeteurproduit.GetOne360Objet(Produits.class, Url360.getAbsolutePath(mesMobiles360.mobileUsage.produit.href), true);

                    }
                }

                @Override
                public void EcmApi360Error(Exception _objet360) {
                    setImage(holder);
                }
            });
            EcmLog.d(this.getClass(), "Appel de l'url : " + data._links.equipementsMobiles.href);
            requeteur.GetOne360Objet(EquipementsMobiles.class, Url360.getAbsolutePath(data._links.equipementsMobiles.href), true);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so moves made by onItemMove are reflected at once.
        return mDataset.size();
    }

}
