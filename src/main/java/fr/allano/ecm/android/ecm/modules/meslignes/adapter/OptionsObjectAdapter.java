/*
 * Binds OptionsObject rows for one contract, loads each thumbnail with Glide, and opens a web view
 * when a row's action layout is tapped. The constructor appends an extra entry from
 * OptionsObject.createAddBtn() to the end of the list. A row whose thumbnail is "BTN_ADD" shows a
 * local plus icon, and a row whose id is "BTN_PLUS" opens the add-option page; every other row
 * opens the held-option detail for its id.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.adapter;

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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ItemOptionsObjectBinding;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.meslignes.model.OptionsObject;

import java.util.List;

public class OptionsObjectAdapter extends RecyclerView.Adapter<OptionsObjectAdapter.ViewHolder> {

    List<OptionsObject> optionsObjects;
    ContratsList.Item contrat;
    Activity activity;

    public OptionsObjectAdapter(Activity activity, List<OptionsObject> objects, ContratsList.Item contrat) {
        this.activity = activity;
        this.optionsObjects = objects;
        this.contrat = contrat;
        // The caller's list is changed in place, so it must be mutable; each new adapter on the
        // same list adds one more entry, and a list of 3 options gives 4 rows with the new entry
        // last.
        this.optionsObjects.add(OptionsObject.createAddBtn());
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ItemOptionsObjectBinding binding;

        public ViewHolder(ItemOptionsObjectBinding view) {
            super(view.getRoot());
            this.binding = view;
        }
    }


    @Override
    public int getItemCount() {
        return optionsObjects.size();
    }

    public void onClickayout(OptionsObject optionsObject) {
        // getId() must not be null here, since equals is called on it.
        if (optionsObject.getId().equals("BTN_PLUS")) {
            WebviewActivity.showWebViewActivity(activity, Url360Utils.INSTANCE.buildUrl(
                    "url_ajouter_option", contrat.id), Wording.getString("mes_lignes_wv_label_tout_voir"));
        } else {
            WebviewActivity.showWebViewActivity(activity, Url360Utils.INSTANCE.buildUrl(
                    "url_mesLignes_optionsDetenu_mobile", contrat.id, optionsObject.getId()), optionsObject.getName());
        }
    }

    public void setUrl(ItemOptionsObjectBinding binding, OptionsObject optionsObject) {
        // Calling equals on the literal tolerates a null thumbnail in this check. clear() cancels
        // any Glide load still pending on this recycled view, so a late image cannot overwrite the
        // plus icon.
        if ("BTN_ADD".equals(optionsObject.getThumbnail())) {
            Glide.with(binding.thumbnail.getContext()).clear(binding.thumbnail);
            binding.thumbnail.setImageResource(R.drawable.ico_plus_option_white);
            binding.thumbnail.setVisibility(View.VISIBLE);
            binding.placeholder.setVisibility(View.GONE);
        } else {
            RequestBuilder<Drawable> loadRequestBuilder = Glide.with(binding.thumbnail.getContext())
                    .load(optionsObject.getThumbnail().replace("web-ap11", "www"));

            loadRequestBuilder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                    // On failure the image is hidden and the placeholder shows the option name
                    // instead.
                    binding.thumbnail.setVisibility(View.GONE);
                    binding.placeholder.setVisibility(View.VISIBLE);
                    binding.placeholder.setText(optionsObject.getName());
                    // Returning false leaves Glide's own handling of the target in place.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    binding.thumbnail.setVisibility(View.VISIBLE);
                    binding.placeholder.setVisibility(View.GONE);

                    binding.thumbnail.setImageDrawable(resource);
                    return false;
                }
            });

            // into() binds the view, so a new load on a recycled row replaces the earlier one.
            loadRequestBuilder.into(binding.thumbnail);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OptionsObject optionsObject = optionsObjects.get(position);
        // The option object is pushed into the row's data binding before the image is set up.
        holder.binding.setOptionObject(optionsObject);

        setUrl(holder.binding, optionsObject);

        // The listener is set again on each bind so a recycled row opens the option it now shows.
        holder.binding.layoutAction.setOnClickListener(__ -> {
            onClickayout(optionsObject);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself.
        ItemOptionsObjectBinding view = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_options_object, parent, false);

        return new ViewHolder(view);
    }
}
