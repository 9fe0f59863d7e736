/*
 * Displays a horizontal list of BonusObject rows for one contract and opens a bonus's detail page
 * when its row is tapped. onCreateViewHolder inflates the data-bound item layout. onBindViewHolder
 * hands the row's BonusObject to the binding, loads its thumbnail through setUrl and wires the tap
 * to onClickayout. The list is stored as given and is never copied or changed here, so
 * getItemCount reflects the caller's list directly.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.carelot3;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ItemBonusObjectBinding;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;

import java.util.List;

public class BonusObjectAdapter extends RecyclerView.Adapter<BonusObjectAdapter.ViewHolder> {

    /**
     * Serves as the launching context for the web view opened in onClickayout.
     */
    Activity activity;
    List<BonusObject> bonusObjects;
    /**
     * Supplies the contract id that onClickayout places in every detail URL.
     */
    ContratsList.Item contrat;

    public BonusObjectAdapter(Activity activity, List<BonusObject> bonusObjects, ContratsList.Item contrat)
    {
        this.activity = activity;
        this.bonusObjects = bonusObjects;
        this.contrat = contrat;
    }

    @NonNull
    @Override
    public BonusObjectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView attaches the row itself; attaching it here as
        // well would give the child a parent twice.
        ItemBonusObjectBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_bonus_object, parent, false);

        return new BonusObjectAdapter.ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull BonusObjectAdapter.ViewHolder holder, int position) {
        final BonusObject bonus = bonusObjects.get(position);

        // Setting the variable lets the layout's binding expressions read this row's object
        // without manual view updates.
        holder.binding.setBonusObject(bonus);
        setUrl(holder.binding.thumbnail, holder.binding.placeholder, bonus.getThumbnail(), bonus.getName());
        // The lambda captures this row's bonus, so a recycled holder gets a new listener that
        // points at its new item.
        holder.binding.layoutAction.setOnClickListener((view)->onClickayout(bonus));
    }

    @Override
    public int getItemCount() {
        return bonusObjects.size();
    }

    /**
     * On success the image is shown and the name hidden. On failure the image is hidden and the
     * name is shown as a text fallback. The image view is made visible before the request, so a
     * row recycled from a failed load can still display its new image.
     */
    public void setUrl(ImageView imageView, TextView textView, String icon, String name) {
        // into() binds the request to the view, so a recycled row cancels its previous load.
        // Returning false in both callbacks leaves Glide's own handling in place.
        imageView.setVisibility(View.VISIBLE);
        Glide.with(imageView.getContext())
                .load(icon)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageView.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(name);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.GONE);
                        imageView.setImageDrawable(resource);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Builds the URL from the "url_mesLignes_optionsDetenu_mobile" base with the contract id first
     * and the bonus id second. It then opens that URL in WebviewActivity, titled with the bonus
     * name.
     */
    public void onClickayout(BonusObject bonusObject){
        WebviewActivity.showWebViewActivity(activity, Url360Utils.buildUrlFromBaseWithTwoId("url_mesLignes_optionsDetenu_mobile", this.contrat.id, bonusObject.getId()), bonusObject.getName());
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach the row's views without looking them up.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ItemBonusObjectBinding binding;

        public ViewHolder(@NonNull ItemBonusObjectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
