/*
 * Shows a list of options as cards, each with a remote thumbnail or, when it cannot be loaded, the
 * option name as text, followed by one extra entry appended when the adapter is built.
 * onBindViewHolder hands each item to the layout binding. It then lets setUrl choose between a
 * local plus icon and a Glide load, and wires a click to onClickayout. A click opens
 * WebviewActivity on a URL built from the contract id, either to add an option or to see a held
 * one. The adapter and its caller share the same list object.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.carelot3;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ItemOptionsObjectBinding;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;

import java.util.List;

public class OptionsObjectAdapter extends RecyclerView.Adapter<OptionsObjectAdapter.ViewHolder> {

    Activity activity;
    List<OptionsObject> optionsObjects;
    /**
     * The contract whose id goes into every URL that onClickayout builds.
     */
    ContratsList.Item contrat;

    public OptionsObjectAdapter(Activity activity, List<OptionsObject> optionsObjects, ContratsList.Item contrat) {
        this.activity = activity;
        this.optionsObjects = optionsObjects;
        this.contrat = contrat;
        // Appends to the list passed in, not to a copy, so the caller's list grows by one and a
        // second adapter over the same list adds a second entry; being last, it is shown at the
        // end and counted by getItemCount.
        this.optionsObjects.add(OptionsObject.createAddBtn());
    }

    @NonNull
    @Override
    public OptionsObjectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemOptionsObjectBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_options_object, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final OptionsObject item = optionsObjects.get(position);
        holder.binding.setOptionObject(item);
        setUrl(holder.binding, item);

        // A new listener is set on every bind, so a recycled holder opens the item it currently
        // shows, not the one it showed before.
        holder.binding.layoutAction.setOnClickListener(e -> onClickayout(item));
    }


    public void onClickayout(OptionsObject item){
        // An id of "BTN_PLUS" opens the add-option page built from the contract id alone, under a
        // wording title; any other id opens that option's detail page built from the contract id
        // and the item id, titled with the item name.
        if (item.getId().equals("BTN_PLUS")){
            WebviewActivity.showWebViewActivity(activity,
                    Url360Utils.buildUrlFromBaseWithId("url_ajouter_option", contrat.id),
                    WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_tout_voir"));
        } else {
            WebviewActivity.showWebViewActivity(activity,
                    Url360Utils.buildUrlFromBaseWithTwoId("url_mesLignes_optionsDetenu_mobile",
                            contrat.id, item.getId()), item.getName());
        }
    }

    @Override
    public int getItemCount() {
        return optionsObjects.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ItemOptionsObjectBinding binding;
        public ViewHolder(ItemOptionsObjectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setUrl(ItemOptionsObjectBinding binding, OptionsObject item){

        // Rows are recycled, so clearing first cancels any Glide load still pending for this view
        // from an earlier item, which could otherwise finish later and replace the plus icon.
        if("BTN_ADD".equals(item.getThumbnail())){
            Glide.with(binding.thumbnail.getContext()).clear(binding.thumbnail);
            binding.thumbnail.setImageResource(R.drawable.ico_plus_option_white);
            binding.thumbnail.setVisibility(View.VISIBLE);
            binding.placeholder.setVisibility(View.GONE);
        } else {
            // On failure the image is hidden and the name is shown as text; on success the
            // reverse. Returning false in both cases leaves Glide to finish its usual handling of
            // the target.
            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    binding.thumbnail.setVisibility(View.GONE);
                    binding.placeholder.setVisibility(View.VISIBLE);
                    binding.placeholder.setText(item.getName());
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    binding.thumbnail.setVisibility(View.VISIBLE);
                    binding.placeholder.setVisibility(View.GONE);
                    binding.thumbnail.setImageDrawable(resource);
                    return false;
                }
            };
            Glide.with(binding.thumbnail.getContext())
                    .load(item.getThumbnail())
                    .addListener(requestListener)
                    .into(binding.thumbnail);
        }
    }
}
