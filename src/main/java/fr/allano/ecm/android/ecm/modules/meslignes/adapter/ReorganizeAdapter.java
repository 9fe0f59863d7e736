/*
 * Backs a drag-to-reorder list of contract lines in which each row shows the formatted number, an
 * editable display name, a favourite icon on the first row only, and a device picture. A move
 * swaps the adapter's list and the shared list from AppVarManager, then writes each item's index
 * to default shared preferences under "position_<id>" and to item.position. A drop re-binds every
 * row with a payload, so only the favourite icon changes. Pictures start from a fallback drawable
 * chosen by line type and stored in the row's holder. Asynchronous API requests (equipment, then
 * product or equipment detail) may replace it with a Glide-loaded photo or a drawable named after
 * the decoder model.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.adapter;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.EquipementFixeDetail;
import fr.allano.a360dataloader.objetjson.EquipementsFixes;
import fr.allano.a360dataloader.objetjson.EquipementsMobiles;
import fr.allano.a360dataloader.objetjson.HRef;
import fr.allano.a360dataloader.objetjson.Produits;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ResourceUtils;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.ItemTouchHelperAdapter;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;
import fr.allano.ecm.android.ecm.modules.widget.WidgetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * onItemMove, onItemDismiss and onDrop come from ItemTouchHelperAdapter; onItemDismiss is empty,
 * so rows can be moved but never removed here.
 */
public class ReorganizeAdapter extends RecyclerView.Adapter<ReorganizeAdapter.ViewHolder> implements ItemTouchHelperAdapter {


    /**
     * The constructor keeps the caller's list itself rather than a copy, so swaps made in
     * onItemMove also reorder that list.
     */
    private List<ContratsList.Item> mDataset;
    /**
     * An Activity rather than a plain Context is needed because setImage posts work through
     * runOnUiThread.
     */
    private Activity context;
    /**
     * Default fallback drawable. Each row keeps its own fallback in its holder, and setImage reads
     * that value when its runnable runs on the UI thread.
     */
    private int resIdPicture = R.drawable.mobile_mini_generique;


    /**
     * Every equipment detail fetched for any row is appended here; the per-row subset used for
     * display lives in each holder.
     */
    private List<EquipementFixeDetail> equipementFixeDetail;

    public ReorganizeAdapter(Activity context, ArrayList<ContratsList.Item> dataset) {
        mDataset = dataset;
        this.context = context;
        equipementFixeDetail = new ArrayList<>();

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        ArrayList<ContratsList.Item> mItems = AppVarManager.getContratsSignes();
        // The adapter list is swapped first, then the same two items are found in the shared list
        // by indexOf and swapped there, keeping both orders aligned. Example: [A,B,C] moved 1→2
        // becomes [A,C,B]; get(1)=C and get(2)=B are located in the shared list and swapped. If
        // either item is missing there, indexOf gives -1 and Collections.swap throws.
        Collections.swap(mDataset, fromPosition, toPosition);
        //mItems doit avoir la même position que mDataset
        Collections.swap(mItems, mItems.indexOf(mDataset.get(fromPosition)), mItems.indexOf(mDataset.get(toPosition)));
        AppVarManager.setContratsSignes(mItems);
        notifyItemMoved(fromPosition, toPosition);
        // Positions are saved after every single-step move, so a drag across three rows rewrites
        // preferences three times.
        saveAllItem();
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onDrop() {
        for (int i = 0; i < mDataset.size(); i++) {
            // Passing a non-null payload sends each row through the payload branch of
            // onBindViewHolder. That branch only moves the favourite icon to the new first row,
            // without resetting texts or restarting picture requests.
            notifyItemChanged(i, new Object());
        }
    }

    @Override
    public ReorganizeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reorganize_ligne_item, parent, false);
        ReorganizeAdapter.ViewHolder vh = new ReorganizeAdapter.ViewHolder(v, context);
        // Holders are never recycled, so each stays tied to one row and late network callbacks
        // write into the row they were started for.
        vh.setIsRecyclable(false);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ReorganizeAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // A payload bind only updates the favourite icon; an empty payload list falls back to the
        // full bind.
        if (!payloads.isEmpty()) {
            if (position == 0)
                holder.iconeFavorie.setVisibility(View.VISIBLE);
            else
                holder.iconeFavorie.setVisibility(View.INVISIBLE);
        } else
            onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(final ReorganizeAdapter.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final ContratsList.Item element = mDataset.get(position);
        // The stored value is indexOf(element), which equals position as long as no two items are
        // equal.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("position_" + element.id, mDataset.indexOf(element)).apply();
        if (position == 0)
            holder.iconeFavorie.setVisibility(View.VISIBLE);
        else
            holder.iconeFavorie.setVisibility(View.INVISIBLE);

        // The button's own text is the toggle state: unless it reads the "valider" wording, a tap
        // opens the edit field; otherwise it commits the new name. The two wording strings must
        // therefore differ.
        holder.tvRename.setOnClickListener(view -> {
            if (!holder.tvRename.getText().toString().contentEquals(Wording.getString("reorganize_lignes_label_valider"))) {
                holder.edtLibelle.setVisibility(View.VISIBLE);
                holder.tvLibelle.setVisibility(View.GONE);
                holder.tvRename.setText(Wording.getString("reorganize_lignes_label_valider"));
            } else {
                holder.edtLibelle.setVisibility(View.GONE);
                holder.tvLibelle.setVisibility(View.VISIBLE);
                holder.tvLibelle.setText(holder.edtLibelle.getText().toString());
                // The confirmed name is stored under "libelle_<id>", copied to
                // abonnement.nomAffichage when there is a subscription, and sent to the favourite
                // widget.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("libelle_" + element.id, holder.edtLibelle.getText().toString()).apply();
                if (element.abonnement != null)
                    element.abonnement.nomAffichage = holder.edtLibelle.getText().toString();
                holder.tvRename.setText(Wording.getString("reorganize_lignes_label_rename"));
                WidgetUtils.post(context, "fr.allano.ecm.androidAPPWIDGET_FAVORITE", element);

                // The keyboard is hidden using the edit field's window token, which must still be
                // attached at this point.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(holder.edtLibelle.getWindowToken(), 0);
            }
        });
        final String numero = element.numeroTel;
        if (numero != null) {
            holder.tvNumero.setText(MsisdnFormat.formatFrom33(numero));
        }
        final ContratsList.Abonnement abonnement = element.abonnement;
        // The label shows nomAffichage, but only when libelle is non-null; otherwise the layout's
        // default text stays.
        if (abonnement != null && abonnement.libelle != null)
            holder.tvLibelle.setText(abonnement.nomAffichage);

        getPicture(holder, element);
    }

    /**
     * The BBox 4G test runs before the mobile/FAIM and fixed tests, so a line matching several of
     * them gets the 4G drawable. With a null element or null typeLigne, the holder's default
     * generic mobile drawable is shown.
     */
    private void getPicture(ReorganizeAdapter.ViewHolder holder, ContratsList.Item element) {
        if (element != null && element.typeLigne != null) {
            if (element.isBBox4G()) {
                holder.resIdPicture = R.drawable.bbox_mini_4g;
                setImage(holder);
            } else if (element.isMobile() || element.isFAIM()) {
                holder.resIdPicture = R.drawable.mobile_mini_generique;
                getMobilePicture(holder, element);
            } else if (element.isFixe()) {
                holder.resIdPicture = R.drawable.bbox_mini_generique;
                getFaiPicture(holder, element);
            } else
                setImage(holder);

        } else
            setImage(holder);

    }

    private void getFaiPicture(final ReorganizeAdapter.ViewHolder holder, ContratsList.Item element) {
        // Like the mobile branch, a missing equipment link shows the fallback directly.
        if (element._links == null || element._links.equipementsFixes == null) {
            setImage(holder);
            return;
        }
        // Each call builds its own requester and listener, so concurrent rows do not share
        // callback state.
        RequeteurApi360Utils api = new RequeteurApi360Utils(context, Boolean.FALSE);
        api.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementsFixes>() {
            @Override
            public void EcmApi360Error(Exception e) {
                setImage(holder);
            }

            @Override
            public void EcmApi360Done(EquipementsFixes obj) {
                // The fixed-line fallback is set again here. Result counts other than 1 or 2 show
                // it directly.
                holder.resIdPicture = R.drawable.bbox_mini_generique;
                if (obj.resultsCount == 2) { // DECODEURTv
                    getPictureDecodeurTv(obj, holder);
                } else if (obj.resultsCount == 1) { // ONE BOX
                    getPictureOneBox(obj, holder);
                } else
                    setImage(holder);
            }
        });
        // The link's href is turned into an absolute path before the request; the raw href is what
        // gets logged.
        final String absulotPath = Url360.INSTANCE.absulotPath(element._links.equipementsFixes.href);
        EcmLog.d(ReorganizeAdapter.class, "Appel de l'url : " + element._links.equipementsFixes.href);
        api.GetOne360Objet(EquipementsFixes.class, absulotPath, true);
    }

    /**
     * FAIM lines fall back to the nomad placeholder, and other mobile lines to the generic mobile
     * drawable. The photo is found in two chained requests: equipment first, then the product
     * named by its product link.
     */
    private void getMobilePicture(final ReorganizeAdapter.ViewHolder holder, ContratsList.Item element) {
        if (element.isFAIM())
            holder.resIdPicture = (R.drawable.placeholder_mini_nomad_generique);
        else
            holder.resIdPicture = (R.drawable.mobile_mini_generique);
        if (element._links != null && element._links.equipementsMobiles != null) {
            RequeteurApi360Utils api = new RequeteurApi360Utils(context, Boolean.FALSE);
            api.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementsMobiles>() {
                @Override
                public void EcmApi360Error(Exception e) {
                    setImage(holder);
                }

                @Override
                public void EcmApi360Done(EquipementsMobiles obj) {
                    if (obj != null && StringUtils2.isNotEmpty(obj.getProductLink())) {
                        RequeteurApi360Utils api = new RequeteurApi360Utils(context, Boolean.FALSE);
                        api.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Produits>() {
                            @Override
                            public void EcmApi360Error(Exception e) {
                                setImage(holder);
                            }

                            @Override
                            public void EcmApi360Done(Produits obj) {
                                // This success path stops the loader itself instead of going
                                // through setImage, and it never applies resIdPicture. The Glide
                                // photo is loaded only when a photo href exists.
                                if (obj != null && context != null) {
                                    HRef photo = obj.photo;
                                    if (photo != null && photo.href != null) {
                                        Glide.with(context).
                                                load(obj.photo.href).
                                                into(holder.ivPhotoDevice);
                                    }
                                }
                                ECMAnimationUtils.stopLoaderAnimation(holder.loadingImageView);
                                holder.ivPhotoDevice.setVisibility(View.VISIBLE);
                            }

                        });

                        api.GetOne360Objet(Produits.class, Url360.INSTANCE.absulotPath(obj.getProductLink()), true);
                    } else
                        setImage(holder);
                }
            });
            final String absulotPath = Url360.INSTANCE.absulotPath(element._links.equipementsMobiles.href);
            EcmLog.d(ReorganizeAdapter.class, "Appel de l'url : " + element._links.equipementsMobiles.href);
            api.GetOne360Objet(EquipementsMobiles.class, absulotPath, true);
        } else
            setImage(holder);
    }

    /**
     * Reached only when resultsCount is 1, and it reads items.get(0). A MODEM detail is fetched
     * and kept only in the adapter-wide list. The row picture stays the generic box drawable
     * whatever the outcome.
     */
    private void getPictureOneBox(EquipementsFixes obj, ReorganizeAdapter.ViewHolder holder) {

        if (obj.items.get(0).type.contentEquals("MODEM")) {
            RequeteurApi360Utils api = new RequeteurApi360Utils(context, Boolean.FALSE);
            api.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementFixeDetail>() {

                @Override
                public void EcmApi360Error(Exception e) {
                    setImage(holder);
                }

                @Override
                public void EcmApi360Done(EquipementFixeDetail obj) {
                    equipementFixeDetail.add(obj);
                    setImage(holder);
                }
            });
            EcmLog.d(ReorganizeAdapter.class, "Appel de l'url : " + obj.items.get(0)._links.self.href);
            api.GetOne360Objet(EquipementFixeDetail.class, Url360.INSTANCE.absulotPath(obj.items.get(0)._links.self.href), true);
        } else
            setImage(holder);
    }

    /**
     * One request is sent for each DECODEUR_TV or MODEM_DECODEUR_TV item, and items with a null
     * type are skipped. Each completion appends to the holder's list and redraws, so two matching
     * items can set the picture twice.
     */
    private void getPictureDecodeurTv(EquipementsFixes obj, ReorganizeAdapter.ViewHolder holder) {
        for (EquipementsFixes.Items item : obj.items) {
            if (item != null && item.type != null) {
                if (item.type.contentEquals("DECODEUR_TV") || item.type.contentEquals("MODEM_DECODEUR_TV")) {
                    RequeteurApi360Utils api = new RequeteurApi360Utils(context, Boolean.FALSE);
                    api.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementFixeDetail>() {
                        @Override
                        public void EcmApi360Error(Exception e) {
                            setImage(holder);
                        }

                        @Override
                        public void EcmApi360Done(EquipementFixeDetail obj) {
                            equipementFixeDetail.add(obj);
                            holder.equipementFixeDetail.add(obj);
                            displayPictureDecodeurTv(holder);
                        }
                    });
                    final String absulotPath = Url360.INSTANCE.absulotPath(item._links.self.href);
                    EcmLog.d(ReorganizeAdapter.class, "Appel de l'url : " + absulotPath);
                    api.GetOne360Objet(EquipementFixeDetail.class, Url360.INSTANCE.absulotPath(item._links.self.href), true);
                }
            }
        }
    }

    private void displayPictureDecodeurTv(ReorganizeAdapter.ViewHolder holder) {
        // Only entries fetched for this row are scanned. The first
        // DECODEUR_TV entry sets the picture.
        for (EquipementFixeDetail equipementFixeDetail : holder.equipementFixeDetail) {
            if (equipementFixeDetail.type != null && equipementFixeDetail.type.contentEquals("DECODEUR_TV")) {
                holder.resIdPicture = getDrawableByName(equipementFixeDetail.modele);
                break;
            }
        }
        setImage(holder);
    }

    /**
     * The resource name is tried first with hyphens removed, then with hyphens turned into
     * underscores, then the large generic box. Example: "Bbox-4K" tries bbox_mini_bbox4k, then
     * bbox_mini_bbox_4k. A result of 0 means not found, and a null name throws on toLowerCase.
     */
    private int getDrawableByName(String name) {
        context.getResources();
        int resId = ResourceUtils.getResourceId(context, "bbox_mini_" + name.toLowerCase().replace("-", ""));
        if (resId == 0) {
            resId = ResourceUtils.getResourceId(context, "bbox_mini_" + name.toLowerCase().replace("-", "_"));
            if (resId == 0)
                resId = R.drawable.bbox_large_generique;
        }
        return resId;
    }

    /**
     * Each item's index is written to preferences and to item.position. With equal items, indexOf
     * gives every duplicate the first matching index.
     */
    private void saveAllItem() {
        for (ContratsList.Item item : mDataset) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("position_" + item.id, mDataset.indexOf(item)).apply();
            item.position = mDataset.indexOf(item);
        }
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    private void setImage(ReorganizeAdapter.ViewHolder viewHolder) {
        context.runOnUiThread(() -> {
            // The view is made visible only after the resource is set, so the row never flashes an
            // empty image.
            viewHolder.ivPhotoDevice.setImageResource(viewHolder.resIdPicture);
            ECMAnimationUtils.stopLoaderAnimation(viewHolder.loadingImageView);
            viewHolder.ivPhotoDevice.setVisibility(View.VISIBLE);
        });

    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivPhotoDevice;
        public TextView tvNumero;
        public TextView tvLibelle;
        public EditText edtLibelle;
        public TextView tvRename;
        public ImageView iconeFavorie;
        public ImageView loadingImageView;
        /**
         * A per-row fallback drawable, overwritten by getPicture before any request starts.
         */
        public int resIdPicture = R.drawable.mobile_mini_generique;
        /**
         * Equipment details fetched for this row only; displayPictureDecodeurTv scans this list
         * rather than the adapter-wide one.
         */
        public List<EquipementFixeDetail> equipementFixeDetail = new ArrayList<>();

        public ViewHolder(View v, Context c) {


            super(v);

            ivPhotoDevice = (ImageView) v.findViewById(R.id.reorganize_lignes_photo);
            tvNumero = (TextView) v.findViewById(R.id.reorganize_lignes_tv_numero);
            tvLibelle = (TextView) v.findViewById(R.id.reorganize_lignes_tv_libelle);
            edtLibelle = (EditText) v.findViewById(R.id.reorganize_lignes_edt_libelle);
            tvRename = (TextView) v.findViewById(R.id.reorganize_lignes_btn_rename);
            iconeFavorie = (ImageView) v.findViewById(R.id.lignes_source_favorite_icone);
            loadingImageView = (ImageView) v.findViewById(R.id.imageview_loading);
            // The loader starts as soon as the holder is built and spins until setImage or the
            // product callback stops it.
            ECMAnimationUtils.startLoaderAnimation(loadingImageView);


        }

    }


}
